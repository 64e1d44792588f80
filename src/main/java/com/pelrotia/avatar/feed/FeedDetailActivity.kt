/*
 * Shows one moment as a header followed by its paged comments, and closes itself when that moment
 * is deleted elsewhere. The moment id comes from the intent extra written by start. A refresh
 * requests the moment detail and the first comment page together and hands both to
 * FeedDetailDataCombiner. A load-more requests only the next comment page from the inherited
 * offset and passes it to FeedCommentPageCallback. onCreate registers with EventBus and onDestroy
 * unregisters, unless a delete event has already unregistered it.
 */
package com.pelrotia.avatar.feed

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.hjq.bar.TitleBar
import com.talvetra.android.mm.cement2.CementModel
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.R
import com.pelrotia.framework.base.BaseListActivity
import com.pelrotia.framework.domain.FeedComment

import app.feed.FeedCommentPageCallback
import app.feed.FeedDeletedEvent
import app.feed.FeedDetailDataCombiner

import app.feed2.FeedCellModel
import app.feed2.FeedCommentCell

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import network.client.ServiceLocator

/**
 * 动态详情
 */
class FeedDetailActivity:BaseListActivity(),FeedCommentCell.CommentOperationCallback{

    /**
     * Read in onCreate; the network calls and the delete check compare against it.
     */
    lateinit var momentId:String
    lateinit var feedCardCell: FeedCellModel

    companion object{

        fun start(act:Activity?,momentId: String){
            if (act == null)return
            val i=Intent(act,FeedDetailActivity::class.java)
            i.putExtra("momentId",momentId)
            act.startActivity(i)
        }
    }

    override fun onCommentDeleted(commentCellModel: CementModel<*>,feedCellModel:FeedCellModel?) {
        // Removes only the comment row; the header's count changes only when a parent feed model
        // is passed in.
        adapter.removeModel(commentCellModel)
        feedCellModel?.updateCommentCount(false)
    }

    override fun onCommentSent(feedComment: FeedComment,feedCellModel: CementModel<*>,parentFeedModel:FeedCellModel?) {
        // Inserts the reply right after the cell it came from and bumps the parent's count when
        // one is given.
        adapter.insertModelAfter(FeedCommentCell(feedComment,this,parentFeedModel),feedCellModel)
        parentFeedModel?.updateCommentCount(true)
    }

    override fun onCommentReported(commentCellModel: CementModel<*>) {

    }

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.titleBar).title="详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        momentId = intent.getStringExtra("momentId").toString()
        // Registers before super.onCreate, so delete events are already delivered by the time
        // loading starts.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleted(deleted: FeedDeletedEvent) {
        // Delete events for other moments are ignored; only a match with this page's moment closes
        // it.
        if (deleted.feedCardCell.feed.momentId.equals(momentId)) {
            Toaster.show("动态已被删除")
            // Unregistering before re-posting keeps this activity from receiving its own re-posted
            // event again.
            EventBus.getDefault().unregister(this)
            EventBus.getDefault().post(deleted)
            finish()
        }
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            // A refresh restarts paging from the first comment page.
            offset = 0
            refreshLayout?.isRefreshing = true
            val serviceLocator = ServiceLocator.instance
            // Both requests go out together, so the header and the first comments arrive as one
            // result for the combiner.
            zipAndSubscribe(
                serviceLocator.apiService.feedDetail(momentId),
                serviceLocator.apiService.feedCommentList(0, momentId),
                FeedDetailDataCombiner(this)
            )
        } else {
            val serviceLocator = ServiceLocator.instance
            // The inherited offset picks the next page; the paging callback handles the result.
            val observable = serviceLocator.apiService.feedCommentList(offset, momentId)
            subscribeAutoDispose(observable, FeedCommentPageCallback(this))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_detail
    }

    override fun onRefresh() {
        loadData(true)
    }

    override fun onLoadMore() {
        loadData(false)
    }

    override fun initData() {
        // Loads the first page when the base list is first set up, the same way a pull-to-refresh
        // does.
        loadData(true)
    }

}
