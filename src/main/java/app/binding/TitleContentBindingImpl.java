/*
 * Builds a TitleContentBinding from a seven-slot array filled by mapBindings, with a
 * ConstraintLayout root in slot 0 and six views with ids in slots 1 to 6. Five slots become
 * superclass fields, and one, a LinearLayout, is only cast. No data is bound, so the binding cycle
 * only toggles the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.mnn.R;

public final class TitleContentBindingImpl extends TitleContentBinding {

  /**
   * Slot numbers here decide which view each bindings[i] holds below; renumbering an entry without
   * updating the constructor moves a view into a different field.
   */
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.title, 1);
    viewsWithIds.put(R.id.content, 2);
    viewsWithIds.put(R.id.leading_view, 3);
    viewsWithIds.put(R.id.subtitle_view, 4);
    viewsWithIds.put(R.id.top_divider, 5);
    viewsWithIds.put(R.id.title_view, 6);
  }

  public long mDirtyFlags = -1L;

  public TitleContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewsWithIds));
  }

  private TitleContentBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, so the slot indices run 2, 4, 6, 1, 5
    // rather than in sequence.
    super(bindingComponent, root
        , (TextView) bindings[2]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[1]
        , (View) bindings[5]
        );
    // this view has an id but no field
    LinearLayout leadingLayout = (LinearLayout) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);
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
