/*
 * Renders one user's application as a list cell. bindData fills the name, avatar, background and
 * optional remark from the User given at construction, and makes the whole row open that user's
 * profile. The holder looks up its views once, when ApplyCreator creates it, so bindData only
 * assigns values and can run again on a recycled row.
 */
package app.contact.cell

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.AvatarUrlUtil.buildAvatarUrl
import app.common.createUserBackground
import app.common.findActivity
import androidx.appcompat.widget.AppCompatImageView
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.mnn.R
import com.pelrotia.avatar.profile.UserProfileActivity
import com.pelrotia.commonuitl.ext.beGoneIf
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.RoundFrameLayout
import com.pelrotia.imageloaderx.ext.load

class ApplyModel(val user: User) : CementModel<ApplyModel.ApplyViewHolder>() {

    private val layoutRes = R.layout.cell_layout_friend_center_user_apply

    private val viewHolderCreator = ApplyCreator()

    class ApplyViewHolder(itemView: View) : CementViewHolder(itemView) {
        val backView: RoundFrameLayout = itemView.findViewById(R.id.back)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val avatarView: AppCompatImageView = itemView.findViewById(R.id.avatarView)
        val applyRemarkBack: ViewGroup = itemView.findViewById(R.id.applyRemarkBack)
        val applyRemarkView: TextView = itemView.findViewById(R.id.applyRemarkTextView)
    }

    class ApplyCreator : IViewHolderCreator<ApplyViewHolder> {
        override fun create(view: View): ApplyViewHolder {
            return ApplyViewHolder(view)
        }
    }

    override fun bindData(holder: ApplyViewHolder) {
        super.bindData(holder)
        holder.titleView.text = user.name
        // The fallback image depends on gender: when isGirl() is true the female invite icon is
        // used, and in every other case the male one.
        holder.avatarView
            .load(
                buildAvatarUrl(user.avatar2D), 0, 0,
                if (user.isGirl()) R.mipmap.icon_friend_center_invite_female else R.mipmap.icon_friend_center_invite_male
            )
        holder.backView.background = createUserBackground(user)

        // The text is set even when the reason is null or empty. The next line then hides the
        // whole remark container in those cases, so an empty bubble never shows.
        holder.applyRemarkView.text = user.applyReason
        holder.applyRemarkBack.beGoneIf(user.applyReason.isNullOrEmpty())

        // The listener is replaced on every bind, so a recycled row opens the profile of the user
        // it currently shows, not the one it showed before.
        holder.itemView.setSafeOnClickListener {
            UserProfileActivity.start(it.findActivity(), user.id)
        }
    }

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun getViewHolderCreator(): IViewHolderCreator<ApplyViewHolder> {
        return viewHolderCreator
    }
}
