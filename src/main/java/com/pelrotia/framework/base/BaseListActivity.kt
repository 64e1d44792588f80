/*
 * Base for a screen showing one paged list. onCreate inflates the subclass layout, wires the list
 * and the optional pull-to-refresh to one shared listener, then lets the subclass load data.
 * Refresh and load-more requests pass through refresh and loadMore to the onRefresh and onLoadMore
 * hooks, and the subclass ends each request with onLoadComplete.
 */
package com.pelrotia.framework.base

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.callbacks.ListActivityListener
import com.pelrotia.framework.R
import com.pelrotia.framework.ui.LoadMoreRecyclerView
import com.talvetra.android.mm.cement2.SimpleCementAdapter

/**
 * A screen of one paged list: the layout of getLayoutId holds R.id.recyclerview and, optionally,
 * R.id.swipeRefreshLayout. Pull-to-refresh calls refresh, and scrolling to the end calls loadMore;
 * subclasses page from offset and report each page with onLoadComplete.
 */
abstract class BaseListActivity : BaseToolbarActivity() {
    /**
     * Set only in initView, so reading it any earlier throws, including through onLoadComplete or
     * loadMoreView.
     */
    lateinit var recyclerView: LoadMoreRecyclerView
    var refreshLayout: SwipeRefreshLayout? = null
    val adapter = SimpleCementAdapter()
    val callbacks = ListActivityListener(this)
    var offset: Long = 0

    /** The list shows the load-more state itself. */
    val loadMoreView: LoadMoreRecyclerView
        get() = recyclerView

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because initView looks its views up, and initView runs
        // before initData so that loading can already use the list.
        setContentView(getLayoutId())
        initView()
        initData()
    }

    open fun initView() {
        recyclerView = findViewById(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this)
        addEventHooks(adapter)
        recyclerView.adapter = adapter
        recyclerView.setOnLoadMoreListener(callbacks)
        // Null when the layout has no swipeRefreshLayout; every use goes through ?. so such a
        // screen simply has no pull-to-refresh.
        refreshLayout = findViewById(R.id.swipeRefreshLayout)
        refreshLayout?.setOnRefreshListener(callbacks)
    }

    open fun initData() {}

    open fun addEventHooks(adapter: SimpleCementAdapter) {}

    open fun refresh() {
        onRefresh()
    }

    open fun loadMore() {
        onLoadMore()
    }

    open fun onRefresh() {}

    open fun onLoadMore() {}

    /** A page arrived: the spinner stops and the next scroll to the end may ask again. */
    fun onLoadComplete() {
        refreshLayout?.isRefreshing = false
        recyclerView.loadMoreComplete()
    }
}
