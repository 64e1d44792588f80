/*
 * Wires a 19-view layout with a LinearLayout root to ScreenBaseBinding, with no bound variables.
 * The public constructor has ViewDataBinding.mapBindings collect the views into a 20-slot array
 * using VIEW_IDS. The private constructor casts each slot to the type the base constructor
 * expects, tags the root and calls invalidateAll. dirtyFlags, guarded by synchronizing on this, is
 * the only binding state: invalidateAll sets it and schedules a rebind, executeBindings clears it,
 * and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.pelrotia.avatar.im.widget.SessionAudioRecordView;
import com.pelrotia.framework.ui.RoundFrameLayout;
import com.pelrotia.avatar.R;

public final class AudioRecordScreenBinding extends ScreenBaseBinding {

    // 声明SparesIntArray集合
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // 初始化DataBinding脏标记
    public long dirtyFlags = -1L;

    // 绑定XML文件中的控件集合
    static {
        // Slot 0 of the mapped array is kept for the layout root, so the ids are numbered 1 to 19;
        // changing a number here means changing the matching cast index in the private
        // constructor.
        VIEW_IDS.put(R.id.titleBar, 1);
        VIEW_IDS.put(R.id.backView, 2);
        VIEW_IDS.put(R.id.recyclerView, 3);
        VIEW_IDS.put(R.id.mixInputLayout, 4);
        VIEW_IDS.put(R.id.textMode, 5);
        VIEW_IDS.put(R.id.audioMode, 6);
        VIEW_IDS.put(R.id.buttonLeft, 7);
        VIEW_IDS.put(R.id.audioModeText, 8);
        VIEW_IDS.put(R.id.buttonRight, 9);
        VIEW_IDS.put(R.id.imageMode, 10);
        VIEW_IDS.put(R.id.audioRecordStateView, 11);
        VIEW_IDS.put(R.id.textInputLayout, 12);
        VIEW_IDS.put(R.id.changMode, 13);
        VIEW_IDS.put(R.id.textInput, 14);
        VIEW_IDS.put(R.id.send, 15);
        VIEW_IDS.put(R.id.surfaceViewLayout, 16);
        VIEW_IDS.put(R.id.cameraNotOpenTip, 17);
        VIEW_IDS.put(R.id.textureView, 18);
        VIEW_IDS.put(R.id.recording, 19);
    }

    public AudioRecordScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 20 is the 19 ids plus the root slot. For example, R.id.audioMode maps to 6, so
        // that view lands in views[6] and becomes the first LinearLayout handed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, VIEW_IDS));
    }

    private AudioRecordScreenBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        super(component, root, (LinearLayout) views[6], (TextView) views[8], (SessionAudioRecordView) views[11], (RoundFrameLayout) views[2], (ImageView) views[7], (ImageView) views[9], (TextView) views[17], (ImageView) views[13], (ImageView) views[10], (LinearLayout) views[4], (TextView) views[19], (RecyclerView) views[3], (TextView) views[15], (LinearLayout) views[16], (EditText) views[14], (LinearLayout) views[12], (ImageView) views[5], (TextureView) views[18], (TitleBar) views[1]);
        ((LinearLayout) views[0]).setTag(null);
        // Stores this binding as the root view's tag, which is how DataBindingUtil.getBinding
        // finds it later.
        setRootTag(root);
        // Called last so that the rebind is requested only after every field has been assigned.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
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
