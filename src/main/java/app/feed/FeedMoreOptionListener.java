/*
 * Reports a choice from the feed more-option panel. Each instance forwards index 0 or 1, picked by
 * type, to the panel's callback and then dismisses the panel. When the panel has no callback,
 * nothing happens and the panel stays open.
 */
package app.feed;

import com.pelrotia.avatar.feed.FeedMoreOptionPanel;

import callback.Callback;

public final class FeedMoreOptionListener implements Callback {
   // selects which option index is reported to the panel's callback
   public final int type;
   public final FeedMoreOptionPanel panel;

   public FeedMoreOptionListener(FeedMoreOptionPanel panel, int type) {
      this.type = type;
      this.panel = panel;
   }

   @Override
   public final void onCall(Object value) {
      FeedMoreOptionPanel panel;
      Callback<Integer> callback;
      switch(type) {
      case 0:
         panel = this.panel;
         callback = panel.callback;
         if(callback != null) {
            callback.onCall(0);
            panel.dismiss();
         }

         return;
      // Every type other than 0, not only 1, reports index 1.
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
