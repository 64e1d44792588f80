/*
 * Binds an editor layout with a LinearLayout root to EditorBaseBinding, which receives ten of the
 * mapped views. ViewDataBinding.mapBindings collects the views into a 13-slot array keyed by
 * VIEW_IDS, and each one is then cast by its slot number. No variables or observable fields exist,
 * so a rebind only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.framework.ui.RoundAspectRatioImageView;
import com.pelrotia.avatar.R;

public final class EditorBinding extends EditorBaseBinding {

    // 声明SparesIntArray集合
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // 初始化DataBinding脏标记
    public long dirtyFlags = -1L;

    // 绑定XML文件中的控件集合
    static {
        // The numbers are array slots, not view positions; slot 0 is reserved for the root, which
        // gives 12 ids and an array size of 13.
        VIEW_IDS.put(R.id.topbar, 1);
        VIEW_IDS.put(R.id.back, 2);
        VIEW_IDS.put(R.id.publish, 3);
        VIEW_IDS.put(R.id.intro, 4);
        VIEW_IDS.put(R.id.til_feed, 5);
        VIEW_IDS.put(R.id.counter2, 6);
        VIEW_IDS.put(R.id.feedImage, 7);
        VIEW_IDS.put(R.id.bg_cover_top, 8);
        VIEW_IDS.put(R.id.close, 9);
        VIEW_IDS.put(R.id.close_text, 10);
        VIEW_IDS.put(R.id.progress_frame, 11);
        VIEW_IDS.put(R.id.progress, 12);
    }

    public EditorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }

    private EditorBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        // Each cast reads the slot that VIEW_IDS assigned. R.id.feedImage is slot 7 and arrives as
        // the RoundAspectRatioImageView; R.id.progress is slot 12 and arrives as the ProgressBar.
        // A view of the wrong type fails here with ClassCastException.
        super(component, root, (ImageView) views[2], (View) views[8], (ImageView) views[9], (TextView) views[10], (TextView) views[6], (RoundAspectRatioImageView) views[7], (ProgressBar) views[12], (LinearLayout) views[11], (TextView) views[3], (EditText) views[5]);
        ((LinearLayout) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind defers executeBindings instead of running it at once, so repeated
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Reports every id as accepted, although nothing is stored, since this layout declares no
        // variables.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
