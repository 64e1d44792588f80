/*
 * Displays a single tip line in a list cell. The text is mutable, and a change reaches the screen
 * only when bindData runs again for this model.
 */
package app.contact.cell

import android.view.View
import android.widget.TextView
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.mnn.R

class TipTextModel(text: String) :
    CementModel<TipTextModel.TipTextViewHolder>() {

    /**
     * Assigning a new value does not refresh the view by itself; bindData must run again to show
     * it.
     */
    var text: String = text

    private val layoutRes = R.layout.cell_layout_friend_select_tip

    private val viewHolderCreator = TipTextCreator()

    override fun bindData(holder: TipTextViewHolder) {
        super.bindData(holder)
        holder.tipView.text = this.text
    }

    class TipTextViewHolder(itemView: View) : CementViewHolder(itemView) {
        val tipView: TextView = itemView.findViewById(R.id.tipText)
    }

    class TipTextCreator : IViewHolderCreator<TipTextViewHolder> {
        override fun create(view: View): TipTextViewHolder {
            return TipTextViewHolder(view)
        }
    }

    override fun getLayoutRes() = layoutRes

    override fun getViewHolderCreator(): IViewHolderCreator<TipTextViewHolder> {
        return viewHolderCreator
    }
}
