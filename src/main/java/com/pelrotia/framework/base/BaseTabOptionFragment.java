/*
 * Tracks visibility for fragments hosted as tabs. showFragment and hideFragment update
 * visibleToUser and the showing and hiding flags; the host activity calls them when switching tabs
 * and on pause and resume. lazyLoad runs when the fragment is tab-visible, in its first onResume
 * or when its user-visible hint turns true. tabIndex is saved and restored, so after recreation
 * onActivityCreated places the restored instance back into the activity's tab entry.
 */
package com.pelrotia.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

public abstract class BaseTabOptionFragment
        extends BaseFragment {

    public int tabIndex;

    public boolean visibleToUser = false;
    public boolean showing = false;
    public boolean hiding = false;
    public boolean firstResumed = false;
    public boolean viewCreated = false;

    /**
     * Set by loadTab for preloaded tabs, so one showFragment call is swallowed.
     */
    public boolean skipNextShow = false;

    public boolean selected;

    public Toolbar toolbar;

    @Override
    public final boolean isTabVisible() {
        // A tab hidden by hideFragment counts as invisible even when the base check passes.
        return super.isTabVisible() && visibleToUser;
    }

    public void onReselected() {
    }

    /**
     * Ignored while already hiding. onHideStarted runs only once the view is initialized, so
     * before that only visibleToUser is cleared and hiding stays false.
     */
    public final void hideFragment() {
        if (hiding) {
            return;
        }
        visibleToUser = false;
        if (viewInitialized) {
            onHideStarted();
        }
    }

    public final void showFragment() {
        if (showing) {
            return;
        }

        // Under a BaseScrollTabGroupFragment parent the flag stays set, so every call returns
        // here; elsewhere it is cleared after one skipped call.
        if (skipNextShow) {
            Fragment parent = getParentFragment();
            if (parent == null || !(parent instanceof BaseScrollTabGroupFragment)) {
                skipNextShow = false;
            }
            return;
        }

        if (viewInitialized) {
            visibleToUser = true;
            // For a tab not yet selected, the toolbar comes from its own fragmentToolbar, else
            // from a parent tab fragment's, and its menu is cleared; a scroll tab group prepares
            // it first.
            if (!selected) {
                if (toolbar == null) {
                    toolbar = fragmentToolbar;
                }
                Toolbar tb = toolbar;
                if (tb == null) {
                    Fragment parent = getParentFragment();
                    if (parent == null || !(parent instanceof BaseTabOptionFragment)) {
                        Activity activity = getActivity();
                        if (activity != null && activity instanceof BaseToolbarActivity) {
                            tb = null;
                        }
                    } else {
                        tb = ((BaseTabOptionFragment) parent).fragmentToolbar;
                    }
                }

                if (tb != null) {
                    if (this instanceof BaseScrollTabGroupFragment) {
                        ((BaseScrollTabGroupFragment) this).prepareToolbar();
                    }
                    tb.getMenu().clear();
                }
            }
        }

        // Runs even when the view is not initialized, so showing turns true and later calls return
        // early until onHideStarted.
        onShowStarted();
        setSelectedState(true);
    }

    public void onHideStarted() {
        showing = false;
        hiding = true;
    }

    public void onShowStarted() {
        showing = true;
        hiding = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the activity's tab specs hold no fragment; this puts the restored
            // instance at its saved index, so loadTab does not add a second one.
            if (this.getActivity() instanceof BaseTabGroupActivity) {
                ((BaseTabGroupActivity) getActivity()).tabs.get(tabIndex).fragment = this;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("fragmentIndex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        viewCreated = true;
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 确保调用一次
        if (!firstResumed) {
            // If the tab is visible on the first resume it loads and shows; otherwise it shows
            // only when it was already loaded and marked visible.
            if (super.isTabVisible()) {
                lazyLoad();
                lazyLoaded = true;
                showFragment();
            } else {
                if (lazyLoaded && visibleToUser) {
                    showFragment();
                }
            }
            firstResumed = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentIndex", tabIndex);
    }

    public final void setSelectedState(boolean selected) {
        // Calls before onCreateView are dropped, so selected stays false until the view exists.
        if (viewCreated) {
            this.selected = selected;
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Takes the same branch as the first onResume each time the hint becomes true, so lazyLoad
        // runs on every such call with the tab visible.
        if (getUserVisibleHint()) {
            if (super.isTabVisible()) {
                lazyLoad();
                lazyLoaded = true;
                showFragment();
            } else {
                if (lazyLoaded && visibleToUser) {
                    showFragment();
                }
            }
        }
    }
}
