/*
 * Renders a user row that can optionally show a checkbox for selection. The checked state lives in
 * the model rather than the view, so it survives recycling. bindData restores that state and
 * reports each toggle by the user, with the user's id, to the optional FriendStateListener. Row
 * clicks go to a ClickDispatcher built from this model and holder.
 */
package app.contact.cell

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.common.AvatarUrlUtil.buildAvatarUrl
import app.common.createUserBackground
import app.feed2.ClickDispatcher
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.mnn.R
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.beVisible
import com.pelrotia.framework.domain.User
import com.pelrotia.imageloaderx.ext.load
import social.FriendStateListener

class UserItemModel(
    var user: User,
    var selectable: Boolean,
    val callback: FriendStateListener?
) : CementModel<UserItemModel.UserItemViewHolder>() {

    private val layoutRes = 2131492944

    private val viewHolderCreator = UserItemCreator()

    /**
     * This is the per-model selection state. It starts unchecked and only the checkbox listener
     * changes it.
     */
    private var checked = false

    override fun bindData(holder: UserItemViewHolder) {
        super.bindData(holder)
        holder.itemView.background = createUserBackground(user)
        holder.nameView.text = user.name
        holder.avatarView.load(buildAvatarUrl(user.avatar2D))
        if (selectable) {
            holder.checkView.beVisible()
            // The listener is cleared first so that restoring the checked state below cannot fire
            // a previous binding's listener, which would report a change for another user on a
            // recycled row.
            holder.checkView.setOnCheckedChangeListener(null)
            holder.checkView.isChecked = checked
            holder.checkView.setOnCheckedChangeListener { _, isChecked ->
                checked = isChecked
                // With a null callback the state is still stored in the model, just not reported.
                callback?.onFriendStateChanged(user.id, isChecked)
            }
        } else {
            holder.checkView.beGone()
        }
        holder.itemView.setOnClickListener(
            ClickDispatcher(this, holder, 1)
        )
    }

    class UserItemViewHolder(itemView: View) : CementViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.name)
        val avatarView: ImageView = itemView.findViewById(R.id.avatarView)
        val checkView: CheckBox =
            itemView.findViewById(R.id.checkView)
    }

    class UserItemCreator : IViewHolderCreator<UserItemViewHolder> {
        override fun create(view: View) =
            UserItemViewHolder(view)
    }

    override fun getLayoutRes() = layoutRes

    override fun getViewHolderCreator(): IViewHolderCreator<UserItemViewHolder> = viewHolderCreator
}
