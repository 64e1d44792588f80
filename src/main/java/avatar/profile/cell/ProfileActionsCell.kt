/*
 * Renders a profile row of three action buttons and wires each one to a screen launch when the row
 * is bound. The list framework inflates item_profile_actions and passes the view to the cell's
 * creator, which builds a holder that looks up the three views. bindData then attaches the click
 * handlers.
 */
package avatar.profile.cell

import android.content.Intent
import android.view.View
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R
import com.pelrotia.avatar.login.FillUserInfoActivity
import com.pelrotia.avatar.profile.AvatarShareActivity
import com.pelrotia.avatar.unity.AvatarUnityActivity
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import app.common.UiUtils
import app.session.ActivityTracker

class ProfileActionsCell : CementModel<ProfileActionsCell.ProfileActionsViewHolder>() {

    override fun bindData(holder: ProfileActionsViewHolder) {
        super.bindData(holder)

        // Opens FillUserInfoActivity with the boolean extra "editprofile" set to true. The
        // activity is read from ActivityTracker at click time, and the safe call skips
        // startActivity when no activity is current.
        holder.editProfileView.setSafeOnClickListener {
            val intent = Intent(ActivityTracker.getCurrentActivity(), FillUserInfoActivity::class.java)
            intent.putExtra("editprofile", true)
            ActivityTracker.getCurrentActivity()?.startActivity(intent)
        }
        holder.enterRoomView.setSafeOnClickListener {
            // Unlike the other two buttons, this one takes its launching activity from the row's
            // own view rather than from ActivityTracker, and it enters the room for the tracked
            // uid.
            AvatarUnityActivity.LAUNCHER.launch(UiUtils.findActivity(holder.itemView), ActivityTracker.getUid())
        }
        holder.shareView.setSafeOnClickListener {
            AvatarShareActivity.launcher.start(ActivityTracker.getCurrentActivity(), ActivityTracker.getAccountUser())
        }
    }

    class ProfileActionsViewHolder(itemView: View) : CementViewHolder(itemView) {
        val editProfileView:View = itemView.findViewById(R.id.editProfile)
        val enterRoomView:View = itemView.findViewById(R.id.enterRoom)
        val shareView:View = itemView.findViewById(R.id.share)
    }

    class ProfileActionsCellCreator : IViewHolderCreator<ProfileActionsViewHolder> {
        override fun create(itemView: View): ProfileActionsViewHolder {
            return ProfileActionsViewHolder(itemView)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_profile_actions
    }

    override fun getViewHolderCreator(): IViewHolderCreator<ProfileActionsViewHolder> {
        return viewHolderCreator
    }

    private val viewHolderCreator: ProfileActionsCellCreator = ProfileActionsCellCreator()

}
