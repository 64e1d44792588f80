/*
 * Shows neighbor users in a paged list with pull-to-refresh and load-more, and both gestures call
 * loadPage. Construction inflates the layout, attaches a SimpleCementAdapter, requests the first
 * page and registers with EventBus. Each request sends nextOffset. A successful response stores
 * the server's next offset, wraps the users in NeighborModel, and replaces or appends them
 * depending on the refresh flag the observer captured. Relation-change events that ask for a
 * refresh start again from offset 0.
 */
package com.pelrotia.avatar.neighbor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.avatar.neighbor.NeighborModel
import app.avatar.neighbor.NeighborUserClickAction
import app.common.UiUtils
import com.talvetra.android.mm.cement2.SimpleCementAdapter
import com.pelrotia.avatar.R
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.LoadMoreRecyclerView
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator
import notice.MainTabNeighborNoticeEvent
import notice.NoticeRedStore
import social.RelationChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NeighborListView : LinearLayout {

    var refreshLayout: SwipeRefreshLayout? = null
    var recyclerView: LoadMoreRecyclerView? = null
    var adapter: SimpleCementAdapter? = null
    /**
     * Reset to 0 on refresh and replaced by the server's value after each successful page. A
     * failure leaves it unchanged, so a retry asks for the same page.
     */
    var nextOffset=0L

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        View.inflate(getContext(), R.layout.widget_neighbor_list, this)
        refreshLayout=findViewById(R.id.refreshLayout)
        refreshLayout?.setOnRefreshListener({loadPage(true)})
        recyclerView=findViewById(R.id.recyclerView)
        adapter=SimpleCementAdapter()
        val manager=LinearLayoutManager(UiUtils.findActivity(this))
        recyclerView?.setLayoutManager(manager)
        recyclerView?.setAdapter(adapter);
        recyclerView?.setOnLoadMoreListener({loadPage(false)})
        // The adapter and both listeners are attached before this first request, so its result has
        // somewhere to go and the spinner can show.
        loadPage(true)
        EventBus.getDefault().register(this)
    }

    /**
     * When refresh is false, the request continues from the stored nextOffset. The captured
     * refresh flag later decides whether the results replace or extend the list.
     */
    fun loadPage(refresh: Boolean){
        if(refresh){
            nextOffset =0
            refreshLayout?.isRefreshing=true
        }
        RequestHelper.execute(ServiceLocator.create(NeighborApi::class.java).neighborList(nextOffset),object: BaseObserver<CommonPage<User>>(){

            override fun showError(e: Throwable) {
                super.showError(e)
                // Clears both the load-more state and the refresh spinner, whichever one started
                // the request.
                recyclerView?.loadMoreFailed()
                refreshLayout?.isRefreshing=false
            }

            override fun handleData(data: CommonPage<User>) {
                nextOffset=data.getNextOffset()
                val dataList=data.getList().map {
                    // Each User is changed in place: its neighborDesc is blanked before it is
                    // wrapped with 10 dp spacing.
                    it.neighborDesc=""
                    NeighborModel(it,UiUtils.dpToPx(10f), NeighborUserClickAction(this@NeighborListView))
                }
                if(refresh){
                    adapter?.replaceAllModels(dataList)
                }else{
                    adapter?.addModels(dataList)
                }

                recyclerView?.loadMoreFinished()
                refreshLayout?.isRefreshing=false

                // The server's hasNext flag decides whether the adapter keeps offering load-more.
                adapter?.setHasMore(data.isHasNext());
                // The notice event goes out only while the shared flag is false, so later pages
                // and refreshes do not post it again.
                if(!NoticeRedStore.neighborShown){
                    EventBus.getDefault().post(MainTabNeighborNoticeEvent(0))
                    NoticeRedStore.neighborShown = true
                }
            }

        })
    }

    /**
     * Delivered on the main thread, because loadPage changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationChangeEvent(event: RelationChangedEvent){
        if(event.needRefresh){
            loadPage(true)
        }
    }


}
