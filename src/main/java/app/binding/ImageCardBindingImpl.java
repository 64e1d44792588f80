/*
 * Binding for a card layout with a cover image, an info layout, an avatar and a note. It extends
 * PlainBinding, so callers reach these views only through getRoot(). The casts in the constructor
 * still fail with ClassCastException if the layout's view types change. With no variables,
 * invalidateAll, hasPendingBindings and executeBindings just set, test and clear the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.mnn.R;
import com.pelrotia.framework.ui.FixAspectRatioImageView;

public final class ImageCardBindingImpl extends PlainBinding {

  /**
   * Gives each id a slot; slot 0 belongs to the root, so four ids need an array of 5.
   */
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.cover_image, 1);
    viewsWithIds.put(R.id.info_layout, 2);
    viewsWithIds.put(R.id.avatar, 3);
    viewsWithIds.put(R.id.note, 4);
  }

  public long mDirtyFlags = -1L;

  public ImageCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
  }

  private ImageCardBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root);
    // these views have ids but no fields
    FixAspectRatioImageView coverImage = (FixAspectRatioImageView) bindings[1];
    ShapeableImageView avatar = (ShapeableImageView) bindings[3];
    LinearLayout infoLayout = (LinearLayout) bindings[2];
    TextView note = (TextView) bindings[4];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it at once, so mDirtyFlags stays
    // 1 and hasPendingBindings returns true until that pass runs.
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
