/*
 * A list model for one blocked user: the framework inflates item_black_user, builds a
 * UserItemHolder through the creator, then calls bindData to fill it from the user. The holder
 * finds its views once when it is created; actionView is left for the list's owner to attach the
 * unblock click, since bindData does not touch it.
 */
package cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.createUserBackground
import com.pelrotia.avatar.R
import com.pelrotia.framework.domain.User
import com.pelrotia.imageloaderx.ext.load
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator

/** A blocked user in the blacklist: avatar, name and the unblock button (actionView). */
class BlackUserCell(val user: User) : CementModel<BlackUserCell.UserItemHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_black_user

    override fun getViewHolderCreator(): IViewHolderCreator<UserItemHolder> =
        object : IViewHolderCreator<UserItemHolder> {
            override fun create(view: View): UserItemHolder = UserItemHolder(view)
        }

    override fun bindData(holder: UserItemHolder) {
        super.bindData(holder)
        holder.nameView.text = user.name
        // The user's background is set first and the avatar2D image is loaded onto the same view.
        holder.avatarView.background = createUserBackground(user)
        holder.avatarView.load(user.avatar2D)
    }

    class UserItemHolder(itemView: View) : CementViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.avatarView)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val actionView: TextView = itemView.findViewById(R.id.action)
    }
}
