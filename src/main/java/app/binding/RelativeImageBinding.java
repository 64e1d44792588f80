/*
 * Binds a relative-layout screen with no variables or exposed views: mapBindings fills a two-slot
 * array, the image in slot 1 is cast into a local only, and the root in slot 0 has its tag
 * cleared. Only the rebind bookkeeping remains: invalidateAll sets dirty bit 0x1 and requests a
 * rebind, executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class RelativeImageBinding extends PlainBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_failed_big, 1);
  }

  // non-zero while a rebind is pending
  public long mDirtyFlags = -1L;

  public RelativeImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private RelativeImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes no views, so nothing mapped here is reachable from outside this
    // constructor.
    super(bindingComponent, root);
    android.widget.ImageView imageView = (android.widget.ImageView) bindings[1];
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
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
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a field change reports false and triggers no rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
