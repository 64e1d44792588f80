/*
 * List model that inflates item_setting_space and binds nothing; its creator wraps the view in a
 * plain CementViewHolder, so the row only takes up space.
 */
package feed.cell

import android.view.View
import com.pelrotia.avatar.R
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator

/** The blank strip at the top of a settings list. */
class EmptyItemModel : CementModel<CementViewHolder>() {
    override fun getLayoutRes(): Int = R.layout.item_setting_space

    override fun getViewHolderCreator(): IViewHolderCreator<CementViewHolder> =
        object : IViewHolderCreator<CementViewHolder> {
            override fun create(view: View): CementViewHolder = CementViewHolder(view)
        }
}
