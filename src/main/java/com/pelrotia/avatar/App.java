/*
 * Application entry point. onCreate publishes the static instance and AppContext, registers
 * activity tracking, Rifle, the IM connection, the logout listener and the route table, then runs
 * the gated start-up if the grant is stored. onPrivacyGranted guards that gated start-up with the
 * bootstrap's initialized flag and hands an ActionCallback to start, which runs it through a new
 * MultiCallback.
 */
package com.pelrotia.avatar;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.mm.mmutil.app.AppContext;
import com.mm.mmutil.task.ThreadUtils;
import com.pelrotia.framework.domain.User;

import app.account.AccountListener;
import app.account.AccountManager;
import app.chat.viewmodel.ActionCallback;
import app.init.AppBootstrap;
import callback.Callback;
import androidx.camera.camera2.internal.compat.workaround.MultiCallback;
import nav.Initializer;
import app.nav.ChatRoute;
import app.nav.FeedDetailRoute;
import app.nav.FeedNoticeRoute;
import app.nav.FriendCenterRoute;
import app.nav.FriendListRoute;
import app.nav.MainTabRoute;
import app.nav.StartupTask;
import app.nav.UserProfileRoute;
import app.nav.WebUrlRoute;
import app.nav.WebViewRoute;
import app.route.GotoRouter;
import app.session.ActivityTracker;
import im.sdk.IMConnector;
import prefs.AccountPreferences;
import social.ActivityLifecycleListener;

/**
 * The application: sets up the app context, the activity tracker, crash reporting and the
 * avatarapp:// route handlers at start; the start-up work that needs the privacy agreement (device
 * id, activation, user refresh) runs from {@link #onPrivacyGranted()}, at once when the agreement
 * was granted on an earlier run.
 */
public class App extends Application implements Initializer {

    /** Kotlin callers' companion, as Java sees it. */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion COMPANION = new Companion();

    /**
     * Set at the start of onCreate and null before it; all three static accessors return this same
     * object.
     */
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
        // Assigned before any other step of onCreate, so code started from the later steps can
        // already reach the application through these statics.
        instance = this;
        AppContext.sContext = this;
        // Reads the manifest's debuggable bit: the result is true only when that flag bit is set
        // in the application info.
        AppContext.DEBUGGABLE = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ActivityTracker.register(this);
        // The CPU/RAM probe sets DeviceLevel, which every Unity scene message carries.
        ThreadUtils.execute(2, StartupTask.CPU_INFO_PROBE);
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        AppBootstrap.InstanceHolder.instance.initRifle(this);
        IMConnector.start(this);
        // The listener lives for the whole process and reacts to every logout, wherever it comes
        // from.
        AccountManager.INSTANCE.getListeners().add(new BackToLogin(this));
        // The avatarapp:// route handlers (app.nav.*Route), under the host their links use: "web"
        // is the one the tree names; the others' links come from the server, under the route's name.
        GotoRouter.handlers.put("web", new WebViewRoute());
        GotoRouter.handlers.put("chat", new ChatRoute());
        GotoRouter.handlers.put("feeddetail", new FeedDetailRoute());
        GotoRouter.handlers.put("feednotice", new FeedNoticeRoute());
        GotoRouter.handlers.put("friendcenter", new FriendCenterRoute());
        GotoRouter.handlers.put("friendlist", new FriendListRoute());
        GotoRouter.handlers.put("maintab", new MainTabRoute());
        GotoRouter.handlers.put("userprofile", new UserProfileRoute());
        GotoRouter.handlers.put("weburl", new WebUrlRoute());
        // Only the stored string "1" counts as granted. A missing or different value leaves the
        // gated start-up for a later call of onPrivacyGranted.
        if ("1".equals(AccountPreferences.getAccountString("grant", null))) {
            onPrivacyGranted();
        }
    }

    /** Runs the start-up work that waits for the privacy agreement, once per process. */
    public void onPrivacyGranted() {
        AppBootstrap bootstrap = AppBootstrap.InstanceHolder.instance;
        // The initialized flag on the shared bootstrap turns every call after the first into a
        // no-op, whether it comes from onCreate or a later caller.
        if (bootstrap.initialized) {
            return;
        }
        // Set before start runs, so a call made while the start-up work is still running also
        // returns early.
        bootstrap.initialized = true;
        // ActionCallback's start-up kind: in the main process, activation once and the user refresh.
        start(new ActionCallback(bootstrap, this, null, 0));
    }

    /**
     * Runs the start-up work through the tree's initializer (MultiCallback): off the main thread, after the
     * device-id (OAID) lookup of TaskRunnable kind 12; on it when runAsync is off.
     */
    @Override
    public void start(Callback callback) {
        new MultiCallback(this, 0).start(callback);
    }

    /**
     * Logout (settings, deregistration, an expired session) returns to the launcher, which opens
     * the login now that no session is stored.
     */
    static final class BackToLogin implements AccountListener {
        private final Context context;

        BackToLogin(Context context) {
            this.context = context;
        }

        @Override
        public void onLogin(User user) {
        }

        @Override
        public void onLogout() {
            // NEW_TASK is needed because the context is the application, not an activity.
            // CLEAR_TASK drops the logged-out session's screens, so back cannot return to them.
            context.startActivity(new Intent(context, LaunchActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
