/*
 * Hosts several tab fragments in one activity. The tabs come from getTabs and are copied into the
 * tabs array in onCreate. On its first call selectTab binds each tab view found in R.id.tabwidget,
 * then loads the requested tab. loadTab creates a fragment only when needed, adds it hidden to
 * R.id.tabcontent and keeps it in its TabSpec until onDestroy removes it. switchFragment hides the
 * old fragment and shows the new one. The selected index is saved to the state bundle and selected
 * again in onResume after recreation; pause and resume reach the current fragment as hideFragment
 * and showFragment.
 */
package com.pelrotia.framework.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.framework.R;

public abstract class BaseTabGroupActivity extends BaseToolbarActivity {

    /**
     * One tab: the fragment class to create, the id of its clickable view inside the tab widget
     * (-1 for none), whether it loads when tabs are first initialized, and, once loadTab runs, the
     * fragment instance.
     */
    public static final class TabSpec
            implements Cloneable {
        public Class<? extends BaseTabOptionFragment> fragmentClass;
        public int containerId;
        public View tabView;
        public boolean preload = false;
        public BaseTabOptionFragment fragment;


        public TabSpec(Class<? extends BaseTabOptionFragment> fragmentClass, int containerResId) {
            this.fragmentClass = fragmentClass;
            this.containerId = containerResId;
        }


        public TabSpec(Class<? extends BaseTabOptionFragment> fragmentClass, int containerId, boolean preload) {
            this.fragmentClass = fragmentClass;
            this.containerId = containerId;
            this.preload = preload;
        }

        /**
         * Copies class, container id, preload flag and tab view but not the fragment, so the copy
         * starts unloaded.
         */
        @Override
        public final Object clone()
                throws CloneNotSupportedException {
            TabSpec tabSpec = new TabSpec(fragmentClass, containerId, preload);
            tabSpec.tabView = tabView;
            return tabSpec;
        }
    }

    public BaseTabOptionFragment currentFragment;
    public ViewGroup tabWidget;
    /**
     * Keyed by position 0..n-1 from getTabs; the loops here read tabs.get(i) for i below size(),
     * which relies on those keys being contiguous.
     */
    public final SparseArray<TabSpec> tabs = new SparseArray<TabSpec>();
    public boolean tabsInitialized;
    public int currentIndex;
    /**
     * Set only when state was restored, so onResume selects the saved currentIndex once, when the
     * content view exists.
     */
    public boolean restoreTabPending = false;

