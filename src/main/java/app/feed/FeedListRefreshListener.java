/*
 * Forwards a list's pull-to-refresh and load-more events to its feed view. Every type value takes
 * the same path, so the two events differ only in the flag passed to loadFeeds.
 */
package app.feed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrotia.avatar.feed.FeedListView;
import com.pelrotia.framework.ui.LoadMoreRecyclerView;

public final class FeedListRefreshListener implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {
   // selects which behaviour this shared listener runs
   public final int type;
   public final FeedListView listView;

   public FeedListRefreshListener(FeedListView listView, int type) {
      this.type = type;
      this.listView = listView;
   }

   @Override
   public final void onLoadMore() {
      switch(type) {
      default:
         // loadFeeds receives false here and true from onRefresh.
         listView.loadFeeds(false);
      }
   }

   @Override
   public final void onRefresh() {
      switch(type) {
      default:
         listView.loadFeeds(true);
      }
   }
}
