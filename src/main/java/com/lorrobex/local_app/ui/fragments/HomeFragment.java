/*
 * Runs the home screen: it loads a HomePage through one reused HomepageRequest, passes it to
 * HomeAdapter, and builds the breaking news slideshow and up to two image banners from it. onStart
 * fetches when nothing is loaded yet or the last load is stale, and onResume reapplies the
 * breaking news and banners from the stored response. breakingNewsViewHolder is shared state that
 * maybeShowBreakingNews sets or clears. While it is set, the touch listener snaps the scroll
 * position and the scroll listener toggles a compact title switcher. A failed load shows a dialog
 * whose retry repeats the request.
 */
package com.lorrobex.local_app.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.Banner;
import com.lorrobex.local_app.entity.BreakingNews;
import com.lorrobex.local_app.entity.HomePage;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.entity.adapters.HomeAdapter;
import com.lorrobex.local_app.http.BaseHttpRequestListener;
import com.lorrobex.local_app.http.HomepageRequest;
import com.lorrobex.local_app.ui.custom_views.ListTextSwitcher;
import com.lorrobex.local_app.ui.custom_views.recycler_view.CustomRecyclerView;
import com.lorrobex.local_app.ui.view_holders.BreakingNewsViewHolder;
import com.lorrobex.local_app.utils.AnimationUtils;
import com.lorrobex.local_app.utils.ImageUtils;
import com.lorrobex.local_app.utils.MLog;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public class HomeFragment extends AbstractLocalAppFragment {

  CustomRecyclerView rvContent;
  View breakingNewsHeader;
  View vBreakingNews;
  ListTextSwitcher textSwitcher;
  ImageView ivElectionsBanner;
  ImageView ivSchoolClosingsBanner;

  LocalDateTime timeCreated;
  HomePage homePage;
  LinearLayoutManager mLayoutManager;
  HomepageRequest homepageRequest;
  BreakingNewsViewHolder breakingNewsViewHolder;
  BreakingNews mBreakingNews;
  NestedScrollView scrollView;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mAdapter = new HomeAdapter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    rvContent = (CustomRecyclerView) view.findViewById(R.id.rvContent);
    pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
    breakingNewsHeader = view.findViewById(R.id.vBreakingNews);
    vBreakingNews = view.findViewById(R.id.breaking_news_slideshow);
    textSwitcher = (ListTextSwitcher) view.findViewById(R.id.textSwitcher);
    mLayoutManager = new LinearLayoutManager(view.getContext());
    scrollView = (NestedScrollView) view.findViewById(R.id.nsv_home);
    rvContent.setLayoutManager(mLayoutManager);
    rvContent.setAdapter(mAdapter);
    // With nested scrolling off, the list does not scroll on its own and moves only as part of the
    // NestedScrollView, which is why rvContent.getY() can act as a scroll target below.
    ViewCompat.setNestedScrollingEnabled(rvContent, false);
    ivElectionsBanner = (ImageView) view.findViewById(R.id.ivElectionsBanner);
    ivSchoolClosingsBanner = (ImageView) view.findViewById(R.id.ivSchoolClosingsBanner);


    // The NestedScrollView doesn't supports the onscrollstopped motion so this emulates it
    scrollView.setSmoothScrollingEnabled(true);
    // When the finger lifts inside the header area above rvContent, the view snaps to one edge.
    // Above half of rvContent's top it goes back to 0, otherwise to rvContent's top. Example with
    // getY()=400: y=150 is below 200, so it scrolls by -150 to the top; y=300 scrolls by 100 to
    // 400. At y>=400 nothing snaps, and returning false leaves the event to normal handling.
    scrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          int y = scrollView.getScrollY();
          if (breakingNewsViewHolder != null) {
            MLog.wtf(this, "OnScrollStop y=" + y + " rvY=" + rvContent.getY());
            if (y < rvContent.getY() / 2.0f) {
              scrollView.smoothScrollBy(0, -y);
              return true;
            } else if (y < rvContent.getY()) {
              scrollView.smoothScrollBy(0, (int) rvContent.getY() - y);
              return true;
            }
          }
        }
        return false;
      }
    });

    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int y, int oldScrollX, int oldScrollY) {
        if (breakingNewsViewHolder != null) {
          // isActivated works as the "switcher shown" flag, so show and hide run only once per
          // crossing of the breaking news title. y equal to titleY changes nothing.
          float titleY = breakingNewsViewHolder.getTitleY();
          if (y > titleY && !textSwitcher.isActivated()) {
            showTextSwitcher();
          } else if (y < titleY && textSwitcher.isActivated()) {
            hideTextSwitcher();
          }
        }
      }
    });
    return view;
  }

  /**
   * Clearing mBreakingNews first means a later onResume hides the section until a response brings
   * new items.
   */
  private void doHomeRequest() {
    mBreakingNews = null;
    // The request and its listener are built once and reused by every call, including retries from
    // the error dialog.
    if (homepageRequest == null) {
      homepageRequest = new HomepageRequest(new BaseHttpRequestListener<HomePage>() {
        @Override public void onErrorResponse(VolleyError error) {
          showErrorDialog("Error", "There was an error retrieving the requested information");

          hideProgress();
        }

        @Override public void onResponse(HomePage response) {
          homePage = response;
          // A null or empty list leaves mBreakingNews null, so maybeShowBreakingNews hides the
          // section and drops the view holder.
          if (homePage.getBreaking_news() != null && !homePage.getBreaking_news().isEmpty()) {
            mBreakingNews = new BreakingNews();
            for (TypedEntity item : homePage.getBreaking_news()) {
              mBreakingNews.addItem(item);
            }
          }
          maybeShowBreakingNews();
          maybeShowBanners();
          ((HomeAdapter) mAdapter).setHomePage(response);

          // The timestamp is set only on success, so the staleness test in onStart measures from
          // the last good load.
          timeCreated = LocalDateTime.now();
          hideProgress();
        }
      });
    }
    homepageRequest.runRequest();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public String getScreenName() {
    return getClass().getSimpleName();
  }

  @Override public void onStart() {
    super.onStart();
    LocalDateTime now = LocalDateTime.now();
    // && binds tighter than ||, so this fetches when there is no page yet, or when a page exists
    // and more than 30 whole minutes have passed. between() truncates, so 30 min 59 s counts as 30
    // and does not refetch.
    if (homePage == null || timeCreated != null && ChronoUnit.MINUTES.between(timeCreated, now) > 30l) {
      showProgress();
      doHomeRequest();
    }
  }

  @Override public void onResume() {
    super.onResume();
    maybeShowBreakingNews();
    maybeShowBanners();
  }

  /**
   * Each call builds a new view holder over the same slideshow view and restarts its scrolling.
   * Only Articles items add their titles to the text switcher.
   */
  private void maybeShowBreakingNews() {
    if (mBreakingNews != null
        && mBreakingNews.getBreakingNews() != null
        && !mBreakingNews.getBreakingNews().isEmpty()) {
      vBreakingNews.setVisibility(View.VISIBLE);
      breakingNewsHeader.setVisibility(View.VISIBLE);
      breakingNewsViewHolder = new BreakingNewsViewHolder(vBreakingNews);
      breakingNewsViewHolder.setValuesFromObject(mBreakingNews);
      for (TypedEntity item : mBreakingNews.getBreakingNews()) {
        if (item instanceof Articles) {
          Articles art = (Articles) item;
          textSwitcher.addString(art.getTitle());
        }
      }
      breakingNewsViewHolder.startScrolling();
    } else {
      breakingNewsHeader.setVisibility(View.GONE);
      vBreakingNews.setVisibility(View.GONE);
      if (breakingNewsViewHolder != null) {
        breakingNewsViewHolder.stopScrolling();
        // Dropped so the scroll handlers, which test it, no longer reach the absent breaking news.
        breakingNewsViewHolder = null;
      }
    }
  }

  /**
   * Returns early before the first response. Banner 0 goes to ivSchoolClosingsBanner and banner 1
   * to ivElectionsBanner. A list of one shows only the first and hides the second, and a null or
   * empty list hides both.
   */
  private void maybeShowBanners() {
    if (homePage == null) {
      return;
    }
    if (homePage.getBanners() != null && homePage.getBanners().size() > 0) {
      ImageUtils.loadImage(((Banner) homePage.getBanners().get(0)).getImage(), ivSchoolClosingsBanner);
      ivSchoolClosingsBanner.setVisibility(View.VISIBLE);
      ivSchoolClosingsBanner.setOnClickListener(new View.OnClickListener() {
        // The link is read from homePage when clicked, so it follows the latest response rather
        // than the one shown when the listener was set.
        @Override public void onClick(View v) {
          Intent browserIntent = new Intent(Intent.ACTION_VIEW,
              Uri.parse(((Banner) homePage.getBanners().get(0)).getLink()));
          startActivity(browserIntent);
        }
      });
    } else {
      ivSchoolClosingsBanner.setVisibility(View.GONE);
    }

    if (homePage.getBanners() != null && homePage.getBanners().size() > 1) {
      ImageUtils.loadImage(((Banner) homePage.getBanners().get(1)).getImage(), ivElectionsBanner);
      ivElectionsBanner.setVisibility(View.VISIBLE);
      ivElectionsBanner.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent browserIntent = new Intent(Intent.ACTION_VIEW,
              Uri.parse(((Banner) homePage.getBanners().get(1)).getLink()));
          startActivity(browserIntent);
        }
      });
    } else {
      ivElectionsBanner.setVisibility(View.GONE);
    }
  }

  /**
   * Stops the slideshow while the fragment is not visible. On resume maybeShowBreakingNews starts
   * scrolling again on a fresh holder.
   */
  @Override public void onStop() {
    super.onStop();
    if (breakingNewsViewHolder != null) {
      breakingNewsViewHolder.stopScrolling();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public boolean showLogo() {
    return true;
  }

  /**
   * With no context the dialog cannot be built, so the error is dropped silently.
   */
  @Override protected void showErrorDialog(String title, String message) {
    if (mContext == null) {
      return;
    }
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

    // set title
    alertDialogBuilder.setTitle(title);

    // set dialog message
    alertDialogBuilder
        .setMessage(message)
        .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
          // Try Again reruns the same home request, whose listener handles the result as before.
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            doHomeRequest();
          }
        });

    // create and show alert dialog
    alertDialogBuilder.show();
  }

  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public boolean isTracked() {
    return true;
  }

  /**
   * Setting activated first keeps the scroll listener from calling this again on the next scroll
   * step. The title list is rebuilt from mBreakingNews so it matches the current breaking news.
   */
  public void showTextSwitcher() {
    textSwitcher.setActivated(true);
    textSwitcher.clear();
    for (TypedEntity item : mBreakingNews.getBreakingNews()) {
      if (item instanceof Articles) {
        Articles art = (Articles) item;
        textSwitcher.addString(art.getTitle());
      }
    }
    AnimationUtils.Fade.show(textSwitcher);
    textSwitcher.startSwitching();
  }

  /**
   * INVISIBLE rather than GONE keeps the switcher's layout space, so nearby views do not shift
   * when it fades out.
   */
  public void hideTextSwitcher() {
    textSwitcher.setActivated(false);
    textSwitcher.stopSwitching();
    AnimationUtils.Fade.hide(textSwitcher, View.INVISIBLE);
  }
}
