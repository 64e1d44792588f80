/*
 * Handles clicks on the feed publish screen, with one instance per button and type picking the
 * action. Types 0 and 1 open the mode panel to reselect the picture, type 2 publishes the post,
 * and any other type asks the activity to show its exit dialog. Publishing checks the activity's
 * publishing and stylizing flags, then its uploadDone flag. Only after both checks pass does it
 * build a single image record from the activity's upload results and send it with the typed text
 * through the API service.
 */
package app.feed;

import android.view.View;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.toast.Toaster;
import com.pelrotia.avatar.feed.FeedPublishActivity;
import com.pelrotia.avatar.feed.FeedPublishModePanel;
import com.pelrotia.framework.domain.FeedImage;
import com.pelrotia.framework.http.api.IApiService;
import com.pelrotia.framework.ui.AppCommonDialog;

import network.client.ServiceLocator;
import converter.FeedImageConverter;
import app.session.ActivityTracker;

import java.util.List;

public final class FeedPublishClickListener implements View.OnClickListener {
   // selects which click action this shared listener runs
   public final int type;
   public final FeedPublishActivity activity;

   public FeedPublishClickListener(FeedPublishActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      FeedPublishActivity activity;
      FeedPublishActivity.Companion companion;

      switch(this.type) {
      case 0:
         activity = this.activity;
         companion = FeedPublishActivity.Companion;
         // Each branch passes the click to VdsAgent before doing its own work.
         VdsAgent.lambdaOnClick(view);
         // Cases 0 and 1 run identical code, so either button opens the same panel with the same
         // callback.
         FeedPublishModePanel.showPanel(activity, "重选后当前的图会被替换", new androidx.camera.camera2.internal.compat.workaround.MultiCallback(activity, 13));
         return;
      case 1:
         activity = this.activity;
         companion = FeedPublishActivity.Companion;
         VdsAgent.lambdaOnClick(view);
         FeedPublishModePanel.showPanel(activity, "重选后当前的图会被替换", new androidx.camera.camera2.internal.compat.workaround.MultiCallback(activity, 13));
         return;
      case 2:
         activity = this.activity;
         companion = FeedPublishActivity.Companion;
         VdsAgent.lambdaOnClick(view);
         // The single | is not short-circuit, so both flags are read. If either flag is set, a
         // retry dialog shows the message kept in tempPath. Its buttons map to
         // FeedPublishDialogListener type 1 for giving up and type 2 for retrying.
         if(activity.publishing | activity.stylizing) {
            AppCommonDialog dialog = new AppCommonDialog(ActivityTracker.currentActivity);
            dialog.setTitle("图片风格化失败了");
            dialog.setDesc(activity.tempPath);
            dialog.setNegativeButton("放弃", new FeedPublishDialogListener(activity, 1));
            dialog.setSureButton("重试", new FeedPublishDialogListener(activity, 2));
            dialog.show();
            VdsAgent.showDialog(dialog);
            return;
         }

         // Publishing is blocked until the upload has finished, and the user only gets a toast.
         if(!activity.uploadDone) {
            Toaster.show("等待转换完成");
            return;
         }

         FeedImage image = new FeedImage();
         image.originalImg = activity.originGuid;
         image.transImg = activity.guid;
         image.ext = "jpg";
         image.width = activity.imageWidth;
         image.height = activity.imageHeight;
         // The one image is wrapped in a list by FeedImageConverter and serialized to JSON. That
         // JSON is what publishFeed takes alongside the text from the tilFeed input.
         List list = FeedImageConverter.toList(image);
         String gsonStr = new Gson().toJson(list);
         ServiceLocator.ApiFactory locatorCompanion = ServiceLocator.apiFactory;
         IApiService apiService = ServiceLocator.INSTANCE.apiService;
         String content = activity.getBinding().tilFeed.getText().toString();
         // The request goes through the activity's subscribeAutoDispose, and FeedPublishCallback
         // receives its result.
         activity.subscribeAutoDispose(apiService.publishFeed(content, gsonStr), new FeedPublishCallback(activity));
         return;
      default:
         activity = this.activity;
         companion = FeedPublishActivity.Companion;
         VdsAgent.lambdaOnClick(view);
         activity.showExitDialog();
      }
   }
}
