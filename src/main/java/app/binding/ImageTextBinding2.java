/*
 * Binds an image-and-text layout that has no variables: mapBindings fills a three-slot array, slot
 * 1 becomes iconImage and slot 2 labelText, and the root linear layout in slot 0 only has its tag
 * cleared. invalidateAll sets dirty bit 0x1 and requests a rebind; executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class ImageTextBinding2 extends ImageTextBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.text, 2);
  }

  // non-zero while a rebind is pending
  public long mDirtyFlags = -1L;

  public ImageTextBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ImageTextBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // The root is cast to LinearLayout just above, so inflating a layout with another root type
    // throws ClassCastException there.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variable id yet keeps nothing, so no view ever changes through it.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
