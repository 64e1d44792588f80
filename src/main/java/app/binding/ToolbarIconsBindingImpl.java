/*
 * Binds a LinearLayout toolbar screen whose eight views with ids fill slots 1 to 8 of a nine-slot
 * mapBindings array, slot 0 being the root. Seven of them go to the SettingsBinding constructor in
 * its parameter order: five ImageViews, a RoundLinearLayout and a TextView. The TitleBar is only
 * cast. Nothing is bound to data, so the dirty flag merely marks a queued rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hjq.bar.TitleBar;
import com.mnn.R;
import com.pelrotia.framework.ui.RoundLinearLayout;

public final class ToolbarIconsBindingImpl extends SettingsBinding {

  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.title_bar, 1);
    viewsWithIds.put(R.id.scan, 2);
    viewsWithIds.put(R.id.export_vertical, 3);
    viewsWithIds.put(R.id.share, 4);
    viewsWithIds.put(R.id.reorder, 5);
    viewsWithIds.put(R.id.layout, 6);
    viewsWithIds.put(R.id.delete, 7);
    viewsWithIds.put(R.id.barcode, 8);
  }

  public long mDirtyFlags = -1L;

  public ToolbarIconsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine is the root slot plus eight ids; an id absent from the inflated layout leaves its slot
    // null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewsWithIds));
  }

  private ToolbarIconsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Casts follow slot numbers from viewsWithIds, so changing an entry there changes which view
    // reaches each superclass parameter.
    super(bindingComponent, root
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (ImageView) bindings[4]
        , (RoundLinearLayout) bindings[2]
        , (TextView) bindings[3]
        );
    // this view has an id but no field
    TitleBar titleBar = (TitleBar) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Runs last, after the fields and the root tag are set, so the queued executeBindings sees a
    // fully built binding.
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
