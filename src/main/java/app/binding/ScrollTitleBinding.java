/*
 * Binds a layout with a LinearLayout root, holding a title, a scroll view and a container list, to
 * LinearContentBinding, which keeps only the container list as content. The views are found by id
 * into a four-slot array and the root is tagged. invalidateAll then starts the only cycle this
 * class has: set dirtyFlags, request a rebind, and clear the flag in executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class ScrollTitleBinding extends LinearContentBinding {

    // 声明SparesIntArray集合
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // 初始化DataBinding脏标记
    public long dirtyFlags = -1L;

    // 绑定XML文件中的控件集合
    static {
        VIEW_IDS.put(R.id.title, 1);
        VIEW_IDS.put(R.id.scrollView, 2);
        // containerList takes slot 3, which is the slot passed to the base class as content.
        VIEW_IDS.put(R.id.containerList, 3);
    }

    public ScrollTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private ScrollTitleBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        // Only views[3] is forwarded; it must be a LinearLayout, or this cast throws.
        super(component, root, (LinearLayout) views[3]);
        ((LinearLayout) views[0]).setTag(null);
        setRootTag(root);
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
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here can trigger a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
