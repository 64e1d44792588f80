/*
 * Wires a card layout with no variables: the public constructor maps the view tree into a
 * four-slot array, passes the typed views to the base class and marks itself dirty;
 * executeBindings has nothing to compute, so it only clears mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class ConstraintCardBinding extends ConstraintCardBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each slot must stay below the array size 4 given to mapBindings; slot 0 is the root.
    sViewsWithIds.put(R.id.cover_image, 1);
    sViewsWithIds.put(R.id.subtitle_text, 2);
    sViewsWithIds.put(R.id.title_text, 3);
  }

  // non-zero while a rebind is pending
  public long mDirtyFlags = -1L;

  public ConstraintCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ConstraintCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the base constructor, not the slots: subtitle is 2, title is 3
    // and cover is 1. Swapping them still casts fine but wires the wrong views.
    super(bindingComponent, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.pelrotia.framework.ui.FixAspectRatioImageView) bindings[1]
        );
    // Drops the root's inflater tag, then setRootTag stores this binding on the root view.
    this.rootLayout.setTag(null);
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
    // Returns true for any id but stores nothing, so setting a variable never changes a view.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a field change never asks for a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
