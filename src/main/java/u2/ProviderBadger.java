/*
 * Sets the app's launcher badge count in one of four ways, chosen by kind at construction. Two of
 * them call a launcher ContentProvider method with a Bundle, and two send a broadcast with extras.
 * The package name and the launcher activity's class are looked up again on every call.
 */
package u2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.badge.BadgeUpdater;

/**
 * Launcher badges that go through the launcher's provider or broadcast: kind 1 Huawei, 2 OPPO,
 * 3 Samsung, 4 vivo; kind 0 (any other maker) has no badge to set.
 */
public class ProviderBadger extends BadgeUpdater {
    private final int kind;

    public ProviderBadger(int kind) {
        this.kind = kind;
    }

    @Override
    public void applyContextBadge(Context context, int badgeNumber) {
        if (context == null) {
            return;
        }
        String pkg = context.getPackageName();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // The class of the app's launch activity, or an empty string when the package has no
        // launch intent or the intent has no component.
        String launcherClass = launch != null && launch.getComponent() != null
                ? launch.getComponent().getClassName() : "";
        try {
            // An unknown kind falls through to default and sets nothing. badgeNumber is passed as
            // given, so 0 is sent as 0.
            switch (kind) {
                case 1: {
                    Bundle extra = new Bundle();
                    extra.putString("package", pkg);
                    extra.putString("class", launcherClass);
                    extra.putInt("badgenumber", badgeNumber);
                    // ContentResolver.call throws when no provider answers this authority, and the
                    // catch below turns that into no badge.
                    context.getContentResolver().call(
                            Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                            "change_badge", null, extra);
                    break;
                }
                case 2: {
                    Bundle extra = new Bundle();
                    extra.putInt("app_badge_count", badgeNumber);
                    // Only the count is sent here, with no package or class.
                    context.getContentResolver().call(
                            Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
                    break;
                }
                case 3: {
                    Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                    intent.putExtra("badge_count", badgeNumber);
                    intent.putExtra("badge_count_package_name", pkg);
                    intent.putExtra("badge_count_class_name", launcherClass);
                    // A broadcast with no receiver has no effect and throws nothing, so these
                    // kinds fail silently.
                    context.sendBroadcast(intent);
                    break;
                }
                case 4: {
                    Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
                    intent.putExtra("packageName", pkg);
                    intent.putExtra("className", launcherClass);
                    intent.putExtra("notificationNum", badgeNumber);
                    context.sendBroadcast(intent);
                    break;
                }
                default:
                    break;
            }
        } catch (RuntimeException ignored) {
            // The launcher has no such provider: no badge.
        }
    }
}
