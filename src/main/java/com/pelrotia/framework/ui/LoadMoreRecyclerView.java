/*
 * Tracks the paging state of a RecyclerView, whose fields are package-private rather than private.
 * The constructor hands this view to a LoadMoreScrollListener. setLayoutManager and setAdapter
 * keep layoutType, reversed and adapter in step with what is installed. The loadMore* methods
 * clear loading and forward a STATE_* value to the adapter. An adapter that does not implement
 * LoadMoreAdapter is paired with a PlainState, so the adapter field is non-null whenever an
 * adapter is set.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A RecyclerView that asks its OnLoadMoreListener for the next page when the user scrolls within
 * {@code threshold} items of the end (see LoadMoreScrollListener). The owner reports the outcome
 * with loadMoreComplete, loadMoreFailed or loadMoreFinished (no more pages).
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /** Load-more states passed to an adapter that shows a footer. */
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_FINISHED = 3;

    /** A list that grows upwards (reverse layout) loads more when scrolled up. */
    boolean reversed;
    /** -1 unknown, 0 linear, 1 grid, 2 staggered grid; taken from the layout manager. */
    int layoutType = -1;
    /** How many items before the end loading starts. */
    int threshold = 1;
    boolean loading;
    /** The adapter when it shows a load-more footer, else a holder of the state alone. */
    LoadMoreAdapter adapter;
    OnLoadMoreListener loadMoreListener;

    /** Keeps the state for an adapter without a footer: no more pages once FINISHED. */
    private static final class PlainState implements LoadMoreAdapter {
        /**
         * Starts true, so a freshly set plain adapter can page until STATE_FINISHED arrives.
         */
        private boolean hasMore = true;

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public void setLoadMoreState(int state) {
            // Any state but FINISHED, including FAILED and COMPLETE, re-opens paging; e.g.
            // loadMoreFinished then loadMoreComplete leaves hasMore true.
            hasMore = state != STATE_FINISHED;
        }
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Added once here, so every instance pages without further setup; the listener is given
        // this view.
        addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // GridLayoutManager is a LinearLayoutManager, so it is tested first.
        if (layout instanceof GridLayoutManager) {
            layoutType = 1;
            reversed = ((GridLayoutManager) layout).getReverseLayout();
        } else if (layout instanceof LinearLayoutManager) {
            layoutType = 0;
            reversed = ((LinearLayoutManager) layout).getReverseLayout();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            layoutType = 2;
            reversed = ((StaggeredGridLayoutManager) layout).getReverseLayout();
        } else {
            // Other layout managers mark the type unknown; reversed keeps whatever value it had
            // before.
            layoutType = -1;
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter == null) {
            this.adapter = null;
        } else {
            // A new PlainState replaces any earlier one, so hasMore resets to true with each plain
            // adapter; a LoadMoreAdapter keeps its own state.
            this.adapter = adapter instanceof LoadMoreAdapter ? (LoadMoreAdapter) adapter : new PlainState();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setThreshold(int threshold) {
        // Stored as given, with no range check.
        this.threshold = threshold;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The page arrived; more may follow. */
    public void loadMoreComplete() {
        loading = false;
        // The adapter field is null only while no RecyclerView adapter is set; then only the flag
        // changes.
        if (adapter != null) {
            adapter.setLoadMoreState(STATE_COMPLETE);
        }
    }

    /** Same as loadMoreComplete. */
    public void loadComplete() {
        loadMoreComplete();
    }

    /** The page failed; the next scroll to the end tries again. */
    public void loadMoreFailed() {
        loading = false;
        if (adapter != null) {
            adapter.setLoadMoreState(STATE_FAILED);
        }
    }

    /** The last page arrived; no more requests until loadMoreComplete is called again. */
    public void loadMoreFinished() {
        loading = false;
        if (adapter != null) {
            adapter.setLoadMoreState(STATE_FINISHED);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** An adapter that knows whether pages remain and shows the load-more state in a footer. */
    public interface LoadMoreAdapter {
        /**
         * For a PlainState this is false only after STATE_FINISHED.
         */
        boolean hasMore();

        void setLoadMoreState(int state);
    }
}
