/*
 * Handles clicks on the notification settings screen, with one listener per control chosen by id.
 * Id 0 sends the user to system settings when the app's notifications are off. Ids 1 to 4, and any
 * other id, flip a switch image and send its new state to the server, each through its own
 * argument of pushSetting or through pushFriendMomentSetting. The switch flips before the request
 * is sent, so the screen shows the new state at once and the callback gets the value sent.
 */
package app.notify.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.setting.NotifySettingActivity;

import app.binding.SettingsBinding;
import network.client.ServiceLocator;

public final class NotifySettingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 4 have their own cases and every other value falls to
     * the friend moment switch.
     */
    public final int id;
    public final NotifySettingActivity activity;

    public NotifySettingClickListener(NotifySettingActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.id) {
            case 0: {
                Context context = this.activity;
                // Every case first passes the clicked view to VdsAgent.lambdaOnClick, then acts.
                VdsAgent.lambdaOnClick(it);
                // Opens the system settings so the user can turn notifications back on
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    // Any exception while building or starting the intent, such as no screen
                    // handling it, is caught so the click simply has no effect.
                    try {
                        Intent intent = new Intent();
                        // API 26 and later open the app's details page through a package URI, e.g.
                        // package:com.example; older releases use the notification settings action
                        // instead.
                        if (Build.VERSION.SDK_INT >= 26) {
                            // FLAG_ACTIVITY_NEW_TASK lets the start work even though
                            // the context is used as a plain Context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        } else {
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        }
                        // The package name and uid extras are added on both paths.
                        intent.putExtra("app_package", context.getPackageName());
                        intent.putExtra("app_uid", context.getApplicationInfo().uid);
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                // When notifications are already enabled, the click does nothing beyond the
                // VdsAgent call.
                return;
            }
            case 1: {
                NotifySettingActivity activity = this.activity;
                VdsAgent.lambdaOnClick(it);
                SettingsBinding binding = activity.binding;
                ImageView pushSwitch = binding.pushSwitch;
                // The switch is flipped first and then read back, so the sent value is 1 for on
                // and 0 for off; a selected switch becomes unselected and sends 0.
                pushSwitch.setSelected(!pushSwitch.isSelected());
                int selected = activity.binding.pushSwitch.isSelected() ? 1 : 0;
                // Only the first argument carries a value and the other three stay null;
                // ChatPushCallback receives the sent value and the activity.
                activity.request(ServiceLocator.instance.api.pushSetting(selected, null, null, null), new ChatPushCallback(selected, activity));
                return;
            }
            case 2: {
                NotifySettingActivity activity = this.activity;
                VdsAgent.lambdaOnClick(it);
                SettingsBinding binding = activity.binding;
                ImageView messageSwitch = binding.messageSwitch;
                messageSwitch.setSelected(!messageSwitch.isSelected());
                int selected = activity.binding.messageSwitch.isSelected() ? 1 : 0;
                // Here the second argument carries the switch state, with the first, third and
                // fourth left null.
                activity.request(ServiceLocator.instance.api.pushSetting(null, selected, null, null), new InvitePushCallback(selected, activity));
                return;
            }
            case 3: {
                NotifySettingActivity activity = this.activity;
                VdsAgent.lambdaOnClick(it);
                SettingsBinding binding = activity.binding;
                ImageView commentSwitch = binding.commentSwitch;
                commentSwitch.setSelected(!commentSwitch.isSelected());
                int selected = activity.binding.commentSwitch.isSelected() ? 1 : 0;
                // Here the third argument carries the switch state, with the other three left
                // null.
                activity.request(ServiceLocator.instance.api.pushSetting(null, null, selected, null), new CommentPushCallback(selected, activity));
                return;
            }
            case 4: {
                NotifySettingActivity activity = this.activity;
                VdsAgent.lambdaOnClick(it);
                SettingsBinding binding = activity.binding;
                ImageView likeSwitch = binding.likeSwitch;
                likeSwitch.setSelected(!likeSwitch.isSelected());
                int selected = activity.binding.likeSwitch.isSelected() ? 1 : 0;
                // Here the fourth argument carries the switch state, with the first three left
                // null.
                activity.request(ServiceLocator.instance.api.pushSetting(null, null, null, selected), new LikePushCallback(selected, activity));
                return;
            }
            // Any id other than 0 to 4 ends up here.
            default: {
                NotifySettingActivity activity = this.activity;
                VdsAgent.lambdaOnClick(it);
                SettingsBinding binding = activity.binding;
                ImageView friendMomentSwitch = binding.friendMomentSwitch;
                friendMomentSwitch.setSelected(!friendMomentSwitch.isSelected());
                int selected = activity.binding.friendMomentSwitch.isSelected() ? 1 : 0;
                // This switch uses its own call, which takes only the single state value, instead
                // of pushSetting.
                activity.request(ServiceLocator.instance.api.pushFriendMomentSetting(selected), new FriendMomentPushCallback(selected, activity));
                return;
            }
        }
    }
}
