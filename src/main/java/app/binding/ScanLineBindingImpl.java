/*
 * Fills ScanLineBinding from a two-slot mapBindings array in which the root RelativeLayout, slot
 * 0, doubles as overlayLayout and the line sits in slot 1. With nothing bound to data,
 * invalidateAll, hasPendingBindings and executeBindings only raise, read and clear the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.king.zxing.R;

public final class ScanLineBindingImpl extends ScanLineBinding {

  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.line, 1);
  }

  /**
   * -1 marks everything dirty until the first executeBindings sets it to 0.
   */
  public long mDirtyFlags = -1L;

  public ScanLineBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
  }

  private ScanLineBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root
        , (View) bindings[1]
        , (RelativeLayout) bindings[0]
        );
    // Clears the root's layout tag by way of the field, since the field and the root are one view.
    this.overlayLayout.setTag(null);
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
    boolean variableSet = true;
      return variableSet;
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
