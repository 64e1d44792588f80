/*
 * Supplies a blank list row. The item_common_empty layout is wrapped by PlaceholderCreator in a
 * holder that keeps no view references. The row shows only what the layout defines.
 */
package ui.items

import android.view.View
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R

class PlaceholderModel : CementModel<CementViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_common_empty
    }

    class PlaceholderViewHolder(itemView: View) : CementViewHolder(itemView)

    class PlaceholderCreator : IViewHolderCreator<PlaceholderViewHolder> {
        override fun create(view: View): PlaceholderViewHolder {
            return PlaceholderViewHolder(view)
        }
    }

    override fun bindData(holder: CementViewHolder) {
        // This cast is all bindData does; a holder of another type throws ClassCastException.
        holder as PlaceholderViewHolder
    }

    override fun getViewHolderCreator(): IViewHolderCreator<PlaceholderViewHolder> {
        return creator
    }

    val creator = PlaceholderCreator()
}
