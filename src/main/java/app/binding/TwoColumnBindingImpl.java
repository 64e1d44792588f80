/*
 * Fills TwoColumnBinding from a four-slot mapBindings array: the root in slot 0, a title TextView
 * in slot 1, and the left and right columns in slots 2 and 3. With no data bound, invalidateAll
 * queues a rebind and executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mnn.R;

public final class TwoColumnBindingImpl extends TwoColumnBinding {

  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.title, 1);
    viewsWithIds.put(R.id.left_column, 2);
    viewsWithIds.put(R.id.right_column, 3);
  }

  public long mDirtyFlags = -1L;

  public TwoColumnBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 4 covers slot 0 for the root plus the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
  }

  private TwoColumnBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        );
    // this view has an id but no field
    TextView titleView = (TextView) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it, so hasPendingBindings stays true in
    // between.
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
