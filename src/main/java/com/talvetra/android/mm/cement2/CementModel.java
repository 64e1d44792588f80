/*
 * Describes a list row for an adapter that works with untyped CementViewHolders. Each _ method
 * casts the holder to VH and calls the typed hook that a subclass overrides. The payload and
 * previous-model bindData forms default to a full bindData, so a subclass overriding only the
 * single-holder form still binds correctly. Identity defaults to reference equality and content to
 * identity, so by default a row matches only itself.
 */
package com.talvetra.android.mm.cement2;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * One row of a Cement list: its layout, the creator of its holder, and how it binds to that holder.
 * The adapter calls the untyped _ forms; subclasses override the typed ones.
 */
public abstract class CementModel<VH extends CementViewHolder> {

    @LayoutRes
    public abstract int getLayoutRes();

    @NonNull
    public abstract IViewHolderCreator<VH> getViewHolderCreator();

    public void bindData(@NonNull VH holder) {
    }

    public void bindData(@NonNull VH holder, @NonNull List<Object> payloads) {
        bindData(holder);
    }

    public void bindData(@NonNull VH holder, @NonNull CementModel<?> previous) {
        bindData(holder);
    }

    public void unbind(@NonNull VH holder) {
    }

    public void attachedToWindow(@NonNull VH holder) {
    }

    public void detachedFromWindow(@NonNull VH holder) {
    }

    /**
     * Rows of the same layout share a view type, and so their holders.
     */
    public int getViewType() {
        // Holders built by one model's creator may therefore be bound by any other model using
        // that layout.
        return getLayoutRes();
    }

    public boolean shouldSaveViewState() {
        return false;
    }

    public boolean isItemTheSame(@NonNull CementModel<?> item) {
        return this == item;
    }

    public boolean isContentTheSame(@NonNull CementModel<?> item) {
        // By default the same instance always counts as unchanged content.
        return isItemTheSame(item);
    }

    @SuppressWarnings("unchecked")
    public void _bindData(@NonNull CementViewHolder holder) {
        // The cast is unchecked; a holder of another class fails with ClassCastException only
        // inside a subclass's typed override.
        bindData((VH) holder);
    }

    @SuppressWarnings("unchecked")
    public void _bindData(@NonNull CementViewHolder holder, @NonNull List<Object> payloads) {
        bindData((VH) holder, payloads);
    }

    @SuppressWarnings("unchecked")
    public void _bindData(@NonNull CementViewHolder holder, @NonNull CementModel<?> previous) {
        bindData((VH) holder, previous);
    }

    @SuppressWarnings("unchecked")
    public void _unbind(@NonNull CementViewHolder holder) {
        unbind((VH) holder);
    }

    @SuppressWarnings("unchecked")
    public void _attachedToWindow(@NonNull CementViewHolder holder) {
        attachedToWindow((VH) holder);
    }

    @SuppressWarnings("unchecked")
    public void _detachedFromWindow(@NonNull CementViewHolder holder) {
        detachedFromWindow((VH) holder);
    }
}
