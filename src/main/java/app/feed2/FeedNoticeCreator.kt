/*
 * Wraps an inflated view in a FeedNoticeViewHolder; FeedNoticeCell keeps one instance and returns
 * it from getViewHolderCreator.
 */
package app.feed2

import android.view.View
import com.talvetra.android.mm.cement2.IViewHolderCreator

class FeedNoticeCreator : IViewHolderCreator<FeedNoticeCell.FeedNoticeViewHolder> {
    override fun create(itemView: View): FeedNoticeCell.FeedNoticeViewHolder {
        return FeedNoticeCell.FeedNoticeViewHolder(itemView)
    }
}
