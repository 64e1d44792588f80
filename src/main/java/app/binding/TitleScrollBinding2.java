/*
 * Binds a titled scrolling screen with no variables: mapBindings fills a five-slot array, and the
 * constructor casts slots 2, 4, 3 and 1 into titleText, contentLayout, scrollContainer and
 * titleBar. The frame root in slot 0 has its tag cleared, then the binding is tagged on the root
 * and marked dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mnn.R;

public final class TitleScrollBinding2 extends TitleScrollBaseBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.info, 2);
    sViewsWithIds.put(R.id.scrollView, 3);
    sViewsWithIds.put(R.id.scrollViewFg, 4);
  }

  // non-zero while a rebind is pending
  public long mDirtyFlags = -1L;

  public TitleScrollBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private TitleScrollBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A mapped view whose type differs from its cast, such as the scrollView id not being a
    // HorizontalScrollView, throws ClassCastException during construction.
    super(bindingComponent, root, (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.HorizontalScrollView) bindings[3]
        , (com.hjq.bar.TitleBar) bindings[1]
        );
    ((android.widget.FrameLayout) bindings[0]).setTag(null);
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
    // Clearing to 0 ends the pending state that invalidateAll set.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
