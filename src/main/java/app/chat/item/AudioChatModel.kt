/*
 * Binds a voice-message chat row: duration text, an unplayed marker, a cover image, and playback
 * through the row's AlphaVideoView when the bubble is tapped. Payload binds take Int codes to stop
 * or start the sound animation without a full rebind. The played flag lives in the message's
 * extras, written on tap and read on each bind. DEFAULT_STATE is restored wherever the animation
 * stops: the release listener, payload 2 and unbind.
 */
package app.chat.item

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.AudioScrollListener
import app.im.message.AllAudioMessage
import app.im.message.AllAudioSetPlayedAction
import app.im.message.AudioMessage
import app.player.Action
import app.player.VideoViewHolder
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.pelrotia.avatar.R
import com.pelrotia.commonuitl.ext.launchX
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.player.AlphaVideoView
import kotlinx.coroutines.GlobalScope

class AudioChatModel(chatData: AllAudioMessage) : BaseChatModel<AudioChatModel.AudioViewHolder>(chatData) {

    companion object {
        private const val DEFAULT_STATE = R.drawable.ic_mine_audio_playing_anim1
    }

    override fun bindData(holder: AudioViewHolder) {
        super.bindData(holder)
        val audioMessage = chatData as AllAudioMessage
        // A trailing double quote follows the duration, so a duration of 12 shows as 12".
        holder.durationText.text = "${audioMessage.duration}\""
        holder.playingIndicator?.run {
            // Only the exact value "1" counts as played and hides the marker; a missing key or any
            // other value shows it.
            visibility = if (audioMessage.extras["audio_is_play"] == "1") {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        when {
            // The cover source is picked in order: remote thumbnail, then local thumbnail file,
            // then the sender's 2D avatar. With no userLiveData no cover is set, and a null user
            // or avatar passes an empty string.
            audioMessage.thumbnailUrl.isNotEmpty() -> {
                holder.videoView.setCoverUrl(audioMessage.thumbnailUrl)
            }
            audioMessage.localThumbnailFile.isNotEmpty() -> {
                holder.videoView.setCoverUrl(audioMessage.localThumbnailFile)
            }
            else -> {
                audioMessage.userLiveData?.let {
                    holder.videoView.setCoverUrl(it.value?.avatar2D ?: "")
                }
            }
        }
        holder.itemContainer.setSafeOnClickListener {
            // The flag is set in memory before the launch, so a rebind that happens before the
            // action finishes already hides the marker.
            audioMessage.extras["audio_is_play"] = "1"
            GlobalScope.launchX { AllAudioSetPlayedAction(audioMessage).invoke() }
            holder.playingIndicator?.visibility = View.GONE
            holder.soundAnim.startSVGAAnim("audio_play.svga", -1)
            // Registered before play so that when the video view is released the animation stops
            // and the icon returns to its resting frame.
            holder.videoView.setReleaseListener(object : Action {
                override fun execute() {
                    holder.soundAnim.stopAnimCompletely()
                    holder.soundAnim.setImageResource(DEFAULT_STATE)
                }
            })
            VideoViewHolder.play(holder.videoView, audioMessage.url)

        }
    }


    /**
     * Super runs first: on empty payloads it calls the full bindData, which resolves to this
     * class's override, and otherwise it applies send-state payloads. Then Int code 2 stops the
     * animation, and code 3 starts it and marks the message played, but only when
     * AudioScrollListener.currentMsgId equals this message's conversationId.
     */
    override fun bindData(holder: AudioViewHolder, payloads: List<Any>) {
        super.bindData(holder, payloads)
        payloads.forEach {
            it ?: return@forEach
            if (it !is Int) {
                return@forEach
            }
            when (it) {
                // playback finished
                2 -> {
                    holder.soundAnim.stopAnimCompletely()
                    holder.soundAnim.setImageResource(DEFAULT_STATE)
                }
                // playback started
                3 -> {
                    if (AudioScrollListener.currentMsgId == chatData.conversationId) {
                        ((chatData as AudioMessage).apply {
                            setAudioPlayed()
                        })
                        holder.playingIndicator?.visibility = View.GONE
                        holder.soundAnim.startSVGAAnim("audio_play.svga", -1)
                    }
                }
            }

        }
    }

    override fun unbind(holder: AudioViewHolder) {
        // Stopped before super.unbind so a recycled holder does not keep animating for another
        // message.
        holder.soundAnim.stopAnimCompletely()
        holder.soundAnim.setImageResource(DEFAULT_STATE)
        super.unbind(holder)
    }


    override val otherLayoutRes: Int
        get() = R.layout.item_other_audio

    override val selfLayoutRes: Int
        get() = R.layout.item_self_audio

    override fun getViewHolderCreator(): IViewHolderCreator<AudioViewHolder> {
        return object : IViewHolderCreator<AudioViewHolder> {
            override fun create(view: View): AudioViewHolder {
                return AudioViewHolder(view)
            }
        }
    }

    class AudioViewHolder(itemView: View) : ChatViewHolder(itemView) {
        lateinit var itemContainer: FrameLayout
        lateinit var durationText: TextView
        var playingIndicator: View? = null
        lateinit var videoView: AlphaVideoView
        lateinit var soundAnim: MomoSVGAImageView

        init {
            itemContainer = itemView.findViewById(R.id.audioItemView)
            val layout: LinearLayout = itemView.findViewById(R.id.audioAnimLayout)
            durationText = itemView.findViewById(R.id.tvDurtionText)
            playingIndicator = itemView.findViewById(R.id.red_point)
            videoView = itemView.findViewById(R.id.videoView)
            soundAnim = itemView.findViewById(R.id.audioSound)
        }

        override val contentView: View
            get() = itemContainer
    }
}
