/*
 * Supplies a data-free row: the model names the cell_layout_feed_notice_empty layout, and its
 * creator wraps the inflated view in an empty holder.
 */
package app.feed2

import android.view.View
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R

class BlankSpacerCell : CementModel<BlankSpacerCell.BlankSpacerViewHolder>() {

    /**
     * There is one creator per model instance, and getViewHolderCreator returns this same object
     * on each call.
     */
    private val blankSpacerCreator = BlankSpacerCreator()

    override fun getLayoutRes(): Int {
        return R.layout.cell_layout_feed_notice_empty
    }

    override fun getViewHolderCreator(): IViewHolderCreator<BlankSpacerViewHolder> {
        return blankSpacerCreator
    }

    /**
     * Has no fields, because bindData is not overridden and nothing in the layout is touched.
     */
    class BlankSpacerViewHolder(itemView: View) : CementViewHolder(itemView) {
    }

    class BlankSpacerCreator : IViewHolderCreator<BlankSpacerViewHolder> {
        override fun create(itemView: View): BlankSpacerViewHolder {
            return BlankSpacerViewHolder(itemView)
        }
    }
}
