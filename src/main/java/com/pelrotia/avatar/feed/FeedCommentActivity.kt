/*
 * Shows one moment's comments as a paged list and keeps it in step with comment cells as comments
 * are added or removed. start passes the moment id and a comment total as intent extras, and
 * onCreate reads them back before the base class is set up. fetchPage asks the API for comments at
 * the given offset for that moment, and buildModels turns each page into comment cells. The title
 * shows the total and is redrawn whenever the base class reports a new total.
 */
package com.pelrotia.avatar.feed

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.talvetra.android.mm.cement2.CementModel
import com.pelrotia.avatar.BaseRecycleActivity
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.FeedComment

import app.feed2.FeedCellModel
import app.feed2.FeedCommentCell

import response.ApiResponse

import io.reactivex.rxjava3.core.Observable

import network.client.ServiceLocator

class FeedCommentActivity:BaseRecycleActivity<FeedComment>(),FeedCommentCell.CommentOperationCallback{

    /**
     * Set in onCreate from the extra; fetchPage reads it, and a lateinit read before that
     * assignment throws.
     */
    private lateinit var momentId:String
    /**
     * Starting count for the title; 0 when the extra is absent, which also hides the number.
     */
    private var total:Int =0

    companion object {
        fun start(act: Activity?, momentId: String, total: Int) {
            // A null activity makes the call do nothing instead of throwing.
            if (act == null) return
            act.startActivity(Intent(act, FeedCommentActivity::class.java)
                .putExtra("momentId", momentId).putExtra("total", total))
        }
    }

    override fun fetchPage(offset: Long): Observable<ApiResponse<CommonPage<FeedComment>>> {
        return ServiceLocator.instance.apiService
            .feedCommentList(offset,momentId)
    }

    override fun onCommentDeleted(commentCellModel: CementModel<*>,feedCellModel:FeedCellModel?) {
        adapter.removeModel(commentCellModel)
        // Cells built by buildModels get a null parent, so here the call is skipped and only the
        // row is removed.
        feedCellModel?.updateCommentCount(false)
    }

    override fun onCommentSent(feedComment: FeedComment,feedCellModel: CementModel<*>,parentFeedModel:FeedCellModel?) {
        // The new cell is placed right after the anchor cell it was sent from, not at the end of
        // the list.
        adapter.insertModelAfter(FeedCommentCell(feedComment,this,parentFeedModel),feedCellModel)
        parentFeedModel?.updateCommentCount(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        momentId = intent.getStringExtra("momentId").toString()
        total = intent.getIntExtra("total",0)
        // Both extras are read before super.onCreate, so they are ready for any paging or title
        // call made during base setup.
        super.onCreate(savedInstanceState)
    }

    override fun buildModels(isLoadMore: Boolean, data: List<FeedComment>):MutableList<CementModel<*>> {
        val m =mutableListOf<CementModel<*>>()
        data.forEach {
            // Null parent: comments here are not nested under a feed cell, so no feed counter
            // follows them.
            m.add(FeedCommentCell(it,this,null))
        }
       return m
    }

    override fun getTitleText(): String {
        // A total of 0 shows the bare label; for example 12 gives the label followed by 12.
        if (total==0) {
            return "全部评论"
        }else{
            return "全部评论$total"
        }
    }

    override fun onTotalChanged(total: Int) {
        // Unlike getTitleText, this appends the number even when it is 0.
        titleBar.title="全部评论$total"
    }

    override fun onCommentReported(commentCellModel: CementModel<*>) {

    }


}
