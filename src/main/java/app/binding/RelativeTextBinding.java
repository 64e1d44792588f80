/*
 * Binds a relative layout holding one text view, with no variables: mapBindings fills a two-slot
 * array, slot 0 becomes rootLayout, and the text view in slot 1 is only cast into a local.
 * Construction clears the root's tag, records the binding on the root and marks it dirty with bit
 * 0x1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class RelativeTextBinding extends RelativeLayoutBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text, 1);
  }

  // non-zero while a rebind is pending
  public long mDirtyFlags = -1L;

  public RelativeTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private RelativeTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (android.widget.RelativeLayout) bindings[0]
        );
    android.widget.TextView textView = (android.widget.TextView) bindings[1];
    // rootLayout is already set by super, so this clears the slot-0 view's tag before setRootTag
    // tags the root with this binding.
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
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // Only resets the flag, leaving hasPendingBindings false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
