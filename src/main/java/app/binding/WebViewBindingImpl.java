/*
 * Concrete WebViewBinding: mapBindings places the LinearLayout root in slot 0 and the web view in
 * slot 1, and only the WebView reaches the superclass. No variables are bound, so invalidateAll
 * sets the dirty flag, requestRebind queues executeBindings, and that pass only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mnn.R;

public final class WebViewBindingImpl extends WebViewBinding {

  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.web, 1);
  }

  public long mDirtyFlags = -1L;

  public WebViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root plus the single mapped id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
  }

  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (WebView) bindings[1]
        );
    ((LinearLayout) bindings[0]).setTag(null);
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
      // Returns true for any id; no variable is stored.
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Clearing to 0 is what makes hasPendingBindings return false afterwards.
        mDirtyFlags = 0;
    }
  }
}
