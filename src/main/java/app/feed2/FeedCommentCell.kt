/*
 * Binds one feed comment into a list row and runs the reply, delete and report actions on it. On
 * each run, bindData builds a new view model and reply dialog, fills the author, text and time,
 * and wires the click and long-click listeners. Taps open the reply dialog, whose send goes
 * through sendComment to FeedPublishManager. Long presses open showOperationDialog, which calls
 * CommunityRepositoryImpl. The three result callbacks read commentOperationCallback and
 * feedWrapper back from this cell to tell the owner the outcome.
 */
package app.feed2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import app.common.UiUtils
import app.feed.UserProfileSpan
import app.session.ActivityTracker
import app.time.formatTime
import app.viewmodel.FeedCommentViewModel
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.mm.mmutil.app.AppContext
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.R
import com.pelrotia.framework.domain.FeedComment
import com.pelrotia.framework.ui.AppCommonDialog
import com.pelrotia.framework.ui.InputTextMsgDialog
import com.pelrotia.framework.ui.RoundAspectRatioImageView
import com.pelrotia.imageloaderx.ext.load

class FeedCommentCell(
    @JvmField val feedComment: FeedComment,
    val commentOperationCallback: CommentOperationCallback,
    val feedWrapper: FeedCellModel?,
) : CementModel<FeedCommentCell.FeedCommentViewHolder>() {

    /**
     * Reassigned on every bindData call; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedCommentViewModel: FeedCommentViewModel

    private val feedCommentCreator = FeedCommentCreator()

    /**
     * Implemented by the list's owner. The result callbacks pass this cell as the model so the
     * owner can find the row, and pass feedWrapper, which may be null, for sent and deleted
     * comments.
     */
    interface CommentOperationCallback {
        fun onCommentSent(comment: FeedComment, commentModel: CementModel<*>, feedModel: FeedCellModel?)
        fun onCommentDeleted(commentModel: CementModel<*>, feedModel: FeedCellModel?)
        fun onCommentReported(commentModel: CementModel<*>)
    }
    

    override fun getLayoutRes(): Int {
        return R.layout.item_feed_comment
    }

    override fun getViewHolderCreator(): IViewHolderCreator<FeedCommentViewHolder> {
        return feedCommentCreator
    }

    override fun bindData(holder: FeedCommentViewHolder) {
        super.bindData(holder)

        feedCommentViewModel = FeedCommentViewModel(feedComment)

        val currentActivity = ActivityTracker.currentActivity
        // The dialog is rebuilt on each bind and needs an activity; the !! throws
        // NullPointerException when ActivityTracker has no current activity.
        inputMsgDialog = InputTextMsgDialog(currentActivity!!)
        inputMsgDialog.setTitle("回复 @" + feedComment.user.name)
        inputMsgDialog.inputEditText.setHint("写评论")
        inputMsgDialog.showMaxLengthHint()
        inputMsgDialog.sendButton.text = "发送"
        inputMsgDialog.inputEditText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        inputMsgDialog.sendEnabled = false
        // Routes the dialog's entered text to sendComment.
        inputMsgDialog.listener = InputTextMsgDialog.InputTextMsgCallback(::sendComment)

        holder.usernameView.text = feedComment.user.name
        holder.avatarView.load(feedComment.user.avatar2D)

        // A reply to another user gets a name prefix; a comment without toUser shows its content
        // unchanged.
        if (feedComment.toUser != null) {
            val commentChildText = "回复${feedComment.toUser.name}：${feedComment.content}"
            val spannableString = SpannableString(commentChildText)
            val span = UserProfileSpan(feedComment.toUser.id)
            // The span covers only the recipient's name. The prefix 回复 fills indices 0 and 1, so
            // for a name "abc" the text is 回复abc：… and the span runs from 2 to 5 (exclusive). The
            // literal 2 must change if the prefix length changes.
            spannableString.setSpan(
                span,
                2,
                2 + feedComment.toUser.name.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            holder.commentView.text = spannableString
        } else {
            holder.commentView.text = feedComment.content
        }
        holder.avatarBgView.background = UiUtils.createUserBackground(feedComment.user)
        // createTimeSec is multiplied by 1000 before formatting, so a value of 60 is passed as
        // 60000.
        holder.commentTimeView.text = formatTime(feedComment.createTimeSec * 1000)

        // The safe calls skip navigation when the user or the id is null.
        holder.avatarView.setOnClickListener {
            feedComment.user?.id?.let(NavigationDtoControl::userProfile)
        }
        holder.usernameView.setOnClickListener {
            feedComment.user?.id?.let(NavigationDtoControl::userProfile)
        }
        holder.commentView.setOnClickListener {
            // When the comment contains a URL span, a tap shows a copy sheet instead of the reply
            // dialog, and the return skips the checks below.
            if (it is TextView && it.hasUrlSpan()) {
                // The clipboard receives feedComment.content, without the 回复 prefix that the view
                // may show.
                ActionSheet(ActivityTracker.currentActivity).apply {
                    item(
                        title = "复制内容",
                        onClick = {
                            val cm =
                                AppContext.getContext()
                                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData: ClipData =
                                ClipData.newPlainText("feed_text", feedComment.content)
                            cm.setPrimaryClip(mClipData)
                            Toaster.show("复制成功")
                        }
                    )
                }.show()
                return@setOnClickListener
            }
            // Replying to one's own comment is blocked; the tap does nothing.
            if (feedComment.user!!.id == ActivityTracker.currentUserId()) {
                return@setOnClickListener
            }
            // While disableComment is set, the tap only shows a toast and no dialog opens.
            if (FeatureControl.disableComment) {
                Toaster.show("发表动态后才能评论")
                return@setOnClickListener
            }
            inputMsgDialog.show()
            VdsAgent.showDialog(inputMsgDialog)
        }
        // A tap on the row applies the same own-comment and disableComment checks as a tap on the
        // comment, but never shows the copy sheet.
        holder.itemView.setOnClickListener {
            if (feedComment.user!!.id == ActivityTracker.currentUserId()) {
                return@setOnClickListener
            }
            if (FeatureControl.disableComment) {
                Toaster.show("发表动态后才能评论")
                return@setOnClickListener
            }
            inputMsgDialog.show()
            VdsAgent.showDialog(inputMsgDialog)
        }
        // Both long-click listeners return true to consume the event, so a long press does not
        // also fire the click listener.
        holder.itemView.setOnLongClickListener {
            showOperationDialog()
            true
        }
        holder.commentView.setOnLongClickListener {
            showOperationDialog()
            true
        }
    }

    /**
     * Set in bindData; the click listeners that open it exist only after a bind.
     */
    lateinit var inputMsgDialog: InputTextMsgDialog
    /**
     * Posts the text under this comment's moment and passes feedComment along. The result goes to
     * a FeedCommentSendCallback bound to this cell.
     */
    private fun sendComment(text: String) {
        FeedPublishManager.postFeedComment(feedComment.momentId, text, feedComment, FeedCommentSendCallback(this))
    }

    // The comment's author or the feed's author may delete it; anyone else may only report it.
    fun showOperationDialog() {
        // When feedWrapper or its feed is null, the second test compares null with the current
        // user id.
        if( feedComment.user.id == ActivityTracker.currentUserId() ||
            feedWrapper?.feed?.userId == ActivityTracker.currentUserId() ) {
            val commonDialog = AppCommonDialog(ActivityTracker.currentActivity)
            commonDialog.setTitle("删除")
            commonDialog.setDesc("是否要删除该评论")
            commonDialog.setNegativeButton("取消", null)
            commonDialog.setSureButton(
                "删除评论"
            ) { it, _ ->
                it.dismiss()
                // The dialog is dismissed before the request starts; DeleteCommentCallback
                // notifies the owner only when the result is true.
                CommunityRepositoryImpl.deleteComment(feedComment.momentId, feedComment.commentId, DeleteCommentCallback(this))
            }
            commonDialog.show()
            VdsAgent.showDialog(commonDialog)
        } else {
            val commonDialog = AppCommonDialog(ActivityTracker.currentActivity)
            commonDialog.setTitle("举报")
            commonDialog.setDesc("是否要举报" + feedComment.user.name + "的评论")
            commonDialog.setNegativeButton("取消", null)
            commonDialog.setSureButton(
                "举报"
            ) { it, _ ->
                it.dismiss()
                // Follows the same dismiss-then-request order; ReportCommentCallback ignores a
                // false result.
                CommunityRepositoryImpl
                    .reportFeedComment(feedComment.momentId, feedComment.commentId, ReportCommentCallback(this))
            }
            commonDialog.show()
            VdsAgent.showDialog(commonDialog)
        }
    }

    class FeedCommentViewHolder(itemView: View) : CementViewHolder(itemView) {
        val avatarView: RoundAspectRatioImageView = itemView.findViewById(R.id.avatar)
        val usernameView: TextView = itemView.findViewById(R.id.username)
        val commentView: TextView = itemView.findViewById(R.id.comment)
        val commentTimeView: TextView = itemView.findViewById(R.id.commentTime)
        /**
         * Looked up along with the other views, but bindData in this class never sets it.
         */
        val feedImageView: ImageView = itemView.findViewById(R.id.feedImg)
        val avatarBgView: View = itemView.findViewById(R.id.avatarBg)
    }

    class FeedCommentCreator : IViewHolderCreator<FeedCommentViewHolder> {
        override fun create(itemView: View): FeedCommentViewHolder {
            return FeedCommentViewHolder(itemView)
        }
    }
}
