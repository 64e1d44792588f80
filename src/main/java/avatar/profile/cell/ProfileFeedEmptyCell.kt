/*
 * Shows the empty state of a profile's post feed: a tip naming the user, a publish button for the
 * profile's owner, and a second tip for other users. bindData uses isSelf and isFriend to choose
 * which views show. The publish button opens the mode panel, whose choice leads to the two
 * annotated publish methods below.
 */
package avatar.profile.cell

import android.view.View
import android.widget.TextView
import androidx.camera.camera2.internal.compat.workaround.MultiCallback
import androidx.fragment.app.FragmentActivity
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R
import com.pelrotia.avatar.feed.FeedPublishModePanel
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.domain.User

class ProfileFeedEmptyCell(var postCount: Int, private val user: User) : CementModel<ProfileFeedEmptyCell.ProfileFeedEmptyViewHolder>() {
    override fun bindData(holder: ProfileFeedEmptyViewHolder) {
        super.bindData(holder)

        // The text is set on every bind before branching, because the self and friend branches
        // never write it, and a recycled row could otherwise keep an earlier post count.
        holder.tipTextView.text = user.personName() + "还没有发布过动态"
        holder.publishButton.setOnClickListener {
            // The mode sheet's choice goes through the permission-checked publish methods (MultiCallback kind 22).
            val activity = it.context as? FragmentActivity ?: return@setOnClickListener
            FeedPublishModePanel.showPanel(activity, activity.getString(R.string.start_publish), MultiCallback(this, 22))
        }

        if (user.isSelf()) {
            holder.secondaryTipView.visibility = View.GONE
            holder.publishButton.visibility = View.VISIBLE
        } else {
            holder.publishButton.visibility = View.GONE

            // 好友
            if (user.isFriend()) {

                // Friends see only the default no-posts text, even when postCount is above zero.
                holder.secondaryTipView.visibility = View.GONE
            } else {
                holder.secondaryTipView.visibility = View.VISIBLE

                // A postCount of 0 keeps the no-posts text, while a postCount of 3 gives the name
                // followed by the "posted 3 posts" text built from the template below.
                if (postCount == 0) {
                    holder.tipTextView.text = user.personName() + "还没有发布过动态"
                } else {
                    holder.tipTextView.text = user.personName() + "发布了${postCount}条动态"
                }
            }
        }
    }

    class ProfileFeedEmptyViewHolder(itemView: View) : CementViewHolder(itemView) {
        var tipTextView: TextView = itemView.findViewById(R.id.text_tip)
        var secondaryTipView: TextView = itemView.findViewById(R.id.text_tip2)
        var publishButton: View = itemView.findViewById(R.id.publish)
    }

    /**
     * The Permissions annotation names the camera and storage permissions this entry point
     * declares; the woven body runs in ActionClosure (kinds 19 and 20).
     */
    @Permissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
    fun publishUseCamera() {
    }

    /**
     * Declares only the storage-read permission, and like publishUseCamera its body here is empty.
     */
    @Permissions("android.permission.READ_EXTERNAL_STORAGE")
    fun publishUseAlbum() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_profile_feed_empty
    }

    override fun getViewHolderCreator(): IViewHolderCreator<ProfileFeedEmptyViewHolder> {
        return viewHolderCreator
    }

    class ProfileFeedEmptyCellCreator : IViewHolderCreator<ProfileFeedEmptyViewHolder> {
        override fun create(itemView: View): ProfileFeedEmptyViewHolder {
            return ProfileFeedEmptyViewHolder(itemView)
        }

    }

    private val viewHolderCreator: ProfileFeedEmptyCellCreator = ProfileFeedEmptyCellCreator()

}
