/*
 * Lists the user's friends, either for browsing or as a picker that returns the chosen ids. start
 * passes the options as extras, and onCreate reads them before the base class runs. buildModels
 * turns each fetched page into rows, leaving out excluded ids, or shows an empty view. Selection
 * callbacks count the chosen ids, update the title bar and finish with the result once the limit
 * is reached or the user taps the right title.
 */
package com.pelrotia.avatar.friendcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import network.client.ServiceLocator
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.talvetra.android.mm.cement2.CementModel
import com.pelrotia.avatar.BaseRecycleActivity
import com.pelrotia.avatar.R
import com.pelrotia.avatar.friendcenter.api.RelationApi
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.beVisible
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.User
import app.common.UiUtils
import io.reactivex.rxjava3.core.Observable
import app.contact.cell.UserItemModel as SelectableUserModel
import app.contact.cell.TipTextModel as TipModel
import response.ApiResponse
import social.FriendStateListener

class FriendListActivity : BaseRecycleActivity<User>(), FriendStateListener {

    companion object {

        /**
         * The caller receives the chosen ids as a string array under "selects" in onActivityResult
         * with this requestCode, but only when at least one id was picked.
         */
        fun start(
            activity: Activity, selectMode : Boolean = false,
            selectCount : Int = 1,
            requestCode : Int = 0,
            exceptList : List<String> = mutableListOf(),
        ) {
            val intent = Intent(activity, FriendListActivity::class.java)
            intent.putExtra("selectMode", selectMode)
            intent.putExtra("selectCount", selectCount)
            intent.putExtra("exceptList", exceptList.toTypedArray())

            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.bottom_silent)
        }
    }

    private var selectMode = false
    private var selectCount = 1
    /**
     * Ids whose rows are skipped. Filtering happens per page in buildModels, so a page can show
     * fewer rows than were fetched.
     */
    private val exceptList = mutableListOf<String>()
    /**
     * Ids in the order they were picked. A deselect removes the first equal entry.
     */
    private val selectedList = mutableListOf<String>()

    /**
     * Inflated from the stub once, on the first empty load, and then only shown or hidden.
     */
    private var emptyView : View? = null
    private var emptyViewStub : ViewStub? = null

    override fun getLayoutId(): Int {
        return R.layout.avatar_activity_page_list
    }

    override fun getTitleText(): String {
        return if(selectMode) "选择好友" else "好友列表"
    }

    override fun buildModels(isLoading: Boolean, items: List<User>): List<CementModel<*>> {
        val models = mutableListOf<CementModel<*>>()
        // A loading pass with no items returns no rows and shows the empty view, whose button
        // opens FriendCenterActivity.
        if(isLoading && items.isEmpty()) {
            if(emptyView == null) {
                emptyView = emptyViewStub?.inflate()
            }
            emptyView?.beVisible()
            emptyView?.findViewById<View>(R.id.btn_find_friend)?.setOnClickListener {
                startActivity(Intent(this,FriendCenterActivity::class.java))
            }
            return models
        }
        // Tip shown only on a loading pass in multi-select, e.g. a selectCount of 3 gives
        // "最多可以选择3名好友".
        if (isLoading && selectMode && selectCount > 1) {
            models.add(TipModel("最多可以选择$selectCount" + "名好友"))
        }

        emptyView?.beGone()

        items.forEach {
            // Linear check against exceptList for each user.
            if(!exceptList.contains(it.id)) {
                models.add(SelectableUserModel(it, selectMode, this))
            }
        }
        return models
    }

    override fun fetchPage(offset: Long): Observable<ApiResponse<CommonPage<User>>> {
        return ServiceLocator.getApi(RelationApi::class.java).friendList(offset)

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Read before super.onCreate so selectMode and the other options are already set if the
        // base class builds the title or list there.
        selectMode = intent.getBooleanExtra("selectMode",false)
        selectCount = intent.getIntExtra("selectCount", 1)
        intent.getStringArrayExtra("exceptList")?.let { exceptList.addAll(it.toMutableList()) }
        super.onCreate(savedInstanceState)
        // The right title is set only when more than one friend can be picked. With a count of 1,
        // the first pick finishes at once.
        if(selectCount > 1) {
            titleBar.rightTitle = "完成"
        }
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                finishWithSelection()
            }

        })

        // Found after super.onCreate, so a buildModels call made before this line has no stub to
        // inflate.
        emptyViewStub = findViewById<ViewStub>(R.id.vs_empty_view)
    }

    override fun onFriendStateChanged(userId: String, selected: Boolean) {
        if(selected) {
            selectedList.add(userId)
        } else {
            selectedList.remove(userId)
        }

        // Reaching the limit finishes at once. With selectCount 3, picking a, b and c returns [a,
        // b, c] without a tap.
        if(selectedList.size >= selectCount) {
            finishWithSelection()
            return
        }

        // The title shows the running count in the theme colour, e.g. "完成 2", and goes back to the
        // plain text and grey colour when nothing is picked.
        if(selectedList.size >= 1) {
            titleBar.setRightTitleColor(UiUtils.getColorCompat(R.color.colorTheme))
           titleBar.rightTitle = "完成 " + selectedList.size
        } else {
            titleBar.rightTitle = "完成"
            titleBar.setRightTitleColor(UiUtils.getColorCompat(R.color.x404040))
        }

    }

    /**
     * Every exit, including finishWithSelection, plays the slide-down animation that matches the
     * slide-up used in start.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_silent, R.anim.slide_bottom_out)
    }

    private fun finishWithSelection() {
        // With nothing picked, setResult is skipped, so the caller gets Android's default
        // RESULT_CANCELED.
        if(selectedList.size > 0) {
            val intent = Intent()
            intent.putExtra("selects", selectedList.toTypedArray())
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }
}
