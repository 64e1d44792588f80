/*
 * Concrete binding that fills FrameImageTextBinding from a four-slot array built by mapBindings.
 * The root takes slot 0, and the container, image and label take slots 1 to 3. It binds no
 * variables, so its dirty-flag cycle only records that a rebind has been requested.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.R;

public final class FrameImageTextBindingImpl extends FrameImageTextBinding {

  /**
   * The container id comes from the material library's R class, while image and label come from
   * com.mnn.R; mapBindings matches views on the integer id alone.
   */
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.container, 1);
    viewsWithIds.put(com.mnn.R.id.image, 2);
    viewsWithIds.put(com.mnn.R.id.label, 3);
  }

  public long mDirtyFlags = -1L;

  public FrameImageTextBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
  }

  private FrameImageTextBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root
        , (FrameLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        );
    ((FrameLayout) bindings[0]).setTag(null);
    // The root's layout tag, cleared just above, has already served mapBindings. setRootTag now
    // stores this binding on the root, and invalidateAll queues the first executeBindings.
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
