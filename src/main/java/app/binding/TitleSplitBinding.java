/*
 * Binds a title row with two linear sections and no variables: mapBindings fills a four-slot
 * array, and the album section (slot 3) becomes leftLayout, the camera section (slot 2)
 * rightLayout and the title (slot 1) label. Construction clears the root's tag, tags the root with
 * this binding and sets dirty bit 0x1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class TitleSplitBinding extends SplitLinearBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.camera, 2);
    // Table values must stay below the array size 4 passed to mapBindings.
    sViewsWithIds.put(R.id.album, 3);
  }

  // non-zero while a rebind is pending
  public long mDirtyFlags = -1L;

  public TitleSplitBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private TitleSplitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any id is accepted and discarded, so setVariable never triggers a rebind.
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
