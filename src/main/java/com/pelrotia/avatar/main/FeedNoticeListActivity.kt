/*
 * Shows the notices on the user's moments as a paged list. The base activity asks fetchPage for
 * each page and passes the loaded items to buildModels, which turns each item into one cell.
 */
package com.pelrotia.avatar.main

import app.feed2.FeedNoticeCell
import com.pelrotia.avatar.BaseRecycleActivity
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.FeedNotice
import com.talvetra.android.mm.cement2.CementModel
import io.reactivex.rxjava3.core.Observable
import network.client.ServiceLocator
import response.ApiResponse

/**
 * The moments' notices (comments and likes on the user's moments), paged from v1/notice/notices.
 */
class FeedNoticeListActivity : BaseRecycleActivity<FeedNotice>() {

    override fun getTitleText(): String = getString(com.pelrotia.avatar.R.string.start_feed_notice_title)

    /**
     * Builds one cell per notice, in the order the server sent them. The refresh flag is not read
     * here.
     */
    override fun buildModels(refresh: Boolean, data: List<FeedNotice>): List<CementModel<*>> =
        data.map { FeedNoticeCell(it) }

    /**
     * Only forwards the offset it is given to the notice request.
     */
    override fun fetchPage(offset: Long): Observable<ApiResponse<CommonPage<FeedNotice>>> =
        ServiceLocator.api.noticeList(offset)
}
