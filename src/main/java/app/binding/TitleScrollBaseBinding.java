/*
 * Holds typed references to a title text view, a content linear layout, a horizontal scroll
 * container and a title bar view, all supplied by a subclass from its mapped bindings. The
 * constructor only stores them and declares zero observed fields, so rebinding is driven by the
 * subclass alone.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

public abstract class TitleScrollBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout contentLayout;
  @NonNull
  public final com.hjq.bar.TitleBar titleBar;
  @NonNull
  public final android.widget.HorizontalScrollView scrollContainer;
  @NonNull
  public final android.widget.TextView titleText;

  public TitleScrollBaseBinding(Object bindingComponent, View root, TextView titleText
      , LinearLayout contentLayout
      , HorizontalScrollView scrollContainer
      , TitleBar titleBar
  ) {
    super(bindingComponent, root, 0
    );
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.scrollContainer = scrollContainer;
    this.titleBar = titleBar;
  }
}
