/*
 * Binds a title row with a left panel and a report section, without variables: mapBindings fills a
 * four-slot array, slot 2 becomes leftLayout, slot 3 rightLayout and slot 1 label. The root in
 * slot 0 only has its tag cleared, and the dirty bit is set at construction and cleared by
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class TitleTripleBinding extends SplitLinearPanelBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.leftPanel, 2);
    sViewsWithIds.put(R.id.feed_report, 3);
  }

  // non-zero while a rebind is pending
  public long mDirtyFlags = -1L;

  public TitleTripleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private TitleTripleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Both sections are cast to LinearLayout, so the report view must be a LinearLayout or
    // construction throws ClassCastException.
    super(bindingComponent, root, (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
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
      // Read under the same lock that invalidateAll and executeBindings write under, so the answer
      // reflects the latest update.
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
