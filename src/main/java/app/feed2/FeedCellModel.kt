/*
 * Binds one feed post to a timeline list item: the user header, one scaled content image, an
 * optional caption, and the comment, like, share and more actions. Clicks go to ChannelHelper and
 * to the injected comment callback. Like and delete results come back through small callback
 * classes, which update the feed and redraw through bindLikeState or post an event. bindData must
 * run before updateCommentCount, because bindData stores the holder and rebuilds the comment
 * dialog and controller on each bind.
 */
package app.feed2

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import app.channel.ChannelHelper
import app.comment.CommentController
import app.common.UiUtils
import com.pelrotia.avatar.R
import app.session.ActivityTracker
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.framework.domain.Feed
import com.pelrotia.framework.ui.InputTextMsgDialog
import com.pelrotia.framework.ui.RoundAspectRatioImageView
import com.pelrotia.framework.ui.drag.DragTouchView
import com.pelrotia.imageloaderx.ext.load

class FeedCellModel(@JvmField val feed: Feed, val commentOperationCallback: FeedCommentCell.CommentOperationCallback) : CementModel<FeedCellModel.FeedViewHolder>() {
    private val layoutRes = R.layout.item_timeline_feed
    private val viewHolderCreator = ViewHolderCreator()
    /**
     * Pixel cap on the longer image side requested from the loader; it is used for both sides when
     * the dimensions are unknown.
     */
    private val maxImageSize = 1280
    /**
     * Rebuilt on every bind for the activity current at that moment; reading it before the first
     * bindData throws UninitializedPropertyAccessException.
     */
    lateinit var inputMsgDialog: InputTextMsgDialog
    /**
     * Assigned after the dialog is built; the dialog's send listener reads it only when a comment
     * is sent, which is after this assignment.
     */
    private lateinit var commentController: CommentController

    /**
     * Holder from the most recent bind; updateCommentCount writes through it.
     */
    private lateinit var mHolder: FeedViewHolder

    /**
     * Looks up every view of the item layout once, in the constructor, so later binds reuse the
     * references.
     */
    class FeedViewHolder(itemView: View) : CementViewHolder(itemView) {
        val usernameView = itemView.findViewById<TextView>(R.id.username)
        val avatarView = itemView.findViewById<RoundAspectRatioImageView>(R.id.avatarView)
        val descView = itemView.findViewById<TextView>(R.id.desc)
        val contentView = itemView.findViewById<RoundAspectRatioImageView>(R.id.contentView)
        val contentTouchView = itemView.findViewById<DragTouchView>(R.id.contentTouchView)
        val contentDescView = itemView.findViewById<TextView>(R.id.contentDesc)
        val shareView = itemView.findViewById<View>(R.id.feedShare)
        val likeView = itemView.findViewById<TextView>(R.id.like)
        val commentView = itemView.findViewById<TextView>(R.id.comment)
        val moreView = itemView.findViewById<ImageView>(R.id.feedMore)
        val likeIconView = itemView.findViewById<ImageView>(R.id.likeIcon)
        val commentIconView = itemView.findViewById<ImageView>(R.id.feedComment)
        val avatarBgView = itemView.findViewById<View>(R.id.avatarBg)
    }

    /**
     * One creator instance is kept per model and handed to the adapter through
     * getViewHolderCreator.
     */
    class ViewHolderCreator : IViewHolderCreator<FeedViewHolder> {
        override fun create(view: View): FeedViewHolder {
            return FeedViewHolder(view)
        }
    }

    // Scales the larger side down to maxImageSize while keeping the aspect ratio
    fun computeSize(width: Int?, height: Int?): Pair<Int, Int> {
        // With unknown dimensions the loader gets a square request of maxImageSize on each side.
        if(width == null || height == null) {
            return maxImageSize to maxImageSize
        }
        val max = maxOf(height, width)
        if( max <= maxImageSize ) {
            return width to height
        }
        // Integer division truncates. For example, 2560x1920 gives 1280 by 1920*1280/2560 = 960,
        // and 1000x3000 gives 1000*1280/3000 = 426 by 1280. A large square image takes this
        // branch.
        if( max == width ) {
            return maxImageSize to height * maxImageSize / width
        }else {
            return width * maxImageSize / height to maxImageSize
        }
    }

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun getViewHolderCreator(): IViewHolderCreator<FeedViewHolder> {
        return viewHolderCreator
    }

