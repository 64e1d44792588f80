/*
 * Shows the friends' feed as a paged, pull-to-refresh list in which each moment takes a run of
 * cells: the moment, optional inline comments, an optional more-comments link and a divider.
 * loadFeeds fetches one page from the current offset, builds those runs and records each run in
 * cellsByMomentId under its moment id. Comment callbacks and the publish and delete EventBus
 * handlers change the adapter directly and update that map. Delete handling therefore depends on
 * every cell of a moment being recorded there. isEmpty marks the state where only the empty-state
 * cell is shown, so a newly published moment replaces it instead of being placed above it.
 */
package com.pelrotia.avatar.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.SimpleCementAdapter
import com.pelrotia.avatar.R
import com.pelrotia.avatar.feed.api.FeedApi
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.Feed
import com.pelrotia.framework.domain.FeedComment
import com.pelrotia.framework.ui.LoadMoreRecyclerView

import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

import app.feed.FeedDeletedEvent
import app.feed.FeedPublishedEvent

import app.feed2.BlankPlaceholderCell
import app.feed2.FeedCellModel
import app.feed2.FeedCommentCell
import app.feed2.FeedEmptyCell
import app.feed2.MoreCommentCell
import app.feed2.SpaceDividerCell

import app.common.findActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 好友动态列表view
 */
class FeedListView:LinearLayout,FeedCommentCell.CommentOperationCallback{
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Paging cursor: 0 means the first page, and after each successful page it takes the server's
     * next offset.
     */
    private var offset = 0L

    /**
     * True while the list shows only FeedEmptyCell; set by loadFeeds and onFeedDeleted, cleared by
     * onFeedPublished.
     */
    var isEmpty = false

    /**
     * Maps a moment id to every cell shown for that moment, so deleting the moment can remove them
     * all one by one.
     */
    var cellsByMomentId = HashMap<String,MutableList<CementModel<*>>>()

    /**
     * 刷新控件
     */
    private var refreshLayout : SwipeRefreshLayout?=null

    /**
     * 列表控件
     */
    var recyclerView: LoadMoreRecyclerView?=null

    /**
     * 动态列表相关
     */
    var adapter: SimpleCementAdapter?=null

    init {
        inflate(context,R.layout.view_feed_list,this)
        refreshLayout=findViewById(R.id.list_refresh_layout)
        // A pull resets paging and reloads from the first page.
        refreshLayout?.setOnRefreshListener { loadFeeds(true) }
        recyclerView=findViewById(R.id.recycler_list)
        adapter=SimpleCementAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(findActivity())
        recyclerView?.adapter = adapter
        recyclerView?.setOnLoadMoreListener { loadFeeds(false) }

        // The first page is requested as soon as the view is built, with no extra call needed from
        // its host.
        loadFeeds(true)

        EventBus.getDefault().register(this)
    }


    override fun onCommentDeleted(commentCellModel: CementModel<*>,feedCellModel:FeedCellModel?) {
        adapter?.removeModel(commentCellModel)
        feedCellModel?.updateCommentCount(false)
    }

    override fun onCommentSent(feedComment: FeedComment,feedCellModel: CementModel<*>,parentFeedModel: FeedCellModel?) {
        val commentCell = FeedCommentCell(feedComment,this,parentFeedModel)
        adapter?.insertModelAfter(commentCell,feedCellModel)
        // The reply joins its feed's group, so a later feed delete also removes it; a reply with
        // no parent is not tracked.
        if (parentFeedModel != null) {
            var models = cellsByMomentId[parentFeedModel.feed.momentId]
            if (models == null) {
                models = mutableListOf()
            }
            models.add(commentCell)
            cellsByMomentId[parentFeedModel.feed.momentId] = models
        }
        parentFeedModel?.updateCommentCount(true)
    }

    override fun onCommentReported(commentCellModel: CementModel<*>) {

    }

