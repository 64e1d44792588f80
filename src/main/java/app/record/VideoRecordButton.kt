package app.record

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

/**
 * The chat's hold-to-record button for avatar video messages: pressing starts a recording,
 * releasing inside the button finishes it, releasing outside (or a gesture taken away) cancels it.
 * A press shorter than one second counts as cancelled.
 */
class VideoRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    private var listener: VideoRecordCallback? = null
    private var downAt = 0L
    private var recording = false

    fun setRecordListener(listener: VideoRecordCallback?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downAt = SystemClock.elapsedRealtime()
                recording = true
                isPressed = true
                listener?.onStart()
            }
            MotionEvent.ACTION_UP -> {
                if (!recording) return true
                recording = false
                isPressed = false
                val seconds = (SystemClock.elapsedRealtime() - downAt) / 1000L
                val inside = event.x >= 0 && event.y >= 0 && event.x <= width && event.y <= height
                if (inside && seconds >= 1) {
                    listener?.onRecordFinished(seconds)
                } else {
                    listener?.onCancel()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (!recording) return true
                recording = false
                isPressed = false
                listener?.onCancel()
            }
        }
        return true
    }
}
