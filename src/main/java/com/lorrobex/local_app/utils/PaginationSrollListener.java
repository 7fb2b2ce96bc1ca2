/*
 * Asks a subclass to load the next page once the last adapter item scrolls into view, unless the
 * subclass reports that a load is in progress or that it is on the last page.
 */
package com.lorrobex.local_app.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PaginationSrollListener extends RecyclerView.OnScrollListener{

   LinearLayoutManager layoutManager;

   public PaginationSrollListener(LinearLayoutManager layoutManager) {
      this.layoutManager = layoutManager;
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      int visibleItemCount = layoutManager.getChildCount();
      int total = layoutManager.getItemCount();
      // Returns NO_POSITION (-1) while nothing is laid out, hence the >= 0 check below.
      int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

      if (!isLoading() && !isLastPage()) {
         // For example, 10 visible items from position 40 of 50 gives 50 >= 50, so a load starts.
         // isLoading must turn true before the next scroll event, or loadMoreItems is called
         // again.
         if ((visibleItemCount + firstVisibleItemPosition >= total) && (firstVisibleItemPosition >= 0)) {
            loadMoreItems();
         }
      }
   }

   protected abstract void loadMoreItems();

   public abstract int getTotalPageCount();

   public abstract boolean isLastPage();

   public abstract boolean isLoading();
}
