/*
 * Base for list screens that show items of type T, with paging and pull-to-refresh both going
 * through requestData. A refresh resets offset and replaces every model, while load-more appends a
 * page and moves offset forward. If getLocalItems returns a non-empty list, that list is shown
 * instead and the network is not used. Subclasses supply the title, the model building and the
 * page request.
 */
package com.pelrotia.avatar

import response.ApiResponse
import com.hjq.bar.TitleBar
import com.talvetra.android.mm.cement2.CementModel
import com.pelrotia.framework.base.BaseListActivity
import com.pelrotia.framework.domain.CommonPage
import io.reactivex.rxjava3.core.Observable
import network.BaseObserver

abstract class BaseRecycleActivity<T>: BaseListActivity(){
    companion object{
        const val INITIAL_OFFSET = 0
    }

    lateinit var titleBar: TitleBar

    /**
     * offset is shared state: it is reset to zero here on refresh and set from each page the
     * server returns.
     */
    fun requestData(refresh: Boolean) {
        if (refresh) {
            offset = INITIAL_OFFSET.toLong()
            refreshLayout?.isRefreshing = true
        }

        val localItems = getLocalItems()
        // Local items replace the whole list and turn off load-more, even on a non-refresh call.
        if (!localItems.isNullOrEmpty()){
            adapter.setHasMore(false)
            val items = buildModels(refresh, localItems)
            adapter.replaceAllModels(items)
            refreshLayout?.isRefreshing = false
        }else{
            subscribeAutoDispose(
                fetchPage(offset),
                object : BaseObserver<CommonPage<T>>(){
                    override fun showError(e: Throwable) {
                        super.showError(e)
                        // On failure the load-more view is marked failed, the refresh spinner
                        // stops, and offset is left as it was.
                        loadMoreView.loadMoreFailed()
                        refreshLayout?.isRefreshing = false
                    }

                    override fun handleData(page: CommonPage<T>) {
                        // The next load-more asks for the offset the server returned, not one
                        // counted on the client.
                        offset = page.nextOffset
                        onTotalChanged(page.total)

                        val items = buildModels(refresh, page.list)
                        if (refresh) {
                            adapter.replaceAllModels(items)
                        } else {
                            adapter.addModels(items)
                        }

                        onLoadComplete()
                        // More pages are allowed only when isHasNext is exactly true; a null value
                        // ends paging.
                        adapter.setHasMore(page.isHasNext == true)
                    }

                }
            )
        }
    }




    open fun onTotalChanged(total: Int) {}

    open fun getLocalItems(): List<T>? {
        return null
    }

    abstract fun getTitleText(): String

    abstract fun buildModels(refresh: Boolean, data: List<T>): List<CementModel<*>>

    abstract fun fetchPage(offset: Long): Observable<ApiResponse<CommonPage<T>>>


    override fun initData() {
        requestData(true)
    }

    override fun initView() {
        super.initView()
        titleBar = findViewById(R.id.titleBar)
        titleBar.title = getTitleText()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_recycle
    }

    /**
     * Both overrides are final so that refresh and paging always go through requestData.
     */
    final override fun onLoadMore() {
        requestData(false)
    }

    final override fun onRefresh() {
        requestData(true)
    }

}
