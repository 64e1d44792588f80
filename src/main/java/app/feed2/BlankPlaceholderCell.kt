/*
 * Supplies a list row that binds no data: the model names the layout_feed_comment_starter layout,
 * and its creator wraps the inflated view in an empty holder, since bindData is not overridden.
 */
package app.feed2

import android.view.View
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R

class BlankPlaceholderCell : CementModel<BlankPlaceholderCell.BlankPlaceholderViewHolder>() {

    /**
     * Built once per model, so getViewHolderCreator returns the same creator on every call.
     */
    private val blankPlaceholderCreator = BlankPlaceholderCreator()

    override fun getLayoutRes(): Int {
        return R.layout.layout_feed_comment_starter
    }

    override fun getViewHolderCreator(): IViewHolderCreator<BlankPlaceholderViewHolder> {
        return blankPlaceholderCreator
    }

    /**
     * Holds no view references, because nothing in this layout changes after inflation.
     */
    class BlankPlaceholderViewHolder(itemView: View) : CementViewHolder(itemView) {
    }

    class BlankPlaceholderCreator : IViewHolderCreator<BlankPlaceholderViewHolder> {
        override fun create(itemView: View): BlankPlaceholderViewHolder {
            return BlankPlaceholderViewHolder(itemView)
        }
    }
}
