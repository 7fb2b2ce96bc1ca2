/*
 * Shows paged search results for one query. newInstance prepares the query, title and list
 * adapter. onViewCreated requests page 0 once and installs a scroll listener that requests later
 * pages. Two response listeners share the paging state: only the first one works out the page
 * count from the hit total. Both append items, advance mPage and clear isLoading.
 */
package com.lorrobex.local_app.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.VolleyError;
import com.lorrobex.local_app.LocalApplication;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.SearchResponse;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.entity.adapters.ItemListAdapter;
import com.lorrobex.local_app.http.BaseHttpRequestListener;
import com.lorrobex.local_app.http.SearchRequest;
import com.lorrobex.local_app.utils.PaginationSrollListener;

import java.util.List;

public class FragmentSearchResults<T extends TypedEntity> extends AbstractLocalAppFragment {
    /**
     * Counts the pages received so far and is also the page index sent with the next request: 0
     * for the first call, 1 after one page arrives.
     */
    int mPage = 0;
    String mType;
    List<TypedEntity> mArticlesList;
    String title = "";
    String mQuery = "";
    LinearLayoutManager linearLayoutManager;

    private boolean isLoading = false;
    private boolean isLastPage =false;
    /**
     * Set only by the first response, so it stays 0 if that response is empty or fails.
     */
    private int totalPages = 0;

    public static FragmentSearchResults<TypedEntity> newInstance(String query) {

        FragmentSearchResults<TypedEntity> fragmentFront = new FragmentSearchResults<TypedEntity>();
        fragmentFront.setType("articles");
        fragmentFront.mQuery = query;

        // The title is the results string, a colon and the query, and it is rebroadcast by
        // showTitle on every response.
        fragmentFront.title = LocalApplication.getInstance().getResources().getString(R.string.results) + ": "+query;
        fragmentFront.mAdapter = new ItemListAdapter();

        return fragmentFront;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String getScreenName()
    {
        return "FragmentSearchResults: " + mQuery;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean showLogo() {
        return false;
    }

    @Override
    public boolean isTracked() {
        return true;
    }

    BaseHttpRequestListener<SearchResponse> firstSearchResultListener = new BaseHttpRequestListener<SearchResponse>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideProgress();
            showErrorDialog("Error", "There was an error processing your request. Please try again.");
            isLoading = false;
        }

        @Override
        public void onResponse(SearchResponse res) {

            FragmentSearchResults.this.showTitle(title);
            hideProgress();
            if (res != null && res.getDocs().size() != 0) {

                // Assumes 10 hits per page and that numFound holds a decimal integer, otherwise
                // parseInt throws. For numFound "25": 25 / 10 = 2, plus 1 gives 3 pages.
                totalPages = Integer.parseInt(res.getNumFound()) / 10 + 1;
                mPage++;
                // The cast through the raw List type reuses the response list as TypedEntity
                // elements; no copy is made.
                mArticlesList = (List<TypedEntity>) (List) res.getDocs();

                // Appends when earlier pages are already shown, otherwise fills the adapter from
                // scratch.
                if (mAdapter.getItemCount() > 0) {

                    ((ItemListAdapter)mAdapter).addItems(mArticlesList);
                } else {
                    ((ItemListAdapter)mAdapter).setItems(mArticlesList);
                }

                mAdapter.notifyDataSetChanged();

            } else {
                // An empty first page shows a dialog whose OK also pops the back stack, closing
                // the results screen.
                showErrorDialog("Sorry", "No results returned!");
            }
            // With 3 pages this becomes true after the third response raises mPage to 3. After an
            // empty first response both values are 0, so the fragment is marked as on its last
            // page.
            if (mPage == totalPages)
                isLastPage = true;
            isLoading = false;
        }
    };

    /**
     * Works like the first listener but never changes totalPages. An empty page leaves mPage
     * unchanged and shows no dialog.
     */
    BaseHttpRequestListener<SearchResponse> moreSearchResultListener = new BaseHttpRequestListener<SearchResponse>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideProgress();
            showErrorDialog("Error", "There was an error processing your request. Please try again.");
            isLoading = false;
        }

        @Override
        public void onResponse(SearchResponse res) {

            FragmentSearchResults.this.showTitle(title);
            hideProgress();
            if (res != null && res.getDocs().size() != 0) {

                mPage++;
                mArticlesList = (List<TypedEntity>) (List) res.getDocs();


                if (mAdapter.getItemCount() > 0) {

                    ((ItemListAdapter)mAdapter).addItems(mArticlesList);
                } else {
                    ((ItemListAdapter)mAdapter).setItems(mArticlesList);
                }

                mAdapter.notifyDataSetChanged();
            }

            if (mPage == totalPages)
                isLastPage = true;
            isLoading = false;
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Replaces the layout manager set in the base onCreateView, and the same instance is
        // handed to the scroll listener below.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rvContent.setLayoutManager(linearLayoutManager);

        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.addOnScrollListener(new PaginationSrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {

                // isLoading is set before the request, so these callbacks report a fetch in
                // progress until a response listener clears it.
                isLoading = true;
                SearchRequest.newInstance(mQuery, moreSearchResultListener, mPage).runRequest();
                showProgress();
            }

            @Override
            public int getTotalPageCount() {
                return totalPages;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // Only a fragment that has received nothing yet fetches page 0. When the view is recreated
        // after pages have arrived, no new first request is sent.
        if (mPage == 0) {
            SearchRequest.newInstance(mQuery, firstSearchResultListener, mPage).runRequest();
            showProgress();
        }
    }
}
