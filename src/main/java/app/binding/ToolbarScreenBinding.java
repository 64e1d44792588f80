/*
 * Concrete TitleBarBinding for a layout with a RelativeLayout root and fourteen views mapped by
 * id. The public constructor has mapBindings gather them into a fifteen-slot array. The private
 * constructor casts each slot in the parameter order TitleBarBinding expects, tags the root and
 * invalidates. The dirty-flag methods then only record and clear a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.pelrotia.framework.ui.RoundLinearLayout;
import com.pelrotia.avatar.R;

public final class ToolbarScreenBinding extends TitleBarBinding {

    // 声明SparesIntArray集合
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // 初始化DataBinding脏标记
    public long dirtyFlags = -1L;

    // 绑定XML文件中的控件集合
    static {
        // Every id here is consumed by the super call, so adding one means raising the array size
        // of 15 and adding a cast in the matching position.
        VIEW_IDS.put(R.id.titleBar, 1);
        VIEW_IDS.put(R.id.container_share, 2);
        VIEW_IDS.put(R.id.bgView, 3);
        VIEW_IDS.put(R.id.qrTip, 4);
        VIEW_IDS.put(R.id.logo, 5);
        VIEW_IDS.put(R.id.cover_layout, 6);
        VIEW_IDS.put(R.id.containerQrBg, 7);
        VIEW_IDS.put(R.id.name, 8);
        VIEW_IDS.put(R.id.id, 9);
        VIEW_IDS.put(R.id.imageQr, 10);
        VIEW_IDS.put(R.id.bgChange, 11);
        VIEW_IDS.put(R.id.inviteContainer, 12);
        VIEW_IDS.put(R.id.btnShare, 13);
        VIEW_IDS.put(R.id.download, 14);
    }

    public ToolbarScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, VIEW_IDS));
    }

    private ToolbarScreenBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        // Slots are read out of order to fit the base signature. For example, R.id.bgChange is
        // slot 11 and becomes firstImage, R.id.btnShare is slot 13 and becomes fourthLayout, and
        // R.id.qrTip is slot 4 and becomes secondLabel.
        super(component, root, (ImageView) views[11], (ImageView) views[3], (RelativeLayout) views[7], (RoundLinearLayout) views[2], (RelativeLayout) views[6], (RelativeLayout) views[13], (ImageView) views[14], (TextView) views[9], (ImageView) views[10], (LinearLayout) views[12], (ImageView) views[5], (TextView) views[8], (TextView) views[4], (TitleBar) views[1]);
        ((RelativeLayout) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings rather than calling it, so dirtyFlags stays at 1 until that
        // pass runs.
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
        // Returns true for any id, although this layout binds no variables.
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
