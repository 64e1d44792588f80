/*
 * Reacts to the app moving between foreground and background. On exit it reports page records and
 * arms a 30-second main-thread timer. If the app stays away that long, the timer sets needReport,
 * and the next onEnterApp calls RifleApi.reportCodeBoot once. Coming back before the timer fires
 * cancels it, so short trips to the background report nothing. Both callbacks also forward to
 * CrashEventManager.
 */
package com.mm.rifle;

import android.os.Handler;
import android.os.Looper;

import com.mm.rifle.log.CrashEventManager;

public class AppEventListener implements PageManager.IAppEventListener {

    private boolean needReport;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isPosted;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            CrashLog.i("report code reboot next enter app");
            isPosted = false;
            needReport = true;
        }
    };

    @Override
    public void onEnterApp() {
        CrashLog.i("enter app");
        // isPosted is not cleared here; removing a runnable that already ran or was never queued
        // has no effect.
        if (isPosted) {
            handler.removeCallbacks(runnable);
        }
        if (needReport) {
            needReport = false;
            RifleApi.reportCodeBoot();
        }
        CrashEventManager.getInstance().onEnterApp();
    }

    @Override
    public void onExitApp() {
        CrashLog.i("exit app");
        popPageRecordsData();
        if (isPosted) {
            handler.removeCallbacks(runnable);
        }
        // Any earlier pending timer was removed above, so at most one is queued and the 30 s
        // restarts from the latest exit.
        isPosted = true;
        handler.postDelayed(runnable, 30000L);
        CrashEventManager.getInstance().onExitApp();
    }

    /**
     * Only a non-null, non-empty record array is sent; otherwise nothing is reported.
     */
    private void popPageRecordsData() {
        String[] records = PageManager.getInstance().getActivityRecords();
        if (records != null && records.length != 0) {
            RifleApi.reportPageRecordsASync(records);
        }
    }
}