    public abstract TabSpec[] getTabs();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex");
            restoreTabPending = true;
        }

        super.onCreate(savedInstanceState);
        // Each spec is copied field by field without its fragment, so loading later fills the
        // copies and leaves the objects returned by getTabs untouched.
        TabSpec[] tabSpec = getTabs();
        for (int i = 0; i < tabSpec.length; i++) {
            TabSpec spec =
                    new TabSpec(tabSpec[i].fragmentClass, tabSpec[i].containerId,
                            tabSpec[i].preload);
            spec.tabView = tabSpec[i].tabView;
            tabs.put(i, spec);
        }
    }

    @Override
    public void onDestroy() {
        // commitAllowingStateLoss is used because onDestroy can run after state is saved, where a
        // plain commit throws.
        for (int i = 0; i < tabs.size(); ++i) {
            TabSpec tabSpec = tabs.get(i);
            if (tabSpec == null) {
                continue;
            }

            if (tabSpec.fragment != null) {
                FragmentManager fM = getSupportFragmentManager();
                FragmentTransaction fT = fM.beginTransaction();
                fT.remove(tabSpec.fragment);
                fT.commitAllowingStateLoss();
            }
        }
        tabs.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (restoreTabPending) {
            restoreTabPending = false;
            // currentFragment is still null after recreation, so this switch always goes through
            // and also performs the first-time tab view binding.
            selectTab(currentIndex);
        }

        BaseTabOptionFragment fragment = currentFragment;
        // Shows only a fragment whose view exists and that is marked hidden, the state onPause
        // leaves it in.
        if (fragment != null && fragment.viewInitialized && !fragment.visibleToUser) {
            fragment.showFragment();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        BaseTabOptionFragment fragment = currentFragment;
        if (fragment != null && fragment.viewInitialized) {
            fragment.hideFragment();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super first dispatches to the listeners registered on BaseToolbarActivity; only the
        // selected tab fragment then gets the result.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates a tab's fragment at most once; an unknown index or an already loaded tab does
     * nothing. The fragment is added and hidden in the same transaction, so it only appears when
     * switchFragment shows it. Preloaded tabs get skipNextShow, so their first showFragment
     * returns early.
     */
    public final void loadTab(int index) {
        TabSpec tabSpec = tabs.get(index);
        if (tabSpec != null && tabSpec.fragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            BaseTabOptionFragment frag = (BaseTabOptionFragment) Fragment.
                    instantiate(this, tabSpec.fragmentClass.getName());
            frag.tabIndex = index;
            frag.visibleToUser = false;
            if (tabSpec.preload) {
                frag.skipNextShow = true;
            }

            tabSpec.fragment = frag;
            if (!frag.isAdded()) {
                ft.add(R.id.tabcontent, frag);
            }
            // A container id of -1 means the tab has no clickable view to bind.
            if (tabSpec.containerId != -1) {
                tabSpec.tabView = tabWidget.findViewById(tabSpec.containerId);
                tabSpec.tabView.setOnClickListener(onTabClickListener);
            }
            ft.hide(frag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Returns false when position is outside 0..size()-1 or the tab is already current. On the
     * first call it binds views and loads preload tabs from last to first. Example: with 3 tabs,
     * selectTab(3) only initializes and returns false.
     */
    public final boolean selectTab(int position) {
        if (!tabsInitialized) {
            tabWidget = findViewById(R.id.tabwidget);
            for (int i = tabs.size() - 1; i >= 0; i--) {
                if (tabs.get(i).containerId != -1) {
                    View view = tabWidget.findViewById(tabs.get(i).containerId);
                    tabs.get(i).tabView = view;
                    view.setOnClickListener(onTabClickListener);
                }
                if (tabs.get(i).preload) {
                    loadTab(i);
                }
            }
            tabsInitialized = true;
        }

        if (position >= 0 && position < tabs.size()) {
            loadTab(position);
            final BaseTabOptionFragment fragment = tabs.get(position).fragment;
            return switchFragment(fragment);
        }

        return false;
    }

    /**
     * fragment must be non-null unless it equals currentFragment, since its fields are read below.
     * Marks its tab view selected and all others unselected, records its index as currentIndex,
     * then hides the old fragment and shows the new one in one transaction.
     */
    public final boolean switchFragment(BaseTabOptionFragment fragment) {
        if (fragment == currentFragment) {
            return false;
        }

        for (int i = 0; i < tabs.size(); ++i) {
            final View tabView = tabs.get(i).tabView;
            if (fragment == tabs.get(i).fragment) {
                if (tabView != null) {
                    tabView.setSelected(true);
                }
                currentIndex = i;
            } else {
                if (tabView != null) {
                    tabView.setSelected(false);
                }
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseTabOptionFragment oldFragment = currentFragment;
        currentFragment = fragment;

        if (oldFragment != null) {
            oldFragment.hideFragment();
            ft.hide(oldFragment);
            oldFragment.setSelectedState(false);
        }

        // Before the view exists, showing is left to the fragment's own onResume or
        // setUserVisibleHint.
        if (fragment.viewInitialized) {
            fragment.showFragment();
        }

        // ft.show runs as an argument, so the show is queued in the transaction before VdsAgent is
        // notified.
        VdsAgent.onFragmentShow(ft, currentFragment, ft.show(currentFragment));
        fragment.setSelectedState(true);
        ft.commitAllowingStateLoss();
        return true;
    }

    /**
     * Finds the tab whose view was clicked; clicking the current tab again calls onReselected
     * instead of switching.
     */
    public final View.OnClickListener onTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseTabOptionFragment fragment = null;
            int i = 0;
            for (; i < tabs.size(); i++) {
                if (tabs.get(i).tabView == v) {
                    fragment = tabs.get(i).fragment;
                    break;
                }
            }

            // If the tab has its own fragment, switch the tab fragment or notify same fragment
            if (fragment != null) {
                if (currentFragment == fragment) {
                    currentFragment.onReselected();
                } else {
                    switchFragment(fragment);
                }
            } else {
                // No tab matched: the index is out of range, so this only makes sure the tabs are initialized
                selectTab(i);
            }
        }
    };
}
