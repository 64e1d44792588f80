/*
 * Base for tab pages that contain their own tabs; prepareToolbar does nothing unless overridden.
 */
package com.pelrotia.framework.base;

/**
 * A tab page that itself holds tabs; it prepares the shared toolbar before its page shows.
 */
public abstract class BaseScrollTabGroupFragment extends BaseTabOptionFragment {

    public void prepareToolbar() {
    }
}
