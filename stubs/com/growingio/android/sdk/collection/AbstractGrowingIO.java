/*
 * Stand-in for GrowingIO's tracker entry point (com.growingio.android:vds-android-agent), which no
 * registry here serves. Analytics are left out: it tracks nothing, so there is no user id to clear.
 */
package com.growingio.android.sdk.collection;

public abstract class AbstractGrowingIO {

    private static final AbstractGrowingIO INSTANCE = new AbstractGrowingIO() {
    };

    public static AbstractGrowingIO getInstance() {
        return INSTANCE;
    }

    public void clearUserId() {
    }
}
