/*
 * Hooks the activity lifecycle of the whole process by replacing the instrumentation object held
 * by the current ActivityThread with an ApplicationInstrumentation, once, when this class is first
 * initialized. Listeners added through the static methods live in one shared set. For each create,
 * start, resume, pause, stop and destroy step, the replacement calls every listener's before
 * method, then the base Instrumentation implementation that drives the activity, then every after
 * method. If the swap fails, registration still succeeds but no listener is ever called.
 */
package com.galravan.apm.framework.page;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityLifeCycleHelper {

    public interface ILifeCycleListener {

        void beforeActivityCreate(Activity activity, Bundle savedInstanceState);

        void beforeActivityStart(Activity activity);

        void beforeActivityStop(Activity activity);

        void beforeActivityResume(Activity activity);

        void beforeActivityPause(Activity activity);

        void beforeActivityDestroy(Activity activity);

        void afterActivityCreate(Activity activity, Bundle savedInstanceState);

        void afterActivityStart(Activity activity);

        void afterActivityStop(Activity activity);

        void afterActivityResume(Activity activity);

        void afterActivityPause(Activity activity);

        void afterActivityDestroy(Activity activity);
    }

    /**
     * Copy-on-write set: a lifecycle call iterates a snapshot, so adding or removing during
     * iteration is safe, and a listener registered twice is held once.
     */
    private static Set<ILifeCycleListener> lifeCycleListeners = new CopyOnWriteArraySet<>();

    static {
        // This runs on first use of the class, so activities created before that point produced no
        // events.
        replaceInstrumentation();
    }

    /**
     * Any reflective failure, such as a missing method or field or a refused access, is swallowed
     * and leaves the existing instrumentation in place.
     */
    private static void replaceInstrumentation() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            // The method is static, so invoke takes a null receiver and returns this process's
            // thread object.
            Object activityThread = currentActivityThreadMethod.invoke(null);
            Field mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            Instrumentation mBase = (Instrumentation) mInstrumentationField.get(activityThread);
            // The instrumentation read out just before is handed to the replacement's constructor.
            mInstrumentationField.set(activityThread, new ApplicationInstrumentation(mBase));
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null listener is ignored, and adding one that is already present leaves the set unchanged.
     */
    public static void registerLifeCycleListener(ILifeCycleListener listener) {
        if(listener == null) {
            return;
        }
        lifeCycleListeners.add(listener);
    }

    /**
     * Null is ignored, and removing a listener that was never added does nothing.
     */
    public static void unRegisterLifeCycleListener(ILifeCycleListener listener) {
        if(listener == null) {
            return;
        }
        lifeCycleListeners.remove(listener);
    }


    /**
     * Each override brackets the framework call. Listeners in the set when iteration starts see
     * the before event, then the activity runs its own callback through super, then the same
     * listeners see the after event.
     */
    public static class ApplicationInstrumentation extends Instrumentation {
        public Instrumentation mBase;

        public ApplicationInstrumentation(Instrumentation mBase) {
            this.mBase = mBase;
        }

        /* *********************** Activity的生命周期回调  *********************** */

        @Override
        public void callActivityOnCreate(Activity activity, Bundle icicle) {
            // Listeners run on the calling thread in set order; one that throws stops the
            // remaining listeners and the super call for this step.
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.beforeActivityCreate(activity, icicle);
            }
            // Instrumentation's own implementation is what calls the activity's onCreate, so
            // anything a before listener sets up is in place when the activity's own code runs.
            super.callActivityOnCreate(activity, icicle);
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.afterActivityCreate(activity, icicle);
            }

        }

        @Override
        public void callActivityOnDestroy(Activity activity) {
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.beforeActivityDestroy(activity);
            }
            super.callActivityOnDestroy(activity);
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.afterActivityDestroy(activity);
            }

        }

        @Override
        public void callActivityOnPause(Activity activity) {
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.beforeActivityPause(activity);
            }
            super.callActivityOnPause(activity);
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.afterActivityPause(activity);
            }

        }

        @Override
        public void callActivityOnResume(Activity activity) {
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.beforeActivityResume(activity);
            }
            super.callActivityOnResume(activity);
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.afterActivityResume(activity);
            }
        }

        @Override
        public void callActivityOnStart(Activity activity) {
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.beforeActivityStart(activity);
            }
            super.callActivityOnStart(activity);
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.afterActivityStart(activity);
            }

        }

        @Override
        public void callActivityOnStop(Activity activity) {
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.beforeActivityStop(activity);
            }
            super.callActivityOnStop(activity);
            for(ILifeCycleListener listener : lifeCycleListeners) {
                listener.afterActivityStop(activity);
            }
        }
    }
}
