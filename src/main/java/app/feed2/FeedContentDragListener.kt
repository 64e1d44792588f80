/*
 * Gives DragTouchView the card's main image to show while dragging or scaling; show and hide need
 * no action.
 */
package app.feed2

import android.view.View
import com.pelrotia.framework.ui.drag.DragTouchView

class FeedContentDragListener(private val holder: FeedCellModel.FeedViewHolder) : DragTouchView.ScaleDragListener {
    override fun createShowView(): View = holder.contentView

    override fun onShown() {}
    override fun onHidden() {}
}
