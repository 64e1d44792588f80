/*
 * Reports a choice from the feed publish mode panel. Type 0 forwards index 0 to the panel's
 * callback and any other type forwards 1, after which the panel is dismissed. Without a callback
 * the call does nothing and the panel stays open.
 */
package app.feed;

import com.pelrotia.avatar.feed.FeedPublishModePanel;

import callback.Callback;

public final class FeedPublishModeListener implements Callback {
   // selects which mode index is reported to the panel's callback
   public final int type;
   public final FeedPublishModePanel panel;

   public FeedPublishModeListener(FeedPublishModePanel panel, int type) {
      this.type = type;
      this.panel = panel;
   }

   @Override
   public final void onCall(Object value) {
      switch(type) {
      case 0:
         FeedPublishModePanel panel = this.panel;
         Callback<Integer> callback = panel.callback;
         if(callback != null) {
            callback.onCall(0);
            panel.dismiss();
         }

         return;
      default:
         panel = this.panel;
         callback = panel.callback;
         if(callback != null) {
            callback.onCall(1);
            panel.dismiss();
         }
      }
   }
}
