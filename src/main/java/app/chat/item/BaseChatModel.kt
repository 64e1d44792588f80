/*
 * Provides the shared row logic for chat messages: layout choice by sender, relative send time,
 * avatar, and send-state icon. A full bind stores the holder in boundHolder and registers
 * userObserver on the message's user LiveData, so later user changes repaint that holder's avatar.
 * Unbind clears the holder and removes the observer, so the two calls must pair. Payload binds
 * only update the send-state icon from LoadState values, and an empty payload list falls back to
 * the full bind.
 */
package app.chat.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.account.safeUserId
import app.common.UiUtils
import app.im.message.BaseMessage
import app.state.LoadState
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.pelrotia.avatar.R
import com.pelrotia.avatar.profile.UserProfileActivity
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.User
import com.pelrotia.imageloaderx.ext.load
import kotlin.math.max

abstract class BaseChatModel<VH : BaseChatModel.ChatViewHolder>(var chatData: BaseMessage) : CementModel<VH>() {

    /**
     * Set on bind and cleared on unbind; while it is null, user updates from the observer are
     * dropped.
     */
    var boundHolder: VH? = null

    /** The row's avatar observer on chatData.userLiveData (the screen observes that LiveData too). */
    private val userObserver = Observer<User> { user -> boundHolder?.let { bindAvatar(it, user) } }

    /**
     * Hook for subclasses, called after boundHolder is set and before the shared views are bound.
     */
    open fun onBindExtra(holder: VH) {}

    override fun bindData(holder: VH) {
        super.bindData(holder)
        this.boundHolder = holder
        onBindExtra(holder)
        if (chatData.isSent) {
            holder.timeView?.visibility = View.VISIBLE
            holder.timeView?.run {
                val created = chatData.timestamp
                // Months count as 30 days and years as 360. For example, 125 seconds gives 125 /
                // 60 = 2 minutes, and a timestamp in the future gives a non-positive value and the
                // first text.
                val disWithC = System.currentTimeMillis() - created
                val seconds = (disWithC / 1000).toInt()
                this.text = if (seconds <= 0) {
                    "刚刚"
                } else if (seconds in 1..59) {
                    "${seconds}秒前"
                } else if (seconds in 60..3599) {
                    "${max(seconds / 60, 1)}分钟前"
                } else if (seconds in 3600..86399) {
                    "${seconds / 3600}小时前"
                } else if (seconds in 86400..2591999) {
                    "${seconds / 86400}天前"
                } else if (seconds in 2592000..31103999) {
                    "${seconds / 2592000}月前"
                } else {
                    "${seconds / 31104000}年前"
                }
            }
        } else {
            holder.timeView?.visibility = View.GONE
        }

        // Paints the current value at once; bindAvatar ignores a null user, leaving the avatar as
        // it was.
        chatData.userLiveData?.apply {
            bindAvatar(holder, value)
        }

        // The item's context must be a LifecycleOwner or this cast throws. The row's one observer
        // stays until unbind removes it.
        chatData.userLiveData?.observe(holder.itemView.context as LifecycleOwner, userObserver)
        // Uses the same state codes as the LoadState payloads handled in the payload bind below.
        when (chatData.msgType) {
            // sending
            2 -> {
                holder.sendingAnim?.visibility = View.VISIBLE
                holder.sendingAnim?.startSVGAAnim("sending.svga", -1)
            }
            // send failed
            3 -> {
                holder.sendingAnim?.visibility = View.VISIBLE
                holder.sendingAnim?.stopAnimCompletely()
                holder.sendingAnim?.setImageResource(R.drawable.ic_message_state_error)
            }
            else -> {
                holder.sendingAnim?.stopAnimCompletely()
                holder.sendingAnim?.visibility = View.GONE
            }
        }
        holder.avatarView?.setSafeOnClickListener {
            // chatData is read when tapped, so the profile opened is for the sender of the message
            // bound at that moment.
            UserProfileActivity.start(UiUtils.findActivity(holder.avatarView), chatData.senderId)
        }
    }

    /**
     * Payloads are applied in list order, so if several LoadState values arrive the last one
     * decides the icon.
     */
    override fun bindData(holder: VH, payloads: List<Any>) {
        if (payloads.isNullOrEmpty()) {
            bindData(holder)
        } else {
            // Rows without a sending view skip payload handling here; subclasses still handle
            // their own payloads after calling super.
            holder.sendingAnim ?: return
            val itr = payloads.iterator()
            while (itr.hasNext()) {
                val payload = itr.next()
                payload ?: continue
                if (payload !is LoadState) {
                    continue
                }
                when (payload.state) {
                    // sending
                    2 -> {
                        holder.sendingAnim?.visibility = View.VISIBLE
                        holder.sendingAnim?.startSVGAAnim("sending.svga", -1)
                    }
                    // send failed
                    3 -> {
                        holder.sendingAnim?.visibility = View.VISIBLE
                        holder.sendingAnim?.stopAnimCompletely()
                        holder.sendingAnim?.setImageDrawable(UiUtils.getDrawableRes(R.drawable.ic_message_state_error))
                    }
                    else -> {
                        holder.sendingAnim?.stopAnimCompletely()
                        holder.sendingAnim?.visibility = View.GONE
                    }
                }
            }

        }
    }


    /**
     * Compares the sender with the signed-in user id from safeUserId; getLayoutRes uses it to pick
     * the self or other layout.
     */
    val isSelf: Boolean
        get() = chatData.senderId == safeUserId

    abstract val selfLayoutRes: Int

    abstract val otherLayoutRes: Int

    /**
     * Sets the user-derived background before loading avatar2D, with bg_place_holder as the
     * placeholder.
     */
    fun bindAvatar(holder: ChatViewHolder, user: User?) {
        user ?: return
        holder.avatarView?.background = UiUtils.createUserBackground(user)
        holder.avatarView?.load(user.avatar2D, 0, 0, R.drawable.bg_place_holder)
    }

    override fun getLayoutRes(): Int {
        return if (isSelf) {
            selfLayoutRes
        } else {
            otherLayoutRes
        }
    }

    /**
     * Drops the observer registered in bindData so a recycled holder no longer receives avatar
     * updates for this message.
     */
    override fun unbind(holder: VH) {
        super.unbind(holder)
        this.boundHolder = null
        holder.sendingAnim?.clearAnimation()
        chatData.userLiveData?.removeObserver(userObserver)
    }

    /**
     * Common views are looked up by id and stay null when a layout lacks them; every use in the
     * model goes through ?.
     */
    abstract class ChatViewHolder(itemView: View) : CementViewHolder(itemView) {

        var avatarView: ImageView? = null
        var timeView: TextView? = null
        var sendingAnim: MomoSVGAImageView? = null

        abstract val contentView: View

        init {
            avatarView = itemView.findViewById(R.id.avatar)
            timeView = itemView.findViewById(R.id.tv_time)
            sendingAnim = itemView.findViewById(R.id.sending)
            itemView.isClickable = true
        }

    }
}
