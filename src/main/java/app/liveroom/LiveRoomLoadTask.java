/*
 * Runs delayed actions for the live room scene view model, with type picking the action. Type 0
 * checks whether loading timed out. Type 1 keeps the room alive and posts a fresh type 1 task
 * under the live_room_unity tag after keepAliveInterval. Every other type dismisses the overlay.
 */
package app.liveroom;

import com.mm.mmutil.task.MomoMainThreadExecutor;
import com.mm.mmutil.toast.Toaster;

import app.common.UiUtils;
import org.aspectj.lang.JoinPoint;

public final class LiveRoomLoadTask implements Runnable {
   // selects which scheduled action this shared task runs
   public final int type;
   public final LiveRoomSceneViewModel owner;

   public LiveRoomLoadTask(LiveRoomSceneViewModel owner, int type) {
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int i = type;
      LiveRoomSceneViewModel value;
      if(i != 0) {
         if(i != 1) {
            // Types 2, 3 and every other value all end in dismissOverlay; these branches differ
            // only in layout.
            if(i != 2) {
               if(i != 3) {
                  LiveRoomSceneViewModel liveRoomSceneViewModel = this.owner;
                  liveRoomSceneViewModel.dismissOverlay();
               } else {
                  value = this.owner;
                  value.dismissOverlay();
               }
            } else {
               value = this.owner;
               value.dismissOverlay();
            }
         } else {
            LiveRoomSceneViewModel viewModel = this.owner;
            viewModel.keepRoomAlive();
            // reschedules itself to keep the room alive periodically
            MomoMainThreadExecutor.postDelayed("live_room_unity", new LiveRoomLoadTask(viewModel, 1), viewModel.keepAliveInterval);
         }
      } else {
         value = this.owner;
         // still loading when this runs: give up and leave the room
         if(value.getOverlayView().getSplashScreen().getVisibility() == 0) {
            value.getOverlayView().leaveRoom();
            UiUtils.findActivity(value.getOverlayView()).finish();
            Toaster.show("场景加载失败");
         }
      }
   }
}
