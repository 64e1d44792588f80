package com.pelrotia.avatar;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.camera.camera2.internal.compat.workaround.b_2;

import com.mm.mmutil.app.AppContext;

import app.chat.viewmodel.ActionCallback;
import app.init.AppBootstrap;
import app.nav.ChatRoute;
import app.nav.FeedDetailRoute;
import app.nav.FeedNoticeRoute;
import app.nav.FriendCenterRoute;
import app.nav.FriendListRoute;
import app.nav.MainTabRoute;
import app.nav.UserProfileRoute;
import app.nav.WebUrlRoute;
import app.nav.WebViewRoute;
import app.route.GotoRouter;
import app.session.ActivityTracker;
import prefs.AccountPreferences;

/**
 * The application: sets up the app context, the activity tracker, crash reporting and the
 * avatarapp:// route handlers at start; the start-up work that needs the privacy agreement (device
 * id, activation, user refresh) runs from {@link #onPrivacyGranted()}, at once when the agreement
 * was granted on an earlier run.
 */
public class App extends Application {

    /** Kotlin callers' companion, as Java sees it. */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion COMPANION = new Companion();

    private static App instance;

    public static App instance() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.sContext = this;
        AppContext.DEBUGGABLE = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ActivityTracker.register(this);
        AppBootstrap.InstanceHolder.instance.initRifle(this);
        GotoRouter.handlers.put("web", new WebViewRoute());
        GotoRouter.handlers.put("web_url", new WebUrlRoute());
        GotoRouter.handlers.put("chat", new ChatRoute());
        GotoRouter.handlers.put("feed_detail", new FeedDetailRoute());
        GotoRouter.handlers.put("feed_notice", new FeedNoticeRoute());
        GotoRouter.handlers.put("friend_center", new FriendCenterRoute());
        GotoRouter.handlers.put("friend_list", new FriendListRoute());
        GotoRouter.handlers.put("main_tab", new MainTabRoute());
        GotoRouter.handlers.put("user_profile", new UserProfileRoute());
        if ("1".equals(AccountPreferences.getAccountString("grant", null))) {
            onPrivacyGranted();
        }
    }

    /** Runs the start-up work that waits for the privacy agreement, once per process. */
    public void onPrivacyGranted() {
        AppBootstrap bootstrap = AppBootstrap.InstanceHolder.instance;
        if (bootstrap.initialized) {
            return;
        }
        bootstrap.initialized = true;
        new b_2(this, 0).c(new ActionCallback(bootstrap, this, null, 0));
    }
}