    /**
     * Changes the stored count by one and redraws the label on the last bound holder; a count of
     * zero or below shows the placeholder text.
     */
    fun updateCommentCount(increase: Boolean) {
        if( increase ) {
            feed.commentCount ++
        } else {
            feed.commentCount --
        }
        if( feed.commentCount > 0 ) {
            mHolder.commentView.text = feed.commentCount.toString()
        } else {
            mHolder.commentView.text = "评论"
        }
    }

    override fun bindData(holder: FeedViewHolder) {
        super.bindData(holder)
        this.mHolder = holder
        // Throws if no activity is tracked.
        val activity = ActivityTracker.currentActivity!!
        inputMsgDialog = InputTextMsgDialog(activity).apply {
            setTitle("")
            inputEditText.hint = "说点什么..."
            showMaxLengthHint()
            sendButton.text = "发送"
            inputEditText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            sendEnabled = false
            // Runs on send; the result returns through CommentClickHandler to
            // commentOperationCallback.
            listener = InputTextMsgDialog.InputTextMsgCallback {
                commentController.sendComment(it, CommentClickHandler(this@FeedCellModel))
            }
        }
        commentController = CommentController(feed)

        holder.avatarView.load(feed.user.avatar2D, R.drawable.icon_avatar_placeholder)
        holder.usernameView.text = feed.user.name
        holder.avatarView.setOnClickListener {
            ChannelHelper.openPersonInfo(feed.user)
        }
        holder.usernameView.setOnClickListener {
            ChannelHelper.openPersonInfo(feed.user)
        }
        holder.avatarBgView.background = UiUtils.createUserBackground(feed.user)
        holder.descView.text = ChannelHelper.formatTime(feed.createTimeSec * 1000)

        // Only the first image is used, so imageList must not be empty. The ratio is width over
        // height (1200x800 gives 1.5), or 1.0 when either side is missing.
        holder.contentTouchView.setAspectRatio(feed.imageList[0].run {
            val imageWidth = width
            val imageHeight = height
            if (imageWidth != null && imageHeight != null) imageWidth.toDouble() / imageHeight else 1.0
        })
        holder.contentTouchView.setDragShowViewId(R.id.drag_show_view)
        holder.contentTouchView.setOnScaleDragListener(FeedContentDragListener(holder))
        holder.contentTouchView.setOnClickListener {
            ChannelHelper.browserFeed(feed)
        }

        // Loads the same first image at the size from computeSize, so a large original is
        // requested downscaled.
        val (width, height) = computeSize(feed.imageList[0].width, feed.imageList[0].height)
        holder.contentView.load(feed.imageList[0].transImg, width, height)

        // A null or empty title hides the caption; each visibility change is also reported to
        // VdsAgent.
        if(feed.title == null || feed.title == "") {
            holder.contentDescView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(holder.contentDescView, View.GONE)
        }else {
            holder.contentDescView.text = feed.title
            holder.contentDescView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(holder.contentDescView, View.VISIBLE)
        }
        // Same label rule as updateCommentCount.
        if( feed.commentCount > 0 ) {
            holder.commentView.text = feed.commentCount.toString()
        } else {
            holder.commentView.text = "评论"
        }

        holder.shareView.setOnClickListener {
            ChannelHelper.shareFeed(feed)
        }

        // Both open this card's comment dialog; a sent comment comes back as a row through
        // commentOperationCallback.
        holder.commentIconView.setOnClickListener(FeedItemClickListener(this, 4))
        holder.commentView.setOnClickListener(FeedItemClickListener(this, 5))

        // The request is chosen from the current flag; the callbacks change the feed and redraw
        // only when the request succeeds.
        holder.likeIconView.setOnClickListener {
            if(feed.isLike) {
                ChannelHelper.unlikeFeed(feed, UnlikeCallback(this, holder))
            }else {
                ChannelHelper.likeFeed(feed, LikeCallback(this, holder))
            }
        }

        holder.moreView.setOnClickListener {
            ChannelHelper.showMoreFeedOperationDialog(feed, DeleteResultCallback(this))
        }
        bindLikeState(holder)
    }

    /**
     * The icon's selected state mirrors isLike, and a like count of zero or below shows the
     * placeholder label. Both bindData and the like and unlike callbacks call this.
     */
    fun bindLikeState(holder: FeedViewHolder) {
        holder.likeIconView.isSelected = feed.isLike
        if(feed.likeCount > 0) {
            holder.likeView.text = feed.likeCount.toString()
        } else {
            holder.likeView.text = "点赞"
        }
    }

    companion object {
        /**
         * Not read anywhere inside this class.
         */
        const val VIEW_TYPE = 0
    }
}
