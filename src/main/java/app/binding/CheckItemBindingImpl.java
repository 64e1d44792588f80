/*
 * Data binding implementation for a layout with an image, a check box and several text views:
 * mapBindings collects the views into a slot array and the constructor passes them to
 * CheckItemBinding. No variables or observed fields exist, so the dirty flag only tracks whether a
 * rebind is queued, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mnn.R;

public final class CheckItemBindingImpl extends CheckItemBinding {

  /**
   * Id-to-slot table read by mapBindings; slot 0 is the root, so these ids use slots 1 to 7 and
   * the array size below is 8.
   */
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.item_image, 1);
    viewsWithIds.put(R.id.cover, 2);
    viewsWithIds.put(R.id.site, 3);
    viewsWithIds.put(R.id.record_time, 4);
    viewsWithIds.put(R.id.check, 5);
    viewsWithIds.put(R.id.position, 6);
    viewsWithIds.put(R.id.temperature, 7);
  }

  /**
   * Begins at -1, every bit set, so a fresh binding reports pending work; 0x1 is the only other
   * nonzero value the code ever stores.
   */
  public long mDirtyFlags = -1L;

  public CheckItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewsWithIds));
  }

  private CheckItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Views go to CheckItemBinding by constructor position, so each cast type and its place in
    // this list must match that constructor's parameters.
    super(bindingComponent, root
        , (CheckBox) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        );
    // this view has an id but no field
    ImageView itemImage = (ImageView) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);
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
