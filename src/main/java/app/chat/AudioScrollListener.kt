/*
 * Base scroll listener for the chat list: an idle state triggers the subclass's visible-audio
 * pass, and a touch scroll hides the soft keyboard once per gesture. Playback state lives in the
 * companion and is shared by all instances and by ChatTask.
 */
package app.chat

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.kaka.audio.IAudioPlayer

abstract class AudioScrollListener : RecyclerView.OnScrollListener() {

    /**
     * Process-wide state: one player, the auto-play switch, the id of the current message and the
     * keyboard flag.
     */
    companion object {
        var autoPlay = false
        val player = IAudioPlayer.create()
        var currentMsgId = ""
        var keyboardHidden = false
    }

    abstract fun playVisibleAudio()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            playVisibleAudio()
            keyboardHidden = false
        } else if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // keyboardHidden stays true until the next idle state, so repeated touch-scroll events
            // in one drag hide the keyboard only once.
            if (!keyboardHidden) {
                (this as AudioAutoPlayer).delegate.apply {
                    currentFocus?.let {
                        val windowToken = it.windowToken
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(windowToken, 0)
                    }
                }
                keyboardHidden = true
            }
        }
    }
}
