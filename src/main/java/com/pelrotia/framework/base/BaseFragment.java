/*
 * Gives fragments one creation path. onCreateView inflates the layout from getLayoutRes, runs
 * initViews and then sets viewInitialized. lazyLoad runs loadData only after that, and only while
 * lazyLoaded is false.
 */
package com.pelrotia.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * Fragment that inflates its layout, lets the subclass find its views once, and loads its data
 * lazily: the first time it is visible as a tab, not when it is created. Subclasses name their layout
 * through getLayoutId or getLayoutRes and find their views in initViews or initView.
 */
public abstract class BaseFragment extends Fragment {
    public View contentView;
    @Nullable
    public Toolbar fragmentToolbar;
    public boolean viewInitialized;
    public boolean lazyLoaded;

    public int getLayoutId() {
        // 0 means no layout. A subclass must override this or getLayoutRes, because inflating 0
        // throws.
        return 0;
    }

    public int getLayoutRes() {
        return getLayoutId();
    }

    public void initViews(@NonNull View contentView) {
        // Overriding initViews without calling super skips initView.
        initView(contentView);
    }

    public void initView(@NonNull View contentView) {
    }

    public void loadData() {
    }

    /**
     * Visible as a page while added and not marked invisible by a pager. Whether the tab host hides
     * it is BaseTabOptionFragment's to track: a tab resumes while still hidden by the transaction
     * that added it, and takes that first resume as its first show.
     */
    public boolean isTabVisible() {
        return isAdded() && getUserVisibleHint();
    }

    /**
     * Loads the data once the views exist; the caller marks it loaded.
     */
    public void lazyLoad() {
        if (viewInitialized && !lazyLoaded) {
            loadData();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutRes(), container, false);
        initViews(contentView);
        // Set after initViews, so a lazyLoad called from inside initViews loads nothing.
        viewInitialized = true;
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // lazyLoaded is not reset, so a recreated view does not load again unless the caller
        // clears it.
        viewInitialized = false;
    }
}
