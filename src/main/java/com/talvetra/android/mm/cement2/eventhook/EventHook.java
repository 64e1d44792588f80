/*
 * SimpleCementAdapter matches a hook to holders by class and, at creation, passes each non-null
 * view from onBind and onBindMany to onEvent.
 */
package com.talvetra.android.mm.cement2.eventhook;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.android.mm.cement2.CementViewHolder;
import com.talvetra.android.mm.cement2.SimpleCementAdapter;

import java.util.List;

/**
 * Wires listeners once into every new holder of the given class: onBind gives the one view to
 * listen on, onBindMany several.
 */
public abstract class EventHook<VH extends CementViewHolder> {
    @NonNull
    public final Class<VH> clazz;

    public EventHook(@NonNull Class<VH> clazz) {
        this.clazz = clazz;
    }

    @Nullable
    public View onBind(@NonNull VH viewHolder) {
        return null;
    }

    @Nullable
    public List<? extends View> onBindMany(@NonNull VH viewHolder) {
        return null;
    }

    /**
     * Runs once per view when the holder is created, not on each bind, so a listener set here
     * outlives rebinding and must look up the row when it fires.
     */
    public abstract void onEvent(@NonNull View view, @NonNull VH viewHolder,
            @NonNull SimpleCementAdapter adapter);
}
