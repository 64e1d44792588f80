/*
 * Binds a voice-message row in the chat list. It shows the duration, a red unplayed marker, and a
 * blinking bar while the row's audio is playing, and it toggles playback on tap. Playback state is
 * shared through AudioScrollListener: this class reads and writes its player and currentMsgId,
 * using the message's conversationId as the id to compare. A tap plays an existing local file at
 * once. Otherwise it starts a download into the im_audio folder, unless a download is already
 * registered for the URL. Adapter payloads 2 and 3 later stop or start the blink without a full
 * rebind.
 */
package app.chat.item

import com.pelrotia.avatar.R
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.AudioScrollListener
import app.chat.LocalFileSaveTask
import app.common.FileDownloader
import app.common.UiUtils
import app.im.message.AudioMessage
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import app.session.AudioStorage
import java.io.File

class AudioMessageItem(chatData: AudioMessage) : BaseChatModel<AudioMessageItem.AudioViewHolder>(chatData) {

    override fun bindData(holder: AudioViewHolder) {
        super.bindData(holder)
        val audioMessage = this.chatData as AudioMessage
        // The duration gets a trailing double-prime mark, so a duration of 5 shows as 5″.
        holder.durationText.text = "${audioMessage.duration}″"

        // 为未播放标记视图以代码方式创建背景
        holder.statusView?.let { // `?.` 表示安全调用，如果存在才执行
            // The marker is a red rounded rectangle with a 2dp corner radius, converted to pixels
            // for this screen.
            val radius = UiUtils.dpToPx(2f).toFloat() // 圆角半径
            val color = UiUtils.getColorCompat(android.R.color.holo_red_dark) // 背景颜色

            // 以代码方式创建一个圆角矩形背景
            val drawable = GradientDrawable().apply {
                setColor(color)
                shape = GradientDrawable.RECTANGLE
                cornerRadius = radius
            }
            it.background = drawable
        }

        // The marker is hidden once the message is played, and VdsAgent is told about the same
        // visibility change the view receives.
        holder.statusView?.let {
            val visibility = if (audioMessage.isPlayed()) View.GONE else View.VISIBLE
            it.visibility = visibility
            VdsAgent.onSetViewVisibility(it, visibility)
        }

        // 如果消息正在播放，应用闪烁动画
        if (AudioScrollListener.currentMsgId == audioMessage.conversationId && AudioScrollListener.player.isPlaying()) {
            // Only the row whose conversationId equals the shared currentMsgId blinks, and only
            // while the player is actually playing.
            startBlinkAnimation(holder.audioAnimLayout)
        }

        holder.audioItemView.setSafeOnClickListener {
            val player = AudioScrollListener.player
            // Tapping the message that is playing stops it and returns. Tapping any other message
            // stops the current audio first, then falls through to start this one.
            if(player.isPlaying) {//正在播放了
                if( AudioScrollListener.currentMsgId ==  audioMessage.conversationId){//点击的还是当前正在播放的音频,则 停止播放
                    player.stop()
                    return@setSafeOnClickListener
                }
                player.stop()
            }
            // This is recorded before any file check, so this message is already the current one
            // if a download has to run. autoPlay is true only for unplayed messages not sent by
            // this user.
            AudioScrollListener.currentMsgId = audioMessage.conversationId
            AudioScrollListener.autoPlay=!audioMessage.isPlayed() && !isSelf

            // An empty path or a missing file skips to the download step. Otherwise playback
            // starts now, the message is marked played and its marker is hidden.
            if (audioMessage.localFile.length>0 && File(audioMessage.localFile).exists()) {
                player.setAudioFile(File(audioMessage.localFile))
                player.start()
                audioMessage.setAudioPlayed()
                holder.statusView?.let { statusView ->
                    statusView.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(statusView, View.GONE)
                }
                return@setSafeOnClickListener
            }
            // A callback already registered for this URL means a download was already started, so
            // repeated taps do not start another. A null url downloads nothing.
            if(! FileDownloader.getInstance().hasCallback(audioMessage.url)) {
                audioMessage.url?.let {url ->
                    val msgId = audioMessage.conversationId
                    val fileDir = File(AudioStorage.getBaseDir(), "im_audio")
                    if (!fileDir.exists()) {
                        fileDir.mkdirs()
                    }
                    // The file is named after the conversationId inside im_audio, and that folder
                    // is created the first time it is needed.
                    val localFile= File(fileDir,msgId)
                    FileDownloader.getInstance().download(
                        url,
                        localFile.absolutePath,
                        LocalFileSaveTask(audioMessage.chatType, audioMessage.messageId, msgId, localFile)
                    )
                }
            }
        }
    }
    /**
     * This is a partial bind driven by Int payloads. Payload 2 clears the blink. Payload 3 marks
     * the message played, hides the marker and starts the blink, but only when this row is the
     * current one. Other payloads are ignored.
     */
    override fun bindData(holder: AudioViewHolder, payloads: List<Any>) {
         super.bindData(holder, payloads)
        for (payload in payloads) {
            if (payload is Int) {
                 if(payload==2){//当前音频停止播放
                     holder.audioAnimLayout.clearAnimation()
                 }
                 else if(payload==3) { //当前音频开始播放
                     //在同一会话中
                     if (AudioScrollListener.currentMsgId == chatData.conversationId) {
                         (chatData as AudioMessage).setAudioPlayed()
                         holder.statusView?.let {
                             it.visibility = View.GONE
                             VdsAgent.onSetViewVisibility(it, View.GONE)
                         }
                         startBlinkAnimation(holder.audioAnimLayout)
                     }
                 }
            }
        }
    }
    /**
     * 为音频动画条启动一个循环的闪烁（渐隐/渐显）效果。
     */
    fun startBlinkAnimation(layout: LinearLayout?) {// 1.0 (不透明) -> 0.5 (半透明)
        // 动画持续时间 800 毫秒
        val alphaAnimation = AlphaAnimation( 1f, 0.5f)
        // Each cycle fades from opaque to half alpha over 800 ms. REVERSE with INFINITE repeats
        // makes the bar pulse until clearAnimation runs, either on payload 2 or in unbind.
        alphaAnimation.setDuration(800)

        alphaAnimation.setInterpolator(AccelerateInterpolator())


        alphaAnimation.setFillAfter(true)
        alphaAnimation.setRepeatMode(Animation.REVERSE)
        alphaAnimation.setRepeatCount(Animation.INFINITE)

        layout?.startAnimation(alphaAnimation)
    }
    /**
     * 当视图从屏幕移除时调用，停止动画
     */
    public override fun unbind(holder: AudioViewHolder) {
        // Clearing here stops a recycled holder from carrying the blink over to another message.
        holder.audioAnimLayout.clearAnimation()
        super.unbind(holder)
    }
    class AudioViewHolder(itemView: View) : ChatViewHolder(itemView) {
        /**
         * This view is nullable, so a layout without status_view binds without the unplayed
         * marker; every use goes through ?.let.
         */
        val statusView: View? = itemView.findViewById(R.id.status_view)
        val audioItemView: FrameLayout = itemView.findViewById(R.id.audioItemView)

        // 音频动画条
        val audioAnimLayout: LinearLayout = itemView.findViewById(R.id.audioAnimLayout)

        // 时长文本
        val durationText: TextView = itemView.findViewById(R.id.tvDurtionText)

        /**
         * The frame that receives the play/stop tap is also the holder's content view.
         */
        override val contentView: View
            get() = audioItemView
    }

    override val otherLayoutRes: Int
        get() = R.layout.item_audio_master
    override val selfLayoutRes: Int
        get() = R.layout.item_audio_self
    override fun getViewHolderCreator(): IViewHolderCreator<AudioViewHolder> {
        return object : IViewHolderCreator<AudioViewHolder> {
            override fun create(itemView: View): AudioViewHolder {
                return AudioViewHolder(itemView)
            }
        }
    }
}
