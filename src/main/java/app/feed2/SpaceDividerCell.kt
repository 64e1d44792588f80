/*
 * Divider row with no data. The model names the layout_feed_seperator layout, and its single
 * creator wraps the inflated view in an empty holder.
 */
package app.feed2

import android.view.View
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R

class SpaceDividerCell : CementModel<SpaceDividerCell.SpaceDividerViewHolder>() {

    /**
     * One creator per model instance, returned on every getViewHolderCreator call.
     */
    private val spaceDividerCreator = SpaceDividerCreator()

    override fun getLayoutRes(): Int {
        return R.layout.layout_feed_seperator
    }

    override fun getViewHolderCreator(): IViewHolderCreator<SpaceDividerViewHolder> {
        return spaceDividerCreator
    }

    /**
     * Has no fields, because bindData is not overridden and the layout is never touched after
     * inflation.
     */
    class SpaceDividerViewHolder(itemView: View) : CementViewHolder(itemView) {
    }

    class SpaceDividerCreator : IViewHolderCreator<SpaceDividerViewHolder> {
        override fun create(itemView: View): SpaceDividerViewHolder {
            return SpaceDividerViewHolder(itemView)
        }
    }
}
