package com.pelrotia.avatar;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import android.content.SharedPreferences;

import com.mm.mmutil.app.AppContext;
import com.mm.mmutil.task.ThreadUtils;

import app.common.ProcessUtils;
import app.init.AppBootstrap;
import app.init.NoOpObserver;
import callback.Callback;
import nav.InitAction;
import nav.InitRunner;
import nav.Initializer;
import network.client.SchedulerTransformer;
import network.client.ServiceLocator;
import app.nav.WebViewRoute;
import app.route.GotoRouter;
import app.session.ActivityTracker;
import im.sdk.IMConnector;
import prefs.AccountPreferences;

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
        IMConnector.start(this);
        // The avatarapp:// route handlers (app.nav.*Route), under the host their links use; the
        // others come in with their screens.
        GotoRouter.handlers.put("web", new WebViewRoute());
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
        c(new StartUpCallback(bootstrap, this));
    }

    /**
     * Runs the start-up work off the main thread (on it when runAsync is off). The device-id (OAID)
     * lookup that comes first is TaskRunnable kind 12, which is not in the build yet, so the
     * runner is handed no id and keeps the stored one.
     */
    @Override
    public void c(Callback callback) {
        InitRunner runner = new InitRunner(new InitAction(callback, 0));
        if (!InitRunner.runAsync) {
            runner.run("");
        } else {
            ThreadUtils.execute(2, () -> runner.run(""));
        }
    }

    /**
     * The start-up work once the device id is known: in the main process, the one-time activation
     * request and the refresh of the signed-in user.
     */
    static final class StartUpCallback implements Callback {
        private final AppBootstrap bootstrap;
        private final Application application;

        StartUpCallback(AppBootstrap bootstrap, Application application) {
            this.bootstrap = bootstrap;
            this.application = application;
        }

        @Override
        public void onCall(Object o) {
            if (!ProcessUtils.isMainProcess(application)) {
                return;
            }
            SharedPreferences sp = AccountPreferences.appPreferences;
            // The flag is written before the request, so activation is sent at most once.
            if (sp.getInt("app_active", -1) != 1) {
                sp.edit().putInt("app_active", 1).commit();
                ServiceLocator.INSTANCE.api.active()
                        .compose(SchedulerTransformer.IO_MAIN)
                        .compose(SchedulerTransformer.ERROR_ONLY)
                        .subscribe(new NoOpObserver());
            }
            bootstrap.refreshUserInfo();
        }
    }
}
