/*
 * Both methods are empty, so a subclass overrides only the one its badge mechanism uses and the
 * other call does nothing.
 */
package app.badge;

import android.app.Notification;
import android.content.Context;

/**
 * 角标适配各自厂商实现
 */
public abstract class BadgeUpdater {


    /**
     * 适配角标方法
     */
    public void applyContextBadge(Context context, int badgeNumber) {

    }


    public void applyNotificationBadge(Notification notification, int badgeNumber) {

    }

}
