package app.player

import android.annotation.SuppressLint

import com.pelrotia.framework.player.AlphaVideoView

/**
 * 视频播放View持有者
 *
 */
object VideoViewHolder {
    /**
     * Holds a View in a static field, so it must be cleared when its screen goes away.
     */
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var videoView: AlphaVideoView? = null

    /**
     * Plays url on view. The view playing before is released first, so one voice video plays at
     * a time.
     */
    fun play(view: AlphaVideoView, url: String) {
        val current = videoView
        if (current != null && current !== view) {
            current.release()
        }
        videoView = view
        view.play(url)
    }
}
