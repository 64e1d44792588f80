/*
 * Adapts androidx FragmentManager lifecycle events to the package's own
 * FragmentLifecycleCallbacks, whose methods take plain Object parameters. Each override first
 * calls the androidx base method and then passes the same manager, fragment and extra arguments
 * unchanged to the wrapped callbacks object. This lets one listener type receive events from any
 * fragment manager.
 */
package com.galravan.apm.framework.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class AndroidXFragmentLifecycleCallbacksWrapper extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * This is the forwarding target, fixed at construction; every event dereferences it, so it
     * must be non-null.
     */
    private FragmentLifecycleCallbacks fragmentLifecycleCallbacks;

    public AndroidXFragmentLifecycleCallbacksWrapper(FragmentLifecycleCallbacks fragmentLifecycleCallbacks) {
        this.fragmentLifecycleCallbacks = fragmentLifecycleCallbacks;
    }

    /**
     * The call below widens the arguments to Object, so the receiver has to cast them back to
     * androidx types.
     */
    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle savedInstanceState) {
        // The base androidx method does nothing, so calling super first only keeps the default
        // contract; the forwarded call does the real work.
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        fragmentLifecycleCallbacks.onFragmentActivityCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        super.onFragmentAttached(fm, f, context);
        fragmentLifecycleCallbacks.onFragmentAttached(fm, f, context);
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        fragmentLifecycleCallbacks.onFragmentCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentDestroyed(fm, f);
        fragmentLifecycleCallbacks.onFragmentDestroyed(fm, f);
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentDetached(fm, f);
        fragmentLifecycleCallbacks.onFragmentDetached(fm, f);
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentPaused(fm, f);
        fragmentLifecycleCallbacks.onFragmentPaused(fm, f);
    }

    /**
     * Pre events fire before the fragment's own onAttach, while onFragmentAttached fires after it;
     * the wrapper keeps that pairing by forwarding each one separately.
     */
    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        super.onFragmentPreAttached(fm, f, context);
        fragmentLifecycleCallbacks.onFragmentPreAttached(fm, f, context);
    }

    /**
     * The same before and after split applies here: this precedes the fragment's onCreate, and
     * onFragmentCreated follows it.
     */
    @Override
    public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentPreCreated(fm, f, savedInstanceState);
        fragmentLifecycleCallbacks.onFragmentPreCreated(fm, f, savedInstanceState);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentResumed(fm, f);
        fragmentLifecycleCallbacks.onFragmentResumed(fm, f);
    }

    /**
     * outState is passed on as is, the same reference the manager supplied.
     */
    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
        fragmentLifecycleCallbacks.onFragmentSaveInstanceState(fm, f, outState);
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStarted(fm, f);
        fragmentLifecycleCallbacks.onFragmentStarted(fm, f);
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStopped(fm, f);
        fragmentLifecycleCallbacks.onFragmentStopped(fm, f);
    }

    /**
     * v is the view the fragment returned from onCreateView, forwarded together with the fragment.
     */
    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        fragmentLifecycleCallbacks.onFragmentViewCreated(fm, f, v, savedInstanceState);
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        fragmentLifecycleCallbacks.onFragmentViewDestroyed(fm, f);
    }

}
