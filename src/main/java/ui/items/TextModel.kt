/*
 * Builds a configurable text row. Callers set the public properties, then bindData copies them
 * onto the holder's TextView and parent view, converting margins from dp to pixels. Color and size
 * are applied only when nonzero. Text, margins and background are written on every bind, so these
 * values from a reused holder are always replaced.
 */
package ui.items

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.UiUtils
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.mnn.R
import com.pelrotia.framework.aop.ClickUtils

class TextModel : CementModel<CementViewHolder>() {

    var text: String? = null
    /**
     * Value passed to UiUtils.getColorCompat; 0 leaves the TextView's current color.
     */
    var textColor = 0
    /**
     * Background resource for the parent view; 0 clears any background.
     */
    var backgroundRes = 0
    /**
     * Assigned to TextView.textSize, which reads it as sp; 0 keeps the current size.
     */
    var textSize: Int = 0
    /**
     * Top, bottom and start margins are in dp and are converted to pixels when bound.
     */
    var topMargin: Int = 0
    var bottomMargin: Int = 0
    var startMargin: Int = 0

    override fun getLayoutRes(): Int {
        return R.layout.item_common_text
    }

    override fun getViewHolderCreator(): IViewHolderCreator<TextViewHolder> {
        return creator
    }

    class TextViewHolder(itemView: View) : CementViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.text)
        val parentView: View = itemView.findViewById(com.google.android.material.R.id.parent)
    }

    class TextCreator : IViewHolderCreator<TextViewHolder> {
        override fun create(view: View): TextViewHolder {
            return TextViewHolder(view)
        }
    }

    val creator = TextCreator()

    override fun bindData(holder: CementViewHolder) {
        holder as TextViewHolder
        holder.textView.text = text
        if (textColor != 0) {
            holder.textView.setTextColor(UiUtils.getColorCompat(textColor))
        }
        if (textSize != 0) {
            holder.textView.textSize = textSize.toFloat()
        }
        (holder.textView.layoutParams as RelativeLayout.LayoutParams).topMargin = UiUtils.dpToPx(topMargin.toFloat())
        (holder.textView.layoutParams as RelativeLayout.LayoutParams).bottomMargin = UiUtils.dpToPx(bottomMargin.toFloat())
        (holder.textView.layoutParams as RelativeLayout.LayoutParams).setMarginStart(UiUtils.dpToPx(startMargin.toFloat()))
        // The margins were changed in place on the existing layout params, so a layout pass is
        // requested for them to apply.
        holder.textView.requestLayout()
        holder.parentView.setBackgroundResource(backgroundRes)
        ClickUtils.click(holder.itemView, null)
    }
}
