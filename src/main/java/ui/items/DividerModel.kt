/*
 * Builds a thin divider row for a Cement list. getLayoutRes supplies the layout, the creator wraps
 * the inflated view in a DividerViewHolder, and bindData then writes the model's fields onto that
 * holder. Binding zeroes the line's top and bottom margins, insets both ends by margin dp, and can
 * override the row height.
 */
package ui.items

import android.view.View
import android.view.ViewGroup
import app.common.UiUtils
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.king.zxing.R

class DividerModel : CementModel<CementViewHolder>() {

    /**
     * Inset in dp applied equally to the start and end of the line; 0 removes any inset.
     */
    var margin: Int = 0
    /** Height of the row in dp; 0 keeps the layout's own. */
    var height: Int = 0

    override fun getLayoutRes(): Int {
        return R.layout.item_common_line
    }

    class DividerViewHolder(itemView: View) : CementViewHolder(itemView) {
        val lineView: View = itemView.findViewById(R.id.line)
        val parentView: View = itemView.findViewById(com.google.android.material.R.id.parent)
    }

    class DividerCreator : IViewHolderCreator<DividerViewHolder> {
        override fun create(view: View): DividerViewHolder {
            return DividerViewHolder(view)
        }
    }

    override fun bindData(holder: CementViewHolder) {
        // Relies on the holder having come from getViewHolderCreator; any other holder type throws
        // ClassCastException here.
        holder as DividerViewHolder
        (holder.lineView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = UiUtils.dpToPx(0f)
        (holder.lineView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = UiUtils.dpToPx(0f)
        (holder.lineView.layoutParams as ViewGroup.MarginLayoutParams).setMarginStart(UiUtils.dpToPx(margin.toFloat()))
        (holder.lineView.layoutParams as ViewGroup.MarginLayoutParams).setMarginEnd(UiUtils.dpToPx(margin.toFloat()))
        // Height is only written when positive, so with height 0 a reused holder keeps whatever
        // height was last set; height 1 gives dpToPx(1f) pixels.
        if (height > 0) holder.parentView.layoutParams.height = UiUtils.dpToPx(height.toFloat())
        // The margins were changed in place on the existing layout params, so a layout pass is
        // requested for them to apply.
        holder.lineView.requestLayout()
        holder.parentView.setBackgroundResource(0)
    }

    override fun getViewHolderCreator(): IViewHolderCreator<DividerViewHolder> {
        return creator
    }

    val creator = DividerCreator()
}
