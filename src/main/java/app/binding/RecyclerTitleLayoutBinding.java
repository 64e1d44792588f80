/*
 * Connects a layout with a LinearLayout root, holding a title bar and a list, to
 * RecyclerTitleBinding. ViewDataBinding.mapBindings gathers the two views and the root into a
 * three-slot array. The private constructor passes them on, sets the root tag and invalidates, and
 * the dirty-flag methods form the whole rebinding cycle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.pelrotia.avatar.R;

public final class RecyclerTitleLayoutBinding extends RecyclerTitleBinding {

    // 声明SparesIntArray集合
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // 初始化DataBinding脏标记
    public long dirtyFlags = -1L;

    // 绑定XML文件中的控件集合
    static {
        // The base constructor takes the RecyclerView before the TitleBar, which is why the slots
        // are read as views[2] and then views[1] below.
        VIEW_IDS.put(R.id.titleBar, 1);
        VIEW_IDS.put(R.id.recyclerView, 2);
    }

    public RecyclerTitleLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private RecyclerTitleLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        super(component, root, (RecyclerView) views[2], (TitleBar) views[1]);
        ((LinearLayout) views[0]).setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1 and schedules executeBindings, which resets it to 0 without
        // touching any view.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Any variable id returns true, and no field changes.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
