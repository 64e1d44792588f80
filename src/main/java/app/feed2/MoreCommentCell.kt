/*
 * bindData formats count into the feed_more_comment_desc string and makes the comment button start
 * FeedCommentActivity. It passes label and count, using the activity found from the tapped view.
 */
package app.feed2

import android.view.View
import android.widget.TextView
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import app.common.findActivity
import com.mm.mmutil.app.AppContext
import com.pelrotia.avatar.feed.FeedCommentActivity
import com.pelrotia.avatar.R

/**
 * Footer row that shows the comment count and opens the moment's comment list for label.
 */
class MoreCommentCell(
    val label: String,
    val count: Int
) : CementModel<MoreCommentCell.MoreCommentViewHolder>() {

    /**
     * Created once per model and returned from every getViewHolderCreator call.
     */
    private val moreCommentCreator = MoreCommentCreator()

    override fun getLayoutRes(): Int {
        return R.layout.layout_feed_comment_more
    }

    override fun getViewHolderCreator(): IViewHolderCreator<MoreCommentViewHolder> {
        return moreCommentCreator
    }

    /**
     * Both bind steps depend only on label and count, so rebinding the same model yields the same
     * row.
     */
    override fun bindData(holder: MoreCommentViewHolder) {
        super.bindData(holder)
        // label is the moment's id; the comment list opens with count as its total.
        holder.commentBtnView.setOnClickListener { FeedCommentActivity.start(it.findActivity(), label, count) }
        // The resource's format specifier must accept an Int; for example, a %d receives count 12
        // as "12". String.format uses the default locale here.
        holder.moreCommentView.text =
            String.format(AppContext.getContext().resources.getString(R.string.feed_more_comment_desc), count)
    }

    class MoreCommentViewHolder(itemView: View) : CementViewHolder(itemView) {
        /**
         * moreComment only displays text; the click listener is set on commentBtn.
         */
        val moreCommentView: TextView = itemView.findViewById(R.id.moreComment)
        val commentBtnView: View = itemView.findViewById(R.id.commentBtn)
    }

    class MoreCommentCreator : IViewHolderCreator<MoreCommentViewHolder> {
        override fun create(itemView: View): MoreCommentViewHolder {
            return MoreCommentViewHolder(itemView)
        }
    }
}
