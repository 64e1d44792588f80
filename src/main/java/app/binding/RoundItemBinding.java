/*
 * Binds a rounded row layout without variables: mapBindings fills a five-slot array, slot 1
 * becomes iconImage and slots 4, 3 and 2 become firstText, secondText and thirdText. The rounded
 * root in slot 0 only has its tag cleared; dirty bit 0x1 and requestRebind are the whole update
 * cycle, since executeBindings just clears the bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class RoundItemBinding extends QuadTextBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.rightText, 2);
    sViewsWithIds.put(R.id.leftText, 3);
    sViewsWithIds.put(R.id.centerText, 4);
  }

  // non-zero while a rebind is pending
  public long mDirtyFlags = -1L;

  public RoundItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private RoundItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go in base-constructor order, not numeric order: for example the center text (slot 4)
    // is firstText and the right text (slot 2) is thirdText.
    super(bindingComponent, root, (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    ((com.pelrotia.framework.ui.RoundLinearLayout) bindings[0]).setTag(null);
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
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
