/*
 * Confirms a successful request from the live room more-option panel by toasting whether the
 * option is now on or off, judged by the selected state of the panel's icon image. It then stores
 * the inverse of that state in the user's roomDisableNeedKnock, so a selected icon yields false.
 */
package app.liveroom;

import androidx.annotation.NonNull;

import app.binding.LinearImageBaseBinding;
import com.mm.mmutil.toast.Toaster;
import com.pelrotia.avatar.room.LiveRoomMoreOptionPanel;
import com.pelrotia.framework.ui.BaseBottomSheetFragment;

import network.BaseObserver;

public final class LiveRoomOptionCallback extends BaseObserver<Object> {
   public final LiveRoomMoreOptionPanel panel;

   public LiveRoomOptionCallback(LiveRoomMoreOptionPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onSuccess(@NonNull Object result) {
      BaseBottomSheetFragment fragment = this.panel;
      Toaster.show(((LinearImageBaseBinding) fragment.binding).iconImage.isSelected() ? "已开启" : "已关闭");
      LiveRoomMoreOptionPanel panel = this.panel;
      panel.user.roomDisableNeedKnock = !((LinearImageBaseBinding) panel.binding).iconImage.isSelected();
   }
}
