/*
 * Wires an image row layout with no variables: it maps the root and two id'd views into a
 * three-slot array, hands the image view, root linear layout and fixed-aspect image to the
 * superclass, and marks itself dirty. Dirty state is a single bit in mDirtyFlags, guarded by the
 * object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.pelrotia.avatar.R;

public final class FixAspectImageBinding extends ImageRowBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bgView, 1);
    sViewsWithIds.put(R.id.image_avatar, 2);
  }

  // non-zero while a rebind is pending
  public long mDirtyFlags = -1L;

  public FixAspectImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FixAspectImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order is fixed by the superclass constructor: slot 1 goes first, the root in slot 0
    // second, slot 2 third.
    super(bindingComponent, root
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (com.pelrotia.framework.ui.FixAspectRatioImageView) bindings[2]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the dirty bit 0x1 and schedules a rebind, whose executeBindings only clears it again.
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
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
