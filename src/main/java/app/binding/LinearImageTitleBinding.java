/*
 * Binds a title row layout without variables: mapBindings fills a four-slot array, slot 2 becomes
 * container and slot 3 iconImage, and the title text view in slot 1 is only cast into a local. The
 * root in slot 0 has its tag cleared before setRootTag and invalidateAll run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class LinearImageTitleBinding extends LinearImageBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.room_enter, 2);
    sViewsWithIds.put(R.id.rightIcon, 3);
  }

  // non-zero while a rebind is pending
  public long mDirtyFlags = -1L;

  public LinearImageTitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private LinearImageTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    // The cast fails fast with ClassCastException if the title id names a view that is not a
    // TextView.
    android.widget.TextView titleView = (android.widget.TextView) bindings[1];
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
      // Any set bit counts; after construction the value is 0x1 until executeBindings resets it to
      // 0.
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
