/*
 * Renders a section header whose text and top margin come from the constructor, so one layout can
 * serve headers with different spacing above them.
 */
package app.contact.cell

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.mnn.R

class TitleModel(val title: String, val topMargin: Int) :
    CementModel<TitleModel.TitleViewHolder>() {

    private val layoutRes = R.layout.cell_layout_contact_header

    private val viewHolderCreator = TitleCreator()

    override fun bindData(holder: TitleViewHolder) {
        super.bindData(holder)
        holder.titleView.text = title
        holder.itemView.apply {
            // The parent must supply margin layout params, or this cast throws. Reassigning the
            // params requests a new layout, so the margin takes effect. Setting it on every bind
            // matters because a recycled header can keep another model's margin, for example 24
            // pixels left over where this one wants 0.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = this@TitleModel.topMargin
            }
        }
    }

    class TitleViewHolder(itemView: View) : CementViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
    }

    class TitleCreator : IViewHolderCreator<TitleViewHolder> {
        override fun create(view: View): TitleViewHolder {
            return TitleViewHolder(view)
        }
    }

    override fun getLayoutRes() = layoutRes

    override fun getViewHolderCreator(): IViewHolderCreator<TitleViewHolder> {
        return viewHolderCreator
    }
}
