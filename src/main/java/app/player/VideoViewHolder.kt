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
    var videoView: AlphaVideoView? = null
}
