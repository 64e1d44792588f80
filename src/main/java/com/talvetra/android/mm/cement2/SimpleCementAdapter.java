/*
 * Keeps the rows as one list of models that RecyclerView reads by position, and every mutator
 * pairs its change to that list with the matching notify call so the view stays in step.
 * getItemViewType records the first model seen for each view type, and onCreateViewHolder later
 * inflates from that model, so a type is always asked for before its holder is made. Every hook
 * added so far runs once on each new holder; binding then only hands the holder its model and any
 * payloads. Attach and detach events go to whatever model the holder reports.
 */
package com.talvetra.android.mm.cement2;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.framework.ui.LoadMoreRecyclerView;
import com.talvetra.android.mm.cement2.eventhook.EventHook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list of Cement models. Each view type is inflated from the layout of
 * the first model seen with it, and event hooks are wired into each new holder. hasMore tells a
 * LoadMoreRecyclerView whether another page can be asked for.
 */
public class SimpleCementAdapter extends RecyclerView.Adapter<CementViewHolder>
        implements LoadMoreRecyclerView.LoadMoreAdapter {
    /**
     * The rows in display order: a model's index here is its adapter position.
     */
    private final List<CementModel<?>> models = new ArrayList<>();
    /**
     * Filled only by getItemViewType and never cleared, so a view type keeps inflating from its
     * first model's layout and creator even after that model leaves the list.
     */
    private final SparseArray<CementModel<?>> modelsByViewType = new SparseArray<>();
    /**
     * A hook reaches only holders created after it is added; holders made earlier keep the
     * listeners they had.
     */
    private final List<EventHook<?>> eventHooks = new ArrayList<>();
    private boolean hasMore;

    @NonNull
    public List<CementModel<?>> getModels() {
        // The live list: changing it directly sends no notify call, so RecyclerView stays out of
        // step until one is sent.
        return models;
    }

    @NonNull
    public List<CementModel<?>> getDataModels() {
        // A read-only view of the same list, not a copy, so later changes show through it.
        return Collections.unmodifiableList(models);
    }

    @Nullable
    public CementModel<?> getModel(int position) {
        // Out-of-range positions, RecyclerView.NO_POSITION (-1) among them, give null instead of
        // throwing; the click hooks rely on this.
        return position >= 0 && position < models.size() ? models.get(position) : null;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Only the last page ends the paging; a page that came or failed leaves hasMore as set.
     */
    @Override
    public void setLoadMoreState(int state) {
        if (state == LoadMoreRecyclerView.STATE_FINISHED) {
            hasMore = false;
        }
    }

    public void addEventHook(@NonNull EventHook<?> hook) {
        eventHooks.add(hook);
    }

    public void addModel(@NonNull CementModel<?> model) {
        models.add(model);
        // The new row's position is the old size: with 3 models, the added one lands at 2.
        notifyItemInserted(models.size() - 1);
    }

    public void addModel(int index, @NonNull CementModel<?> model) {
        // An index outside 0..size makes ArrayList throw before any notify is sent.
        models.add(index, model);
        notifyItemInserted(index);
    }

    public void addModels(@NonNull Collection<? extends CementModel<?>> list) {
        int start = models.size();
        models.addAll(list);
        // An empty collection notifies a range of zero items, which changes nothing.
        notifyItemRangeInserted(start, list.size());
    }

    public void removeModel(@Nullable CementModel<?> model) {
        // indexOf matches by equals, so the first equal model is removed; a null or absent model
        // leaves the list as it was.
        int index = models.indexOf(model);
        if (index >= 0) {
            models.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Puts model where old stands; without old in the list, nothing changes.
     */
    public void replaceModel(@NonNull CementModel<?> model, @Nullable CementModel<?> old) {
        int index = models.indexOf(old);
        if (index >= 0) {
            models.set(index, model);
            // Notifying without a payload makes the row rebind in full.
            notifyItemChanged(index);
        }
    }

    /**
     * Inserts model right after the given one; without it in the list, model goes at the end.
     */
    public void insertModelAfter(@NonNull CementModel<?> model, @Nullable CementModel<?> after) {
        int index = models.indexOf(after);
        // With after at index 2 the model goes to 3; without after (indexOf gives -1) it goes to
        // the end.
        int position = index >= 0 ? index + 1 : models.size();
        models.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Inserts the list right before the given model; without it in the list, at the start.
     */
    public void insertModelsBefore(@NonNull Collection<? extends CementModel<?>> list, @Nullable CementModel<?> before) {
        // indexOf gives -1 when before is absent, which max turns into 0. With before at 4 and 3
        // new models, they take 4..6 and before moves to 7.
        int position = Math.max(models.indexOf(before), 0);
        models.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public void replaceAllModels(@NonNull Collection<? extends CementModel<?>> list) {
        models.clear();
        models.addAll(list);
        // A whole-list reset: every visible row rebinds and no item animations run.
        notifyDataSetChanged();
    }

    public void updateDataList(@NonNull Collection<? extends CementModel<?>> list) {
        replaceAllModels(list);
    }

    public void clearData(boolean hasMore) {
        // hasMore is set before the notify, so a layout pass started by it already sees the new
        // value.
        this.hasMore = hasMore;
        models.clear();
        notifyDataSetChanged();
    }

    public void notifyModelChanged(@NonNull CementModel<?> model, @Nullable Object payload) {
        int index = models.indexOf(model);
        if (index >= 0) {
            // The payload reaches onBindViewHolder's payload list for a partial bind; an absent
            // model sends no notify at all.
            notifyItemChanged(index, payload);
        }
    }

    public void notifyDataChanged(@NonNull CementModel<?> model) {
        // A null payload makes this a full rebind of the row.
        notifyModelChanged(model, null);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        CementModel<?> model = models.get(position);
        int viewType = model.getViewType();
        // Only the first model of a type is kept; later models of the same type share its layout
        // and holder creator.
        if (modelsByViewType.get(viewType) == null) {
            modelsByViewType.put(viewType, model);
        }
        return viewType;
    }

    @NonNull
    @Override
    public CementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView asks for a type through getItemViewType before it needs a holder of that
        // type, so the map already has a model for it.
        CementModel<?> model = modelsByViewType.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(model.getLayoutRes(), parent, false);
        CementViewHolder holder = model.getViewHolderCreator().create(view);
        // Hooks run in the order they were added, each once per holder.
        for (EventHook<?> hook : eventHooks) {
            attach(hook, holder);
        }
        return holder;
    }

    /**
     * Skips holders that are not of the hook's class. Every non-null view from onBind and from
     * onBindMany goes to onEvent once, so a hook may give both.
     */
    private <VH extends CementViewHolder> void attach(EventHook<VH> hook, CementViewHolder holder) {
        if (!hook.clazz.isInstance(holder)) {
            return;
        }
        // Succeeds because of the isInstance check above.
        VH typed = hook.clazz.cast(holder);
        View view = hook.onBind(typed);
        if (view != null) {
            hook.onEvent(view, typed, this);
        }
        List<? extends View> views = hook.onBindMany(typed);
        if (views != null) {
            for (View each : views) {
                hook.onEvent(each, typed, this);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CementViewHolder holder, int position) {
        // Passing no payloads makes the holder do a full bind.
        holder.bind(models.get(position), null, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull CementViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list also reaches bind; the holder decides how to treat it.
        holder.bind(models.get(position), null, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull CementViewHolder holder) {
        // Lets the holder let go of its model before it is reused for another row.
        holder.unbind();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CementViewHolder holder) {
        // A holder that reports no model gets no attach call.
        CementModel<?> model = holder.getModel();
        if (model != null) {
            model._attachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CementViewHolder holder) {
        CementModel<?> model = holder.getModel();
        if (model != null) {
            model._detachedFromWindow(holder);
        }
    }
}
