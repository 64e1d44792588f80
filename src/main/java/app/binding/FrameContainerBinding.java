/*
 * Binds a three-view layout with a FrameLayout root to FrameImageBinding, passing the views in
 * slots 1 and 2 on as container and preview. mapBindings fills a four-slot array from VIEW_IDS,
 * and the constructor then tags the root and invalidates. The dirty-flag methods hold the only
 * rebinding state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.R;

public final class FrameContainerBinding extends FrameImageBinding {

    // 声明SparesIntArray集合
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // 初始化DataBinding脏标记
    public long dirtyFlags = -1L;

    // 绑定XML文件中的控件集合
    static {
        // The ids come from two different R classes; a slot is filled only if the inflated layout
        // holds a view with that exact id, and otherwise it stays null.
        VIEW_IDS.put(R.id.container, 1);
        VIEW_IDS.put(com.mnn.R.id.image, 2);
        VIEW_IDS.put(R.id.text_num, 3);
    }

    public FrameContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private FrameContainerBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        super(component, root, (FrameLayout) views[1], (ImageView) views[2]);
        ((FrameLayout) views[0]).setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and asks for a rebind, which executeBindings answers by resetting
        // the flag.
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
        // Returns false because the base class was built with zero observable local fields, so no
        // change notification can require a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
