/*
 * When a media player this listener is attached to completes, it restarts the shared ring player
 * in CallManager and sets it to loop. If no ring player is set, it does nothing.
 */
package app.liveroom;

import android.media.MediaPlayer;

public final class LoopPlaybackListener implements MediaPlayer.OnCompletionListener {
   public static final LoopPlaybackListener INSTANCE = new LoopPlaybackListener();

   @Override
   public final void onCompletion(MediaPlayer player) {
      MediaPlayer ringPlayer = CallManager.ringPlayer;
      if(ringPlayer != null) {
         ringPlayer.start();
         ringPlayer.setLooping(true);
      }

   }
}
