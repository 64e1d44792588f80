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
        return 0;
    }

    public int getLayoutRes() {
        return getLayoutId();
    }

    public void initViews(@NonNull View contentView) {
        initView(contentView);
    }

    public void initView(@NonNull View contentView) {
    }

    public void loadData() {
    }

    /**
     * Visible as a tab while added, not hidden by the tab host, and not hidden as a page.
     */
    public boolean isTabVisible() {
        return isAdded() && !isHidden() && getUserVisibleHint();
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
        viewInitialized = true;
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewInitialized = false;
    }
}
