/*
 * Binds a layout with a LinearLayout root to ImageTextBinding; its image and text views fill slots
 * 1 and 2. The public constructor maps the views by id into a three-slot array, and the private
 * one forwards them, tags the root and invalidates. dirtyFlags, read and written under this
 * object's lock, records whether executeBindings still has to run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class ImageTextLayoutBinding extends ImageTextBinding {

    // 声明SparesIntArray集合
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // 初始化DataBinding脏标记
    public long dirtyFlags = -1L;

    // 绑定XML文件中的控件集合
    static {
        // With slot 0 reserved for the root, these two ids make the array size of 3 used below.
        VIEW_IDS.put(R.id.image, 1);
        VIEW_IDS.put(R.id.text, 2);
    }

    public ImageTextLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private ImageTextLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        // views[1] becomes the base class's image field and views[2] becomes its text field.
        super(component, root, (ImageView) views[1], (TextView) views[2]);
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
        // Clearing under the lock ensures that hasPendingBindings, called on another thread, sees
        // the cleared value.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
