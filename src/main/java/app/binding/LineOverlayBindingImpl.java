/*
 * Binding for an overlay whose root RelativeLayout is itself the overlayLayout field: slot 0 of
 * the mapBindings array, the root, goes to overlayLayout and slot 1 goes to the line. Nothing is
 * bound to data, so the dirty flag only marks a queued rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.king.zxing.R;

public final class LineOverlayBindingImpl extends LineOverlayBinding {

  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Only the line needs an id entry because the root always fills slot 0, hence the array size
    // of 2.
    viewsWithIds.put(R.id.line, 1);
  }

  public long mDirtyFlags = -1L;

  public LineOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
  }

  private LineOverlayBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root
        , (View) bindings[1]
        , (RelativeLayout) bindings[0]
        );
    // overlayLayout and the root are the same view, so this clears the root's layout tag before
    // setRootTag stores this binding on it.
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
