/*
 * Binds a layout with a LinearLayout root whose slot-2 view is a ViewStub, exposing it to
 * ViewStubBinding through a ViewStubProxy. The proxy is told which binding contains it.
 * executeBindings clears this binding's dirty flag and then runs any binding that the inflated
 * stub has produced.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.pelrotia.avatar.R;

public final class RecyclerStubBinding extends ViewStubBinding {

    // 声明SparesIntArray集合
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // 初始化DataBinding脏标记
    public long dirtyFlags = -1L;

    // 绑定XML文件中的控件集合
    static {
        VIEW_IDS.put(R.id.recyclerView, 1);
        VIEW_IDS.put(R.id.emptyView, 2);
    }

    public RecyclerStubBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private RecyclerStubBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        // R.id.emptyView is slot 2, so the stub with that id is the one wrapped in the proxy.
        super(component, root, new ViewStubProxy((ViewStub) views[2]));
        // Lets the proxy build the inflated layout's binding with this binding's component once
        // the stub inflates.
        this.viewStub.setContainingBinding(this);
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
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Before the stub inflates, getBinding is null and only the flag is cleared. Afterwards,
        // the inner binding is executed synchronously, so its views update in the same pass.
        if (this.viewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.viewStub.getBinding());
        }
    }
}