    /**
     * 加载好友动态，isRefresh为true时从第一页重新加载
     */
    fun loadFeeds(isRefresh: Boolean) {
        if (isRefresh) {
            // Only a refresh resets the cursor; a load-more keeps the offset left by the previous
            // page.
            offset = 0
            refreshLayout?.isRefreshing = true
        }
        val snsService = ServiceLocator.create(FeedApi::class.java)
        RequestHelper.request(
            snsService.friendFeedList(offset),
            object : BaseObserver<CommonPage<Feed>>() {
                override fun handleData(response: CommonPage<Feed>) {
                    val data = mutableListOf<CementModel<*>>()
                    response.list.let {
                        // The offset is still 0 here only when this response is a first page,
                        // which decides between replacing and appending.
                        if (offset == 0L) {
                            // Groups from the old list are dropped because every model is about to
                            // be replaced.
                            cellsByMomentId.clear()
                            if (it.size == 0) {
                                data.add(FeedEmptyCell())
                                isEmpty = true
                                adapter?.replaceAllModels(data)
                                // Leaves the let block, so setHasMore and the offset update are
                                // skipped, while the loading and refresh indicators below still
                                // stop.
                                return@let
                            } else {
                                isEmpty = false
                            }
                        }
                        for (feed in it) {
                            // Without an adapter no cells are built for any moment, but the loop
                            // still finishes.
                            if (adapter == null) continue
                            val feedCell = FeedCellModel(feed,this@FeedListView)
                            val cn = mutableListOf<CementModel<*>>()
                            data.add(feedCell)
                            cn.add(feedCell)
                            val commentList = feed.commentList
                            if (commentList != null && commentList.isNotEmpty()) {
                                // A spacer sits between the moment and its first inline comment,
                                // and only when comments exist.
                                val placeholder = BlankPlaceholderCell()
                                data.add(placeholder)
                                cn.add(placeholder)
                                for (comment in feed.commentList) {
                                    val commentCell = FeedCommentCell(comment,this@FeedListView,feedCell)
                                    cn.add(commentCell)
                                    data.add(commentCell)
                                }

                                // More link only when some comments are not shown; for example 3
                                // inline of 10 gives 7 cells in the group, and 10 of 10 gives 6.
                                if (feed.commentList.size < feed.commentCount) {
                                    val moreCommentCell = MoreCommentCell(feed.momentId, feed.commentCount)
                                    data.add(moreCommentCell)
                                    cn.add(moreCommentCell)
                                }

                            }
                            val spaceDividerCell = SpaceDividerCell()
                            data.add(spaceDividerCell)
                            cn.add(spaceDividerCell)
                            // Replaces any earlier group for the same id, so a moment that comes
                            // back in a later page keeps only its newest cells.
                            cellsByMomentId[feedCell.feed.momentId] = cn
                        }
                        adapter?.setHasMore(response.isHasNext)
                        if (offset == 0L) {
                            adapter?.replaceAllModels(data)
                        } else {
                            adapter?.addModels(data)
                        }
                        // Advanced only after the models are added, so a failed request retries
                        // the same page.
                        offset = response.nextOffset
                    }
                    recyclerView?.loadMoreComplete()
                    refreshLayout?.isRefreshing = false
                }

                override fun onError(e: Throwable) {
                    // Marks the load-more as failed so the list can try again, and stops the
                    // refresh spinner on both paths.
                    recyclerView?.loadMoreFailed()
                    refreshLayout?.isRefreshing = false
                    super.onError(e)
                }
            })
    }


    //动态发布事件，只更新自己的列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedPublished(published: FeedPublishedEvent) {
        val feedCell = FeedCellModel(published.feed,this)
        val dividerCell = SpaceDividerCell()
        // When only the empty cell is shown, the new moment replaces it rather than sitting above
        // it.
        if (isEmpty) {
            val data = mutableListOf<CementModel<*>>()
            data.add(feedCell)
            data.add(dividerCell)
            adapter?.replaceAllModels(data)
            isEmpty = false
        } else {
            // Both go in at index 0, divider first, so the moment ends up at the top with its
            // divider below it.
            adapter?.addModel(0,dividerCell)
            adapter?.addModel(0,feedCell)
        }
        // Scrolls to the top so the new moment is in view.
        recyclerView?.scrollToPosition(0)

        // The feed cell and its divider are tracked, so deleting this feed removes both.
        var models = cellsByMomentId[published.feed.momentId]
        if (models == null) {
            models = mutableListOf<CementModel<*>>()
        }
        models.add(feedCell)
        models.add(dividerCell)
        cellsByMomentId[published.feed.momentId] = models
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleted(event: FeedDeletedEvent) {
        // If no group is recorded for the id, nothing is removed and only the empty-state check
        // below runs.
        val models = cellsByMomentId[event.feedCardCell.feed.momentId]
        models?.let {
            for (model in it) {
                adapter?.removeModel(model)
            }
        }
        cellsByMomentId.remove(event.feedCardCell.feed.momentId)

        val allModels = adapter?.models
        // When the last group is removed, the empty cell comes back and isEmpty is set again, so
        // the next publish replaces it.
        if (allModels != null && allModels.size == 0) {
            val data = mutableListOf<CementModel<*>>()
            data.add(FeedEmptyCell())
            isEmpty = true
            adapter?.replaceAllModels(data)
        }
    }

}
