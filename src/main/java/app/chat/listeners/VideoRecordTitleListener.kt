/*
 * Serves the chat title bar, where left goes back and right starts a call to the peer, and also
 * handles the video recording callbacks. onStart shows the recording views, picks a fresh file
 * under the im_video directory, stores its path in activity.cachedText and starts the recorder.
 * onCancel and onRecordFinished both hide the views and stop the recorder. Only onRecordFinished
 * sends anything: it wraps the cached path and the cover image in an AllAudioMessage for the
 * current chat.
 */
package app.chat.listeners

import app.liveroom.CallManager
import app.im.message.AllAudioMessage
import app.record.VideoRecordCallback
import app.session.AudioStorage
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.permissions.XXPermissions
import com.pelrotia.avatar.im.view.ChatActivity
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.beVisible
import java.io.File
import java.util.UUID
import com.pelrotia.avatar.R

class VideoRecordTitleListener(private val activity: ChatActivity) : OnTitleBarListener, VideoRecordCallback {

    override fun onLeftClick(titleBar: TitleBar?) {
        activity.onBackPressed()
    }

    override fun onRightClick(titleBar: TitleBar?) {
        val bundle = activity.chatArgs
        if (bundle != null) {
            CallManager.startCall(bundle.chatWith)
        }
    }
    override fun onStart() {
        //开启录音视频
        activity.binding.recording.text = "请说话"
        activity.binding.buttonLeft.beVisible()
        activity.binding.buttonRight.beVisible()
        activity.binding.audioMode.setBackgroundResource(R.drawable.shape_round14_white60)
        activity.videoRecorder.previewView.alpha = 1f
        activity.videoRecorder.isShowing = true
        activity.binding.surfaceViewLayout.beVisible()
        activity.binding.textureView.beVisible()
        // The camera hint is shown only while the CAMERA permission is missing; recording starts
        // either way.
        if (XXPermissions.isGranted(activity, "android.permission.CAMERA")) {
            activity.binding.cameraNotOpenTip.beGone()
        } else {
            activity.binding.cameraNotOpenTip.beVisible()
        }
        activity.binding.recording.beVisible()
        val videoDir = File(AudioStorage.getRootDir(), "im_video")
        if (!videoDir.exists()) {
            videoDir.mkdirs()
        }
        // A random UUID names each recording, so repeated takes do not overwrite each other. The
        // path must be set here because onRecordFinished reads it back.
        activity.cachedText = File(videoDir, UUID.randomUUID().toString()).absolutePath
        activity.videoRecorder.startRecord(activity.cachedText!!)
    }
    override fun onCancel() {
        //取消录音视频
        activity.hideRecordingViews()
        activity.videoRecorder.stopRecord()
    }
    override fun onRecordFinished(time: Long) {
        //发送录音视频
        activity.hideRecordingViews()
        activity.videoRecorder.stopRecord()
        val coverPath = activity.videoRecorder.coverPath.get()

        val sendFile: AllAudioMessage = AllAudioMessage()

        // With no cover, the thumbnail stays unset and the message is still sent.
        if (coverPath != null) sendFile.setLocalThumbnailFile(coverPath)
        sendFile.readState = 1
        sendFile.progress = 10009
        sendFile.setLocalFile(activity.cachedText.toString())
        sendFile.duration = time.toString()
        val args = activity.chatArgs
        // Without chatArgs the recording is stopped but nothing is sent.
        if(args != null) activity.viewModel.sendMessage(sendFile,args.chatType,args.chatWith)
    }
}
