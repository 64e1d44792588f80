/*
 * The long-press twin of the click hook: onEvent sets one listener per view, and the row is worked
 * out only when the press happens, so a holder reused for another row reports that row.
 */
package com.talvetra.android.mm.cement2.eventhook;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.android.mm.cement2.CementModel;
import com.talvetra.android.mm.cement2.CementViewHolder;
import com.talvetra.android.mm.cement2.SimpleCementAdapter;

/**
 * Calls onLongClick with the holder's current position and model when a bound view is long-pressed.
 */
public abstract class OnLongClickEventHook<VH extends CementViewHolder> extends EventHook<VH> {

    public OnLongClickEventHook(@NonNull Class<VH> clazz) {
        super(clazz);
    }

    public abstract boolean onLongClick(@NonNull View view, @NonNull VH viewHolder, int position,
            @NonNull CementModel<?> model);

    @Override
    public void onEvent(@NonNull View view, @NonNull VH viewHolder, @NonNull SimpleCementAdapter adapter) {
        view.setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            CementModel<?> model = adapter.getModel(position);
            // With no position or no model the press is not consumed (false) and onLongClick is
            // not called; otherwise onLongClick's result decides whether the press is consumed.
            return position != RecyclerView.NO_POSITION && model != null
                    && onLongClick(v, viewHolder, position, model);
        });
    }
}
