/*
 * Lets code subscribe once to fragment lifecycle events from every activity in the process. A
 * static block registers an activity listener with ActivityLifeCycleHelper. Just before each
 * activity is created, that listener attaches one shared dispatcher to the activity's fragment
 * managers: the framework manager on API 26 and up, and the androidx manager when the activity
 * derives from FragmentActivity. The dispatcher forwards each fragment event, with its manager and
 * fragment passed as plain Object, to every callbacks object in a static set managed by the
 * register and unregister methods.
 */
package com.galravan.apm.framework.page;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FragmentLifeCycleHelper {

    /**
     * These are the subscribers the dispatcher feeds. Being a HashSet, it stores a callbacks
     * object added twice only once, and dispatch order is unspecified.
     */
    private static Set<FragmentLifecycleCallbacks> sCallbacks = new HashSet<>();

    static {
        // Registering here initializes ActivityLifeCycleHelper, whose static block swaps the
        // instrumentation, so fragment hooks start with the first activity created after this
        // class loads.
        ActivityLifeCycleHelper.registerLifeCycleListener(new ActivityLifeCycleCallbackAdapter() {
            @Override
            public void beforeActivityCreate(Activity activity, Bundle savedInstanceState) {
                // register before super.onCreate
                if (Build.VERSION.SDK_INT >= 26) {
                    android.app.FragmentManager fragmentManager = activity.getFragmentManager();
                    // sFragmentLifecycleCallbacks is declared below this static block and is still
                    // unassigned while the block runs, but it is read only when an activity is
                    // created later, after class initialization has assigned it.
                    fragmentManager.registerFragmentLifecycleCallbacks(new FrameworkFragmentLifecycleCallbacksWrapper(sFragmentLifecycleCallbacks), true);
                }

                // walk up the class hierarchy looking for a FragmentActivity
                Class clazz = activity.getClass();
                // Any failure during the search, such as a cast or class loading error, silently
                // abandons the androidx registration; the framework registration above stays in
                // effect.
                try {
                    // Walks the superclass chain. For MyActivity extends AppCompatActivity extends
                    // FragmentActivity, the third pass matches; a plain Activity climbs to Object
                    // without a match and gets no androidx registration.
                    while (clazz != Object.class && clazz != null) {
                        String className = clazz.getName();
                        // The class is matched by name; on a match the activity is cast, and its
                        // support manager gets a wrapper around the shared dispatcher, again
                        // including child fragments.
                        if ("androidx.fragment.app.FragmentActivity".equals(className)) {
                            FragmentManager fragmentManager = ((FragmentActivity) FragmentActivity.class.cast(activity)).
                                    getSupportFragmentManager();
                            // register before super.onCreate
                            fragmentManager.registerFragmentLifecycleCallbacks(new SupportFragmentLifecycleCallbacksWrapper(sFragmentLifecycleCallbacks), true);
                            // Returning ends the walk after one registration, so a
                            // FragmentActivity on API 26 and up gets two hooks per creation, one
                            // framework and one support.
                            return;
                        } else if ("androidx.fragment.app.FragmentActivity".equals(className)) {
                            // dependency on androidx.fragment:fragment
                            FragmentManager fragmentManager = ((FragmentActivity) FragmentActivity.class.cast(activity)).getSupportFragmentManager();
                            // register before super.onCreate
                            fragmentManager.registerFragmentLifecycleCallbacks(new AndroidXFragmentLifecycleCallbacksWrapper(sFragmentLifecycleCallbacks), true);
                            return;
                        }
                        clazz = clazz.getSuperclass();
                    }
                } catch (Throwable ex) {
                }
            }
        });
    }

    /**
     * This single dispatcher is shared by every activity's managers. Each method calls the empty
     * base method, then hands the same arguments to every object in sCallbacks. Subscribers
     * therefore see events from all activities and both manager kinds, told apart only by the
     * runtime type of the Object arguments.
     */
    private static FragmentLifecycleCallbacks sFragmentLifecycleCallbacks = new FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentActivityCreated(Object object1, Object object2, Bundle savedInstanceState) {
            super.onFragmentActivityCreated(object1, object2, savedInstanceState);
            // A callback that throws stops delivery of this event to the rest of the set.
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentActivityCreated(object1, object2, savedInstanceState);
            }
        }

        @Override
        public void onFragmentAttached(Object object1, Object object2, Context context) {
            super.onFragmentAttached(object1, object2, context);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentAttached(object1, object2, context);
            }
        }

        @Override
        public void onFragmentCreated(Object object1, Object object2, Bundle savedInstanceState) {
            super.onFragmentCreated(object1, object2, savedInstanceState);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentCreated(object1, object2, savedInstanceState);
            }
        }

        @Override
        public void onFragmentDestroyed(Object object1, Object object2) {
            super.onFragmentDestroyed(object1, object2);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentDestroyed(object1, object2);
            }
        }

        @Override
        public void onFragmentDetached(Object object1, Object object2) {
            super.onFragmentDetached(object1, object2);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentDetached(object1, object2);
            }
        }

        @Override
        public void onFragmentPaused(Object object1, Object object2) {
            super.onFragmentPaused(object1, object2);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentPaused(object1, object2);
            }
        }

        @Override
        public void onFragmentPreAttached(Object object1, Object object2, Context context) {
            super.onFragmentPreAttached(object1, object2, context);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentPreAttached(object1, object2, context);
            }
        }

        @Override
        public void onFragmentPreCreated(Object object1, Object object2, Bundle savedInstanceState) {
            super.onFragmentPreCreated(object1, object2, savedInstanceState);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentPreCreated(object1, object2, savedInstanceState);
            }
        }

        @Override
        public void onFragmentResumed(Object object1, Object object2) {
            super.onFragmentResumed(object1, object2);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentResumed(object1, object2);
            }
        }

        // The bundle parameter here is the outState being saved, not a restored state, despite its
        // name.
        @Override
        public void onFragmentSaveInstanceState(Object object1, Object object2, Bundle savedInstanceState) {
            super.onFragmentSaveInstanceState(object1, object2, savedInstanceState);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentSaveInstanceState(object1, object2, savedInstanceState);
            }
        }

        @Override
        public void onFragmentStarted(Object object1, Object object2) {
            super.onFragmentStarted(object1, object2);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentStarted(object1, object2);
            }
        }

        @Override
        public void onFragmentStopped(Object object1, Object object2) {
            super.onFragmentStopped(object1, object2);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentStopped(object1, object2);
            }
        }

        @Override
        public void onFragmentViewCreated(Object object1, Object object2, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(object1, object2, v, savedInstanceState);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentViewCreated(object1, object2, v, savedInstanceState);
            }
        }

        @Override
        public void onFragmentViewDestroyed(Object object1, Object object2) {
            super.onFragmentViewDestroyed(object1, object2);
            Iterator<FragmentLifecycleCallbacks> iterator = sCallbacks.iterator();
            while (iterator.hasNext()) {
                FragmentLifecycleCallbacks callbacks = iterator.next();
                callbacks.onFragmentViewDestroyed(object1, object2);
            }
        }
    };

    /**
     * Adds a subscriber for all future events from any hooked manager; an object already present
     * is not added again.
     */
    public static void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks lifecycleCallbacks) {
        sCallbacks.add(lifecycleCallbacks);
    }

    /**
     * Removing an object that is not in the set changes nothing; with a HashSet, membership
     * follows the subscriber's equals and hashCode.
     */
    public static void unRegisterFragmentLifecycleCallbacks(FragmentLifecycleCallbacks lifecycleCallbacks) {
        sCallbacks.remove(lifecycleCallbacks);
    }

}
