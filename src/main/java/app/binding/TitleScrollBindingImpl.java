/*
 * Concrete TitleScrollBinding built from a four-slot mapBindings array: the FrameLayout root takes
 * slot 0, and the title bar, scroll view and content layout take slots 1 to 3. The superclass
 * receives them in the order content, scroll, title, so the indices run 3, 2, 1. Nothing is bound
 * to data, so rebinding only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hjq.bar.TitleBar;
import com.mnn.R;

public final class TitleScrollBindingImpl extends TitleScrollBinding {

  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.title_bar, 1);
    viewsWithIds.put(R.id.scrollView, 2);
    viewsWithIds.put(R.id.content_layout, 3);
  }

  /**
   * Set to -1 before construction and to 1 by invalidateAll; hasPendingBindings is true for either
   * value until executeBindings zeroes it.
   */
  public long mDirtyFlags = -1L;

  public TitleScrollBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
  }

  private TitleScrollBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root
        , (LinearLayout) bindings[3]
        , (HorizontalScrollView) bindings[2]
        , (TitleBar) bindings[1]
        );
    ((FrameLayout) bindings[0]).setTag(null);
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
    // Returns true for any variable id and stores nothing.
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
