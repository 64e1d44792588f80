/*
 * Abstract binding base for a screen with a TitleBar above a HorizontalScrollView that holds a
 * LinearLayout. Its static inflate goes through the data binding library, whose mapper chooses the
 * concrete binding class for the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.pelrotia.avatar.R;

public abstract class TitleScrollBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  public TitleScrollBinding(Object _bindingComponent, View _root,
      LinearLayout contentLayout, HorizontalScrollView scrollView, TitleBar titleBar) {
    super(_bindingComponent, _root, 0);
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  /**
   * Attaches the inflated view to root when root is non-null; with a null root the view is
   * returned detached. The default DataBindingComponent is used.
   */
  @NonNull
  public static TitleScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root) {
    return ViewDataBinding.<TitleScrollBinding>inflateInternal(inflater, R.layout.view_dress_up_unity_overlay, root, true,
        DataBindingUtil.getDefaultComponent());
  }
}
