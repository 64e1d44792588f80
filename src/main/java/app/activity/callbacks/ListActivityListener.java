/*
 * Forwards list gestures to the wrapped activity: a pull-to-refresh calls its refresh() and a
 * load-more request calls its loadMore().
 */
package app.activity.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrotia.framework.base.BaseListActivity;
import com.pelrotia.framework.ui.LoadMoreRecyclerView;

public final class ListActivityListener implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {
    /**
     * Set once in the constructor; both callbacks forward to this same activity.
     */
    public final BaseListActivity activity;

    public ListActivityListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        BaseListActivity activity = this.activity;
        activity.loadMore();
    }

    @Override
    public final void onRefresh() {
        BaseListActivity activity = this.activity;
        activity.refresh();
    }
}
