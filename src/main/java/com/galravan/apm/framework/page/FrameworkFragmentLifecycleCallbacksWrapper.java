/*
 * Adapts the platform android.app FragmentManager lifecycle callbacks to the shared
 * FragmentLifecycleCallbacks delegate, so one listener can observe framework fragments. Every
 * override first runs the base implementation and then forwards the same arguments, unchanged, to
 * the delegate given at construction. The wrapper keeps no state of its own. Once it is registered
 * with a FragmentManager, the manager drives every call.
 */
package com.galravan.apm.framework.page;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

/**
 * The platform FragmentLifecycleCallbacks base class was added in API 26 (O). TargetApi only
 * silences lint and adds no runtime check, so the caller must gate creation and registration on
 * Build.VERSION.SDK_INT.
 */
@TargetApi(Build.VERSION_CODES.O)
public class FrameworkFragmentLifecycleCallbacksWrapper extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * This is the single receiver of every forwarded event; it is set once in the constructor and
     * never replaced.
     */
    private FragmentLifecycleCallbacks fragmentLifecycleCallbacks;

    /**
     * There is no null check here, so a null delegate only surfaces as a NullPointerException on
     * the first lifecycle event the manager dispatches.
     */
    public FrameworkFragmentLifecycleCallbacksWrapper(
            FragmentLifecycleCallbacks fragmentLifecycleCallbacks) {
        this.fragmentLifecycleCallbacks = fragmentLifecycleCallbacks;
    }

    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm,f,savedInstanceState);
        fragmentLifecycleCallbacks.onFragmentActivityCreated(fm, f, savedInstanceState);
    }

    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm,f,context);
        fragmentLifecycleCallbacks.onFragmentAttached(fm, f, context);
    }

    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm,f,savedInstanceState);
        fragmentLifecycleCallbacks.onFragmentCreated(fm,f,savedInstanceState);
    }

    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm,f);
        fragmentLifecycleCallbacks.onFragmentDestroyed(fm,f);
    }

    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        super.onFragmentDetached(fm,f);
        fragmentLifecycleCallbacks.onFragmentDetached(fm,f);
    }

    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm,f);
        fragmentLifecycleCallbacks.onFragmentPaused(fm,f);
    }

    /**
     * This is dispatched before the fragment's onAttach, while onFragmentAttached follows it, so
     * the delegate sees both in that order for each fragment.
     */
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm,f,context);
        fragmentLifecycleCallbacks.onFragmentPreAttached(fm,f,context);
    }

    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentPreCreated(fm,f,savedInstanceState);
        fragmentLifecycleCallbacks.onFragmentPreCreated(fm,f,savedInstanceState);
    }

    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm,f);
        fragmentLifecycleCallbacks.onFragmentResumed(fm,f);
    }

    /**
     * outState is the bundle the fragment is saving into, so anything the delegate writes to it is
     * saved and restored with that fragment.
     */
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        super.onFragmentSaveInstanceState(fm,f,outState);
        fragmentLifecycleCallbacks.onFragmentSaveInstanceState(fm,f,outState);
    }

    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm,f);
        fragmentLifecycleCallbacks.onFragmentStarted(fm,f);
    }

    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm,f);
        fragmentLifecycleCallbacks.onFragmentStopped(fm,f);
    }

    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v,
                                      Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm,f,v,savedInstanceState);
        fragmentLifecycleCallbacks.onFragmentViewCreated(fm, f, v, savedInstanceState);
    }

    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm,f);
        fragmentLifecycleCallbacks.onFragmentViewDestroyed(fm,f);
    }
}
