/*
 * Registers once on the Application and counts started activities to detect when the app enters
 * and leaves the foreground. On each resume it stores the page names that RifleHandler reads into
 * every crash report. When the strategy asks for page history, it also queues timestamped page
 * entries that getActivityRecords drains. The page fields are volatile so a crashing or worker
 * thread sees the latest resume. The counter and the records are guarded by the instance lock.
 */
package com.mm.rifle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities: keeps the resumed page for crash reports, records the pages
 * shown (when the strategy records page history) and tells its listener when the app comes to
 * the foreground or leaves it.
 */
public class PageManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Pages recorded between two reads of getActivityRecords; older ones are dropped past this.
     */
    private static final int MAX_RECORDS = 100;

    public interface IAppEventListener {
        void onEnterApp();

        void onExitApp();
    }

    private final List<String> records = new ArrayList<>();
    private IAppEventListener appEventListener;
    private IPageNameProvider pageNameProvider;
    private boolean recordPageHistory;
    /**
     * Activities started but not yet stopped; the app is foreground while this is above zero.
     */
    private int startedCount;
    private volatile String currentPage;
    private volatile String currentAbsolutePage;
    private volatile String currentSubPage;
    private boolean registered;

    private PageManager() {
    }

    /**
     * Holder class: the instance is created on first getInstance call, with thread safety given by
     * class initialisation.
     */
    private static class Holder {
        private static final PageManager INSTANCE = new PageManager();
    }

    public static PageManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A repeated call replaces the listener, provider and history flag, but the lifecycle
     * callbacks are registered only once.
     */
    synchronized void init(Application application, UserStrategy strategy, IAppEventListener listener) {
        this.appEventListener = listener;
        this.pageNameProvider = strategy.getPageNameProvider();
        this.recordPageHistory = strategy.isRecordPageHistory();
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    /**
     * Returns the pages recorded since the last call and clears them.
     */
    public synchronized String[] getActivityRecords() {
        // Copy and clear happen under one lock, so a record added concurrently is returned either
        // now or by the next call, never lost or returned twice.
        String[] result = records.toArray(new String[0]);
        records.clear();
        return result;
    }

    String getCurrentPage() {
        return currentPage;
    }

    String getCurrentAbsolutePage() {
        return currentAbsolutePage;
    }

    String getCurrentSubPage() {
        return currentSubPage;
    }

    synchronized boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean enter;
        synchronized (this) {
            // Only the 0 to 1 transition is an app entry; moving between two activities starts the
            // next one before stopping the previous, so the count never drops to zero in between.
            enter = startedCount++ == 0;
        }
        // The listener runs outside the lock so its code never holds the PageManager monitor.
        if (enter && appEventListener != null) {
            appEventListener.onEnterApp();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String name = activity.getClass().getSimpleName();
        String subName = null;
        if (pageNameProvider != null) {
            try {
                // A provider name overrides the class simple name. If the provider throws, the
                // simple name stays; the sub name stays null if getSecondaryPageName was not
                // reached.
                String provided = pageNameProvider.getPageName(activity);
                if (provided != null) {
                    name = provided;
                }
                subName = pageNameProvider.getSecondaryPageName(activity);
            } catch (Throwable t) {
                CrashLog.printErrStackTrace(t);
            }
        }
        currentPage = name;
        currentSubPage = subName;
        // The fully qualified class name is kept even when the provider renamed the page.
        currentAbsolutePage = activity.getClass().getName();
        if (recordPageHistory) {
            synchronized (this) {
                // Keeps at most MAX_RECORDS entries: adding the 101st drops the oldest.
                if (records.size() >= MAX_RECORDS) {
                    records.remove(0);
                }
                // Entry format is name, a bar, then epoch millis, e.g. MainActivity|1700000000000.
                records.add(name + "|" + System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean exit;
        synchronized (this) {
            // The guard keeps the count from going negative when a stop arrives for an activity
            // started before registration; exit fires only on the 1 to 0 transition.
            exit = startedCount > 0 && --startedCount == 0;
        }
        if (exit && appEventListener != null) {
            appEventListener.onExitApp();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
