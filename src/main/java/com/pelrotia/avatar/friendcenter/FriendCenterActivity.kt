/*
 * Shows incoming friend requests by default, and shows user search results while the uid field
 * holds text. Both lists page through the shared nextOffset, and listMode tells loadMore which
 * request to repeat. Each loader sets listMode (and, for search, searchKeyword) before it sends
 * the request. Its response is dropped if these no longer match when it arrives, so a late reply
 * cannot overwrite the other list. The activity registers with EventBus in initView and
 * unregisters in onDestroy, and relation change events remove the matching request row.
 */
package com.pelrotia.avatar.friendcenter

import android.text.Editable
import android.view.View
import android.widget.EditText
import network.client.ServiceLocator
import com.talvetra.android.mm.cement2.CementModel
import com.pelrotia.avatar.R
import com.pelrotia.avatar.friendcenter.api.RelationApi
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.base.BaseListActivity
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.User
import common.SimpleTextWatcher
import app.common.UiUtils
import app.util.AppUtils
import app.contact.cell.ApplyModel as UserModel
import app.contact.cell.ContactEntryModel
import feed.cell.EmptyItemModel as EmptyModel
import app.avatar.neighbor.NeighborModel
import network.BaseObserver
import social.RelationChangedEvent
import social.OpenProfileOnClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FriendCenterActivity : BaseListActivity() {

    /**
     * Offset taken from the last page of whichever list is showing. Both modes share it, and each
     * mode switch restarts at offset 0.
     */
    private var nextOffset = 0L
    // 1: friend requests, 2: search results
    private var listMode = 1
    /**
     * Last keyword sent to search. loadMore reuses it, and it lets handleData drop replies for
     * older keywords.
     */
    private var searchKeyword: String = ""

    override fun getLayoutId(): Int {
        return R.layout.avatar_activity_friend_center
    }

    override fun initData() {

        adapter.clearData(false)
        // Offset 0 makes the reply replace every row and add the empty and contact entry rows.
        loadUserRequests(0)
    }

    override fun initView() {
        super.initView()

        EventBus.getDefault().register(this)

        val etUid = findViewById<EditText>(R.id.et_uid)
        etUid.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field goes back to requests from offset 0 and hides the keyboard.
                // Any text starts a fresh search at 0 on every change: typing "12" sends "1" and
                // then "12", and a late reply for "1" fails the keyword check.
                if (s.toString().isEmpty()) {
                    adapter.clearData(false)
                    loadUserRequests(0)
                    UiUtils.hideKeyboard(etUid)
                } else {
                    val uid = s.toString()
                    searchUsers(uid, 0)
                }
            }
        })

        val ivQRCode = findViewById<View>(R.id.qr_btn)
        ivQRCode.setSafeOnClickListener {
            openQRCodeScanner()
        }
    }

    @Permissions(android.Manifest.permission.CAMERA)
    private fun openQRCodeScanner() {
        // The body (ActionClosure 8) runs once PermissionsAspect has the camera.
        AppUtils.proceedPermitted(this, FriendCenterActivity::class.java, "openQRCodeScanner", 8)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onRelationChanged(event : RelationChangedEvent) {
        // Only UserModel rows (request rows) are matched. Search rows are NeighborModel, so this
        // event leaves them alone, and only the first match is removed.
        val idx = adapter.models.indexOfFirst { it is UserModel  && it.user.id == event.user.id }
        if(idx != -1) {
            adapter.removeModel(adapter.models[idx])
        }
    }

    override fun loadMore() {
        // Any other listMode value loads nothing.
        if(listMode == 1) {
            loadUserRequests(nextOffset)
        } else if(listMode == 2){
            searchUsers(searchKeyword, nextOffset)
        }
    }


    private fun loadUserRequests(offset : Long){

        // Set before the request, so a search reply still in flight fails its own listMode check.
        listMode = 1

        val observable = ServiceLocator.getApi(RelationApi::class.java).getUserRequestsList(offset)
        request(observable, object : BaseObserver<CommonPage<User>>() {

            override fun handleData(t: CommonPage<User>) {

                // A search started after this request makes this reply obsolete.
                if (listMode != 1) return

                val models = mutableListOf<CementModel<*>>()
                t.list.forEach {
                    models.add( UserModel(it))
                }

                // Only the first page adds the trailing EmptyModel and ContactEntryModel. Later
                // pages append request rows alone.
                if(offset == 0L){
                    models.add(EmptyModel())
                    models.add(ContactEntryModel())
                }
                // Stored before the adapter update so the next loadMore continues from this page.
                nextOffset = t.nextOffset
                adapter.setHasMore(t.hasNext)
                if(offset == 0L) {
                    adapter.replaceAllModels(models)
                } else {
                    adapter.addModels(models)
                }
            }

        })
    }

    private fun searchUsers(uid : String, offset: Long) {

        listMode =  2
        searchKeyword = uid

        val observable = ServiceLocator.getApi(RelationApi::class.java).searchUser(uid, offset)
        request(observable, object : BaseObserver<CommonPage<User>>() {

            override fun handleData(t: CommonPage<User>) {

                // Both checks are needed: listMode catches a switch back to requests, and the
                // keyword catches a newer search.
                if (listMode != 2 || searchKeyword != uid) return

                val models = mutableListOf<CementModel<*>>()
                t.list.forEach {
                    models.add( NeighborModel(
                        it, UiUtils.dpToPx(10f),
                        OpenProfileOnClick(this@FriendCenterActivity)))
                }

                nextOffset = t.nextOffset
                adapter.setHasMore(t.hasNext)
                // Offset 0 means a new keyword or mode, so old rows are replaced rather than
                // appended to.
                if(offset == 0L) {
                    adapter.replaceAllModels(models)
                } else {
                    adapter.addModels(models)
                }
            }
        })
    }
}
