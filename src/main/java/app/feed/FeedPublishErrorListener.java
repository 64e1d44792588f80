/*
 * Handles the button on an error dialog raised while publishing a feed post (type 0) or stylizing
 * its image (any other type). If the matching flag is already set and the text box is empty, the
 * activity finishes. Otherwise the flag is set and the error message goes into tempPath, which the
 * publish click later shows in its retry dialog.
 */
package app.feed;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.feed.FeedPublishActivity;

public final class FeedPublishErrorListener implements DialogInterface.OnClickListener {
   // 0 handles a publish failure, any other value a stylize failure
   public final int type;
   public final FeedPublishActivity activity;
   public final Throwable reason;

   public FeedPublishErrorListener(FeedPublishActivity activity, Throwable reason, int type) {
      this.type = type;
      this.activity = activity;
      this.reason = reason;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      FeedPublishActivity activity;
      Throwable reason;
      boolean failed;
      CharSequence text;
      int type = this.type;
      switch(type) {
      case 0:
         activity = this.activity;
         reason = this.reason;
         VdsAgent.lambdaOnDialogClick(dialog, which);
         failed = activity.publishing;
         text = activity.getBinding().tilFeed.getText();
         // The single & does not short-circuit, so the text length is read even when the flag is
         // false.
         if(failed & (text.length() == 0)) {
            activity.finish();
         } else {
            activity.publishing = true;
            activity.tempPath = reason.getMessage();
         }
         return;
      default:
         activity = this.activity;
         reason = this.reason;
         VdsAgent.lambdaOnDialogClick(dialog, which);
         failed = activity.stylizing;
         text = activity.getBinding().tilFeed.getText();
         if(failed & (text.length() == 0)) {
            activity.finish();
         } else {
            activity.stylizing = true;
            activity.tempPath = reason.getMessage();
         }
      }
   }
}
