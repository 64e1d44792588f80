package nav;

import android.text.TextUtils;

import app.nav.OaidInitHelper;
import prefs.AccountPreferences;

/**
 * Gets the device id (OAID) through the MSA SDK, as its {@link OaidInitHelper}, then runs the
 * start-up action. {@link #run(String)} takes the id found ("" when there is none) and keeps a
 * non-empty one in the "app_oaid" preference that AppBootstrap.getOaid reads.
 */
public final class InitRunner extends OaidInitHelper {
    /** Whether the id is looked up on a worker thread; when false it is skipped and run now. */
    public static boolean runAsync = true;

    private final Runnable action;

    public InitRunner(Runnable action) {
        this.action = action;
    }

    public void run(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            AccountPreferences.appPreferences.edit().putString("app_oaid", oaid).apply();
        }
        action.run();
    }

    @Override
    public void onResult(String oaid) {
        run(oaid);
    }
}
