/*
 * Binds one user to a recycled list row through the cement adapter. The layout and holder creator
 * tell the adapter how to build a row, and bindData fills the holder's cached views each time the
 * row shows this model.
 */
package app.avatar.neighbor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.RoundAspectRatioImageView
import com.pelrotia.imageloaderx.ext.load

/**
 * A user row of the neighbour, search and contact lists: avatar, nickname and the neighbour
 * description; [topMargin] px above the row; a tap hands the user to [clickHandler].
 */
class NeighborModel(
    val user: User,
    private val topMargin: Int,
    private val clickHandler: (User) -> Unit
) : CementModel<NeighborModel.NeighborViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.cell_layout_neighbor_user

    override fun getViewHolderCreator(): IViewHolderCreator<NeighborViewHolder> =
        object : IViewHolderCreator<NeighborViewHolder> {
            override fun create(view: View): NeighborViewHolder = NeighborViewHolder(view)
        }

    override fun bindData(holder: NeighborViewHolder) {
        // The base binding runs first. The top margin is then set only when the row's layout
        // params can hold margins; params that are missing or of another kind are left alone.
        super.bindData(holder)
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = topMargin
        holder.avatarView.load(user.avatar2D.orEmpty())
        holder.nameView.text = user.name
        holder.descView.text = user.neighborDesc
        // Visibility is set both ways because holders are reused: a row that hid one user's empty
        // description must show the next user's.
        holder.descView.visibility = if (user.neighborDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is replaced on every bind, so a recycled row always hands over the user it
        // now shows.
        holder.itemView.setOnClickListener { clickHandler(user) }
    }

    class NeighborViewHolder(itemView: View) : CementViewHolder(itemView) {
        val avatarView: RoundAspectRatioImageView = itemView.findViewById(R.id.avatar)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val descView: TextView = itemView.findViewById(R.id.desc)
    }
}
