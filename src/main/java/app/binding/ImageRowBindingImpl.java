/*
 * Wires the save-card layout, which has no bound data. The constructor maps the root and two views
 * with ids into three slots. The dirty flag only records whether executeBindings has run since the
 * last invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelrotia.avatar.R;
import com.pelrotia.framework.ui.FixAspectRatioImageView;

/**
 * Concrete binding for ImageRowBinding (layout share_image_bg_item, the offscreen save-card); it
 * has no variables or expressions. The root is the row.
 */
public final class ImageRowBindingImpl extends ImageRowBinding {

  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // These are slot numbers for mapBindings: icon goes to slot 1 and photo to slot 2. Slot 0 is
    // the root, which is passed to the super constructor as the row.
    viewsWithIds.put(R.id.icon, 1);
    viewsWithIds.put(R.id.photo, 2);
  }

  public long mDirtyFlags = -1L;

  public ImageRowBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
  }

  private ImageRowBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[0]
        , (FixAspectRatioImageView) bindings[2]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Setting the single flag bit marks a rebind as pending; hasPendingBindings reports true
        // until executeBindings clears the flags back to 0.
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
    // There are no observable fields, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
