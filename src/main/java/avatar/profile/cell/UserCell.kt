/*
 * Renders one user row with a name, an ID line, a 2D avatar and a per-user background, all rebuilt
 * from the held user on each bind. The holder looks up its four views once, and the cell keeps one
 * private creator that builds it.
 */
package avatar.profile.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.camera2.internal.compat.workaround.MultiCallback
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R
import com.pelrotia.framework.aop.ClickUtils
import com.pelrotia.framework.domain.User
import com.pelrotia.imageloaderx.ext.load
import app.common.UiUtils

class UserCell(val user: User) : CementModel<UserCell.UserCellViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_user
    }

    override fun getViewHolderCreator(): IViewHolderCreator<UserCellViewHolder> {
        return viewHolderCreator
    }

    override fun bindData(holder: UserCellViewHolder) {
        super.bindData(holder)
        holder.nameView.text = user.name
        // The id is placed unchanged into the fixed "壳ID：" prefix through a %s placeholder.
        holder.descView.text = String.format("壳ID：%s", user.id)
        holder.avatarView.load(user.avatar2D)
        // The avatar's backdrop is built per user by UiUtils.createUserBackground and replaces
        // whatever background the recycled view held.
        holder.avatarBgView.background = UiUtils.createUserBackground(user)
        // A tap on the avatar opens the user's share card (MultiCallback kind 21).
        ClickUtils.click(holder.avatarView, MultiCallback(this, 21))
    }

    class UserCellViewHolder(itemView: View) : CementViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.name)
        val descView = itemView.findViewById<TextView>(R.id.desc)
        val avatarView = itemView.findViewById<ImageView>(R.id.avatarView)
        val avatarBgView: View = itemView.findViewById(R.id.avatarBg)
    }

    private class UserCellCreator : IViewHolderCreator<UserCellViewHolder> {
        override fun create(itemView: View): UserCellViewHolder {
            return UserCellViewHolder(itemView)
        }
    }

    private val viewHolderCreator: UserCellCreator = UserCellCreator()

}
