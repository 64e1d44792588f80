/*
 * Starts paging on a LoadMoreRecyclerView when scrolling moves toward the list's end; for a
 * reversed list that means negative dy. Nearness to the end is judged for each layout type against
 * the view's threshold. A load starts only if none is running, the adapter is absent or has more,
 * and a load-more listener is set. Starting one sets loading, sets the adapter's load-more state
 * and calls onLoadMore. Nothing here clears loading, so no further load starts until other code
 * resets it.
 */
package com.pelrotia.framework.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final LoadMoreRecyclerView recyclerView;

    public LoadMoreScrollListener(LoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);

        boolean canLoadMore;

        // Scrolling back toward the start never starts a load.
        if ((dy > 0 && !recyclerView.reversed) || (dy < 0 && recyclerView.reversed)) {

            // 2 is the staggered grid layout
            if (recyclerView.layoutType == 2) {
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                canLoadMore = false;
                // Passing null lets the layout manager allocate the array, which holds one last
                // visible position per span.
                int[] into = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(null);
                if (into != null && into.length > 0) {
                    for (int pos : into) {
                        // With 50 items and threshold 3, some span's last visible item must be
                        // at position 46 or beyond.
                        canLoadMore = pos >= totalItemCount - 1 - recyclerView.threshold;
                        if (canLoadMore) {
                            break;
                        }
                    }
                }
            } else {
                int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int pastVisiblesItems;
                // layoutType -1 and any unlisted type use 0 as the first visible position.
                switch (recyclerView.layoutType) {
                    case -1:
                    default:
                        pastVisiblesItems = 0;
                        break;
                    case 0:
                        pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        break;
                    case 1:
                        pastVisiblesItems = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        break;
                }
                // With 50 items, 10 attached children and threshold 3, a first visible position of
                // 38 starts a load, because 40 is not above 41. At position 36 no load starts,
                // because 40 is above 39.
                canLoadMore = !(totalItemCount - visibleItemCount > pastVisiblesItems + recyclerView.threshold);
            }

            if (!recyclerView.loading && (recyclerView.adapter == null || recyclerView.adapter.hasMore()) && canLoadMore && recyclerView.loadMoreListener != null) {
                // loading is set before the listener runs, so later scroll events cannot start a
                // second load while this one is pending.
                recyclerView.loading = true;
                if (recyclerView.adapter != null) {
                    recyclerView.adapter.setLoadMoreState(0);
                }
                recyclerView.loadMoreListener.onLoadMore();
            }
        }
    }
}
