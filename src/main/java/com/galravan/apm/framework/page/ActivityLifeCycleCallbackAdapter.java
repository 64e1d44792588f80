/*
 * Implements every ILifeCycleListener hook as an empty method, so a listener can extend it and
 * override only the before or after events it needs; FragmentLifeCycleHelper does this and
 * overrides just beforeActivityCreate.
 */
package com.galravan.apm.framework.page;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hooks that are not overridden do nothing, so ActivityLifeCycleHelper can call each of them on
 * every activity transition with no effect.
 */
public class ActivityLifeCycleCallbackAdapter implements ActivityLifeCycleHelper.ILifeCycleListener {

    @Override
    public void beforeActivityCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void beforeActivityStart(Activity activity) {

    }

    @Override
    public void beforeActivityStop(Activity activity) {

    }

    @Override
    public void beforeActivityResume(Activity activity) {

    }

    @Override
    public void beforeActivityPause(Activity activity) {

    }

    @Override
    public void beforeActivityDestroy(Activity activity) {

    }

    @Override
    public void afterActivityCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void afterActivityStart(Activity activity) {

    }

    @Override
    public void afterActivityStop(Activity activity) {

    }

    @Override
    public void afterActivityResume(Activity activity) {

    }

    @Override
    public void afterActivityPause(Activity activity) {

    }

    @Override
    public void afterActivityDestroy(Activity activity) {

    }
}
