/*
 * Pages through the content list for one tag. onViewCreated requests page mPage and attaches a
 * PaginationSrollListener whose loadMoreItems requests the next page. isLoading, isLastPage and
 * totalPages are reported to that listener through its overrides. The shared taggedListListener
 * handles each response: it advances mPage, fills or extends the adapter and sets isLastPage.
 */
package com.lorrobex.local_app.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.VolleyError;
import com.lorrobex.local_app.entity.TaggedList;
import com.lorrobex.local_app.entity.adapters.TaggedListAdapter;
import com.lorrobex.local_app.http.BaseHttpRequestListener;
import com.lorrobex.local_app.http.TaggedListRequest;
import com.lorrobex.local_app.utils.MLog;
import com.lorrobex.local_app.utils.PaginationSrollListener;

public class TaggedListFragment extends AbstractLocalAppFragment {
  String mTag;
  String title = "";
  int mPage = 0;

  private boolean isLoading = false;
  private boolean isLastPage = false;
  /**
   * Fixed at 5 and returned by getTotalPageCount; nothing in this class changes it.
   */
  private int totalPages = 5;

  LinearLayoutManager linearLayoutManager;

  public static TaggedListFragment newInstance(String tag, String title) {
    TaggedListFragment frag = new TaggedListFragment();
    frag.setTag(tag);
    frag.title = title;
    frag.mAdapter = new TaggedListAdapter();
    return frag;
  }

  public void setTag(String tag) {
    mTag = tag;
  }

  @Override public String getScreenName() {
    return "TaggedListView: " + mTag;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    rvContent.setAdapter(mAdapter);
    linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    rvContent.setLayoutManager(linearLayoutManager);
    rvContent.setItemAnimator(new DefaultItemAnimator());

    rvContent.addOnScrollListener(new PaginationSrollListener(linearLayoutManager) {
      @Override protected void loadMoreItems() {
        showProgress();
        isLoading = true;
        new TaggedListRequest(mTag, taggedListListener, mPage).runRequest();
      }

      @Override public int getTotalPageCount() {
        return totalPages;
      }

      @Override public boolean isLastPage() {
        return isLastPage;
      }

      @Override public boolean isLoading() {
        return isLoading;
      }
    });

    // Once the last page has been reached, re-creating the view fires no request, and the adapter
    // keeps the items it already holds.
    if (!isLastPage) {
      showProgress();
      isLoading = true;
      new TaggedListRequest(mTag, taggedListListener, mPage).runRequest();
    }
  }

  BaseHttpRequestListener<TaggedList> taggedListListener = new BaseHttpRequestListener<TaggedList>() {
    @Override public void onErrorResponse(VolleyError error) {
      hideProgress();
      MLog.wtf(this, "ERROR MAKING REQUEST: " + error.getLocalizedMessage());
      // mPage is left unchanged on error, so the next scroll-triggered load asks for the same page
      // again.
      isLoading = false;
    }

    @Override public void onResponse(TaggedList response) {
      hideProgress();
      showTitle(title);
      // mPage advances on every response, even a null one.
      mPage++;
      if (response != null && mAdapter != null) {
        // A non-empty adapter means this is a later page: items are appended, and an empty page
        // marks the end. Example: pages 0 and 1 have items and page 2 is empty, so mPage becomes 3
        // and isLastPage turns true.
        if (mAdapter.getItemCount() > 0) {
          if (response.getContent_list().size() > 0) {
            ((TaggedListAdapter) mAdapter).addItems(response);
          } else {
            isLastPage = true;
          }
        } else {
          ((TaggedListAdapter) mAdapter).setItems(response);
          // On the first page, any blocks mark the list as complete, and no further pages are
          // requested.
          if (response.getBlocks() != null && response.getBlocks().size() > 0) {
            isLastPage = true;
          }
        }
        mAdapter.notifyDataSetChanged();
      }
      isLoading = false;
    }
  };

  @Override
  public boolean isTracked() {
    return true;
  }

  @Override public boolean showLogo() {
    return false;
  }
}
