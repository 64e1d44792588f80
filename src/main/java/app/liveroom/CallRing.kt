/*
 * Plays the ring for a waiting knock or invite and records the answer. CallRing keeps one
 * MediaPlayer in CallManager.ringPlayer, and CallRequestCallback ends the call state once, on
 * accept or refuse.
 */
package app.liveroom

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import com.galravan.mdlog.MDLog

/** The ring while a knock or an invite waits for an answer; CallManager.resetCallState stops it. */
object CallRing {

    fun start(context: Context) {
        // A stored player means a ring is already playing, so a second request doesn't start
        // another.
        if (CallManager.ringPlayer != null) return
        try {
            val player = MediaPlayer()
            player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            player.setOnCompletionListener(LoopPlaybackListener.INSTANCE)
            player.prepare()
            player.start()
            // The player is stored only after start succeeds, so a failed attempt leaves the field
            // null and the next call tries again.
            CallManager.ringPlayer = player
        } catch (e: Exception) {
            // A device without a ringtone still shows the request, silently.
            MDLog.printErrStackTrace("LiveRoomCall", e)
        }
    }
}

/**
 * The answer to a knock or an invite shown in an [EnterRequestDialog]: any answer, or the call
 * state being reset while the dialog comes up, ends the call state for this user.
 */
class CallRequestCallback(private val userId: String, private val timestamp: Long) :
    EnterRequestDialog.RequestCallback {
    /**
     * Makes sure accept and refuse act only once between them, even if both fire.
     */
    private var answered = false

    override fun onAccepted() = finish()

    override fun onRefused() = finish()

    override fun onDismissed() {
        CallManager.callListener = null
    }

    /**
     * True only while no answer has been recorded and CallManager holds no call listener.
     */
    override fun isPending(): Boolean = !answered && CallManager.callListener == null

    private fun finish() {
        if (answered) return
        answered = true
        // This user's answer time is recorded before the state is reset.
        CallManager.knockTimes[userId] = timestamp
        CallManager.resetCallState()
    }
}
