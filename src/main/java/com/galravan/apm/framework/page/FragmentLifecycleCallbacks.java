/*
 * Base class for fragment lifecycle subscribers, with an empty body for every event, so subclasses
 * override only what they need. Manager and fragment arrive as Object so that the same subclass
 * serves framework and androidx fragments, and callers cast them to the type they expect.
 */
package com.galravan.apm.framework.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class FragmentLifecycleCallbacks {

    public void onFragmentAttached(Object fm, Object f, Context context) {
    }

    public void onFragmentCreated(Object fm, Object f, Bundle savedInstanceState) {
    }

    public void onFragmentActivityCreated(Object fm, Object f, Bundle savedInstanceState) {
    }

    public void onFragmentViewCreated(Object fm, Object f, View v, Bundle savedInstanceState) {
    }

    public void onFragmentStarted(Object fm, Object f) {
    }

    public void onFragmentResumed(Object fm, Object f) {
    }

    public void onFragmentPaused(Object fm, Object f) {
    }

    public void onFragmentStopped(Object fm, Object f) {
    }

    public void onFragmentSaveInstanceState(Object fm, Object f, Bundle outState) {
    }

    public void onFragmentViewDestroyed(Object fm, Object f) {
    }

    public void onFragmentDestroyed(Object fm, Object f) {
    }

    public void onFragmentDetached(Object fm, Object f) {
    }

    /**
     * Pre events are delivered before their plain counterparts: pre-attached before attached, and
     * pre-created before created.
     */
    public void onFragmentPreAttached(Object fm, Object f, Context context) {
    }

    public void onFragmentPreCreated(Object fm, Object f, Bundle savedInstanceState) {
    }
}
