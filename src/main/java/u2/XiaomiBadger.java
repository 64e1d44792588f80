/*
 * Only applyNotificationBadge is overridden. It reaches a field and a method on the notification's
 * own class by reflection and changes the object passed in.
 */
package u2;

import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.badge.BadgeUpdater;

/**
 * MIUI's badge: the count rides on the notification's extraNotification.setMessageCount.
 */
public class XiaomiBadger extends BadgeUpdater {
    @Override
    public void applyNotificationBadge(Notification notification, int badgeNumber) {
        if (notification == null) {
            return;
        }
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses. Any
            // failure to find or call, including a null field value, lands in the catch.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extra = field.get(notification);
            Method method = extra.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extra, badgeNumber);
        } catch (Exception ignored) {
            // Not MIUI: no badge.
        }
    }
}
