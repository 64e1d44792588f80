/*
 * BottomSheetDialogFragment base built on data binding. onCreateView inflates getLayoutId into
 * binding and onViewCreated then calls initView. onStart, once the dialog exists, applies
 * getDimAmount and, when it is positive, getPeekHeight.
 */
package com.pelrotia.framework.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom panel built from a data-binding layout: subclasses give the layout in getLayoutId and
 * fill {@link #binding} in initView, which runs once the view exists. getDimAmount and
 * getPeekHeight tune the window dim and the collapsed height (0 keeps the sheet's own).
 */
public abstract class BaseBottomSheetFragment<B extends ViewDataBinding> extends BottomSheetDialogFragment {

    /**
     * Null before onCreateView runs.
     */
    public B binding;

    public abstract int getLayoutId();

    public abstract void initView();

    public float getDimAmount() {
        return 0.5f;
    }

    public int getPeekHeight() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment shown as a plain fragment has no dialog, so nothing is tuned.
        if (getDialog() == null) {
            return;
        }
        // Tuned in onStart, each time the sheet starts, after the dialog and its window were
        // created.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setDimAmount(getDimAmount());
        }
        int peekHeight = getPeekHeight();
        // Only a positive value is applied, and only on a BottomSheetDialog, whose behaviour holds
        // the peek height.
        if (peekHeight > 0 && getDialog() instanceof BottomSheetDialog) {
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) getDialog()).getBehavior();
            behavior.setPeekHeight(peekHeight);
        }
    }
}
