/*
 * Builds a profile page for the user id of its host activity and adds friendship controls. On
 * another user's page these are a button to request or accept friendship and a more menu of user
 * actions. Relation changes arrive on the event bus, which the fragment is registered with from
 * onCreate to onDestroy, and the button's label follows them.
 */
package com.pelrotia.avatar.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.dispatch.Dispatcher
import app.user.action.UserAction
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.pelrotia.avatar.R
import com.pelrotia.avatar.common.more.MoreOptionPanel
import com.pelrotia.avatar.friendcenter.api.RelationApi
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.beGoneIf
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.InputDialog
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import social.RelationChangedEvent
import social.UserActionCallback

/**
 * The profile of the user UserProfileActivity was started for. On another user's profile the
 * bottom button sends a friend request or accepts theirs, the title bar's more icon offers the
 * user actions, and log out is hidden.
 */
class UserProfileFragment : BaseUserProfileFragment() {
    /**
     * Null when the host is not a UserProfileActivity.
     */
    override val userId: String?
        get() = (activity as? UserProfileActivity)?.userId

    lateinit var layoutApply: View
    lateinit var textApply: TextView

    override fun initViews(contentView: View) {
        super.initViews(contentView)
        // The log out entry stays only on the user's own profile.
        contentView.findViewById<View>(R.id.logout).beGoneIf(!isSelfProfile())
        layoutApply = contentView.findViewById(R.id.layout_apply)
        textApply = contentView.findViewById(R.id.textApply)
        // currentUser is read at click time, so the click acts on the most recently loaded user.
        textApply.setSafeOnClickListener { applyOrAccept(currentUser) }
    }

    override fun initTitleBar() {
        super.initTitleBar()
        // The own profile keeps the base title bar, without the actions menu.
        if (isSelfProfile()) return
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                val user = currentUser
                // Report is always offered, and block or unblock follows the current state. For
                // example, a blocked friend gets report, unblock and delete friend.
                val actions = arrayListOf(UserAction.REPORT_USER,
                    if (user.isBlock) UserAction.CANCEL_BLACK else UserAction.BE_BLACK)
                if (user.isFriend) actions.add(UserAction.DELETE_FRIEND)
                MoreOptionPanel.LAUNCHER.show(requireActivity(), actions, true, UserActionCallback(user, 1))
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole life of the fragment, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** A request sent from here (Dispatcher kind 8) marks the button, as the room's ApplyCallback does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationChanged(event: RelationChangedEvent) {
        // Only an event for this page's user that sets relation 1 changes the label. Events for
        // other users, and other relations, are ignored.
        if (event.user.id == userId && event.user.relation == 1) textApply.text = "已申请"
    }

    override fun refreshUserView(user: User) {
        super.refreshUserView(user)
        // As on the live room's user panel: relation 0 and 1 offer a request, 2 accepting one.
        layoutApply.beGoneIf(user.isSelf || user.relation !in 0..2)
        // A request from them shows the accept label; anything else shows the add label.
        textApply.text = if (user.isApplyMe) "接受申请" else "添加好友"
    }

    private fun applyOrAccept(user: User) {
        if (user.isApplyMe) {
            // The relation service is created from the shared retrofit on each accept.
            val api = ServiceLocator.instance.retrofit.create(RelationApi::class.java)
            RequestHelper.execute(api.accept(user.id), object : BaseObserver<User>() {
                override fun handleData(data: User) {
                    // Copies the new relation onto the same User object the caller passed, then
                    // posts the event, which this fragment also receives, and hides the button.
                    user.relation = data.relation
                    EventBus.getDefault().post(RelationChangedEvent(user, true))
                    layoutApply.beGone()
                }
            })
        } else {
            // Otherwise opens the request dialog. Sending is handed to a Dispatcher holding this
            // fragment and the user, and the negative button's listener is empty.
            InputDialog(requireActivity()).apply {
                setFriendRequestTitle()
                setInputHint()
                setSendButton(Dispatcher(this@UserProfileFragment, user, 8))
                setNegativeButton { _, _ -> }
                show()
            }
        }
    }
}
