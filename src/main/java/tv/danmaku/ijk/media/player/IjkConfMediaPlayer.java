/*
 * Declares setSurfaceH, which takes a Surface and does nothing with it.
 */
package tv.danmaku.ijk.media.player;

import android.view.Surface;

public class IjkConfMediaPlayer {
    public void setSurfaceH(Surface surface) {
    }
}
