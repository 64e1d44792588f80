/*
 * Turns the generic hook into a click listener: onEvent runs once for each view a subclass
 * returns, and the listener it sets works out the row only when tapped, so a recycled holder
 * reports its current row.
 */
package com.talvetra.android.mm.cement2.eventhook;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.android.mm.cement2.CementModel;
import com.talvetra.android.mm.cement2.CementViewHolder;
import com.talvetra.android.mm.cement2.SimpleCementAdapter;

/**
 * Calls onClick with the holder's current position and model when a bound view is tapped.
 */
public abstract class OnClickEventHook<VH extends CementViewHolder> extends EventHook<VH> {

    public OnClickEventHook(@NonNull Class<VH> clazz) {
        super(clazz);
    }

    public abstract void onClick(@NonNull View view, @NonNull VH viewHolder, int position,
            @NonNull CementModel<?> model);

    @Override
    public void onEvent(@NonNull View view, @NonNull VH viewHolder, @NonNull SimpleCementAdapter adapter) {
        view.setOnClickListener(v -> {
            // Read at tap time, since the holder may show another row than when it was created.
            int position = viewHolder.getAdapterPosition();
            CementModel<?> model = adapter.getModel(position);
            // A holder being removed or not yet laid out gives NO_POSITION, and getModel then
            // gives null; such taps are dropped, so onClick always gets a real position and a
            // model.
            if (position != RecyclerView.NO_POSITION && model != null) {
                onClick(v, viewHolder, position, model);
            }
        });
    }
}
