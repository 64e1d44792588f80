/*
 * Keeps one app-wide badge count and pushes it to a badge implementation chosen once, when the
 * enum class initializes, from the device manufacturer string. Callers use INSTANCE:
 * setNotification supplies the notification that the notification-based implementation needs, and
 * setBadgeNumber or clearBadgeNumber update the shared static count and forward it.
 */
package app.badge;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.mm.mmutil.app.AppContext;

import u2.ProviderBadger;
import u2.XiaomiBadger;

/**
 * 角标  统一管理类
 */
public enum BadgeManager {
    INSTANCE;

    /**
     * Chosen in the static block below; the match is case-insensitive, and any manufacturer not
     * matched gets ProviderBadger(0).
     */
    public static BadgeUpdater badgeImpl;

    private Notification notification;

    static {
        String manufacturer = Build.MANUFACTURER;

        if (manufacturer.equalsIgnoreCase("Huawei")) {//--------------------------华为手机

            badgeImpl = new ProviderBadger(1);

        } else if (manufacturer.equalsIgnoreCase("samsung")) {//------------------三星手机

            badgeImpl = new ProviderBadger(3);

        } else if (manufacturer.equalsIgnoreCase("vivo")) {//---------------------vivo手机

            badgeImpl = new ProviderBadger(4);

        } else if (manufacturer.equalsIgnoreCase("OPPO")) {//----------------------OPPO手机

            badgeImpl = new ProviderBadger(2);

        } else if (manufacturer.equalsIgnoreCase("Xiaomi")) {//-------------------小米手机

            badgeImpl = new XiaomiBadger();

        } else {//-----------------------------------------------------------------其他手机

            badgeImpl = new ProviderBadger(0);

        }
    }

    /**
     * Static, so the count is shared by every caller; the no-argument setBadgeNumber adds one to
     * it.
     */
    public static int badgeNumber = 0;

    private Application application;


    /**
     * Returns the Application given to init, or null before init; the badge calls themselves use
     * AppContext.getContext() instead.
     */
    public Context getContext() {
        return application;
    }

    public void init(Application application) {
        this.application = application;
    }

    /**
     * 清除数字角标
     */
    public void clearBadgeNumber() {
        try {
            if (badgeImpl == null) {
                return;
            }
            // When the XiaomiBadger has no stored notification, control falls through to the
            // context-based call; any exception is printed and swallowed.
            badgeNumber = 0;
            if (badgeImpl instanceof XiaomiBadger) {
                if (null != notification) {
                    badgeImpl.applyNotificationBadge(notification, 0);
                    return;
                }
            }
            badgeImpl.applyContextBadge(AppContext.getContext(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置角标
     */
    public void setBadgeNumber(int number) {
        if (badgeImpl == null) {
            return;
        }
        badgeNumber = number;
        if (badgeImpl instanceof XiaomiBadger) {
            badgeImpl.applyNotificationBadge(notification, badgeNumber);
        } else {
            badgeImpl.applyContextBadge(AppContext.getContext(), badgeNumber);
        }
    }

    /**
     * 设置角标
     */
    public void setBadgeNumber() {
        if (badgeImpl == null) {
            return;
        }
        // Increments and then applies the new total, e.g. a count of 2 becomes 3 and 3 is sent.
        badgeNumber += 1;
        setBadgeNumber(badgeNumber);
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

}
