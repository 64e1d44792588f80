/*
 * Binds one FeedNotice into a row: the author's name, avatar and background, the time, the content
 * text and the notice image. Avatar and name taps open the author's profile, and a row tap goes to
 * NoticeClickListener. The holder comes from the top-level FeedNoticeCreator, held once per model.
 */
package app.feed2

import android.view.View
import android.widget.TextView
import app.common.UiUtils
import app.time.formatTime
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R
import com.pelrotia.framework.domain.FeedNotice
import com.pelrotia.framework.ui.RoundAspectRatioImageView
import com.pelrotia.imageloaderx.ext.load

class FeedNoticeCell(@JvmField val feedNotice: FeedNotice) : CementModel<FeedNoticeCell.FeedNoticeViewHolder>() {

    private val feedNoticeCreator = FeedNoticeCreator()

    override fun getLayoutRes(): Int {
        return R.layout.item_feed_notice
    }

    override fun getViewHolderCreator(): IViewHolderCreator<FeedNoticeViewHolder> {
        return feedNoticeCreator
    }

    override fun bindData(holder: FeedNoticeViewHolder) {
        super.bindData(holder)
        holder.usernameView.text = feedNotice.user.name
        holder.avatarView.load(feedNotice.user.avatar2D)
        // createTimeSec is multiplied by 1000 before formatting, so a value of 5 is passed as
        // 5000.
        holder.commentTimeView.text = formatTime(feedNotice.createTimeSec * 1000)
        holder.avatarBgView.background = UiUtils.createUserBackground(feedNotice.user)

        // The safe calls skip navigation when the user or the id is null.
        holder.avatarView.setOnClickListener {
            feedNotice.user?.id?.let(NavigationDtoControl::userProfile)
        }
        holder.usernameView.setOnClickListener {
            feedNotice.user?.id?.let(NavigationDtoControl::userProfile)
        }
        // A tap on the row opens the moment the notice is about (NoticeClickListener kind 2).
        holder.itemView.setOnClickListener(NoticeClickListener(this, 2))

        holder.commentView.text = feedNotice.content
        holder.feedImageView.load(feedNotice.image)
        // The image view is made visible on every bind, whatever image the notice carries.
        holder.feedImageView.visibility = View.VISIBLE
    }

    class FeedNoticeViewHolder(itemView: View) : CementViewHolder(itemView) {
        val avatarView: RoundAspectRatioImageView = itemView.findViewById(R.id.avatar)
        val usernameView: TextView = itemView.findViewById(R.id.username)
        val commentView: TextView = itemView.findViewById(R.id.comment)
        val commentTimeView: TextView = itemView.findViewById(R.id.commentTime)
        /**
         * Typed as RoundAspectRatioImageView, unlike the plain ImageView in FeedCommentCell's
         * holder.
         */
        val feedImageView: RoundAspectRatioImageView = itemView.findViewById(R.id.feedImg)
        val avatarBgView: View = itemView.findViewById(R.id.avatarBg)
    }
}
