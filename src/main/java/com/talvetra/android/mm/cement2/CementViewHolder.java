/*
 * Binds a CementModel to a RecyclerView row and keeps a reference to it, so later unbind and
 * view-state calls reach the model that was bound. The model is recorded after binding and cleared
 * on unbind.
 */
package com.talvetra.android.mm.cement2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Holder of one Cement row. It remembers the model bound to it, so that unbind and view-state saving
 * reach that model.
 */
public class CementViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    private CementModel model;

    public CementViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Nullable
    public CementModel<?> getModel() {
        return model;
    }

    /**
     * Binds model: against the previous model when one is given, else with the payloads, or in full
     * when there are none.
     */
    @SuppressWarnings("unchecked")
    public void bind(@NonNull CementModel model, @Nullable CementModel<?> previous, @NonNull List<Object> payloads) {
        if (previous != null) {
            model._bindData(this, previous);
        } else if (payloads.isEmpty()) {
            model._bindData(this);
        } else {
            model._bindData(this, payloads);
        }
        // Recorded after binding, so getModel still returns the earlier model while the new one
        // binds.
        this.model = model;
    }

    public void unbind() {
        if (model != null) {
            model._unbind(this);
            // Cleared so that a second unbind does nothing.
            model = null;
        }
    }

    public boolean shouldSaveViewState() {
        // An unbound holder never asks to save view state.
        return model != null && model.shouldSaveViewState();
    }
}
