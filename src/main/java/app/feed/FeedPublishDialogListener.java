/*
 * Handles dialog button presses on the feed publish screen, with one instance per button and type
 * picking the action. Type 0 finishes the activity, and type 1 finishes it only when the text box
 * is empty. Type 2 retries after a stylize failure, and any other type restarts the upload.
 */
package app.feed;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.feed.FeedPublishActivity;
import com.pelrotia.framework.domain.MediaData;

public final class FeedPublishDialogListener implements DialogInterface.OnClickListener {
   // selects which dialog button action this shared listener runs
   public final int type;
   public final FeedPublishActivity activity;

   public FeedPublishDialogListener(FeedPublishActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      FeedPublishActivity activity;
      FeedPublishActivity.Companion companion;
      switch(type) {
      case 0:
         activity = this.activity;
         companion = FeedPublishActivity.Companion;
         VdsAgent.lambdaOnDialogClick(dialog, which);
         activity.finish();
         return;
      case 1:
         activity = this.activity;
         companion = FeedPublishActivity.Companion;
         VdsAgent.lambdaOnDialogClick(dialog, which);
         // If any text has been typed, nothing else happens here and the activity stays open.
         if(activity.getBinding().tilFeed.getText().toString().length() == 0) {
            activity.finish();
         }

         return;
      case 2:
         activity = this.activity;
         companion = FeedPublishActivity.Companion;
         VdsAgent.lambdaOnDialogClick(dialog, which);
         // When stylizing is set, only the upload is restarted. Otherwise progress is shown and
         // the stored mediaData is stylized again, a step skipped when mediaData is null.
         if(activity.stylizing) {
            activity.startUpload();
            return;
         } else {
            activity.startProgress();
            MediaData mediaData = activity.mediaData;
            if(mediaData != null) {
               activity.stylizeImage(mediaData);
            }

            return;
         }
      default:
         activity = this.activity;
         VdsAgent.lambdaOnDialogClick(dialog, which);
         companion = FeedPublishActivity.Companion;
         activity.startUpload();
      }
   }
}
