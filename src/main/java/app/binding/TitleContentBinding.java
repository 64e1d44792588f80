/*
 * Abstract base for a layout with a content container, a top divider and three text views, each
 * handed in by a subclass; no observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView leadingView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View topDivider;

  /**
   * Parameter order differs from field order, with leadingView first and topDivider last, so a
   * subclass must pass its views in exactly this sequence.
   */
  public TitleContentBinding(Object _bindingComponent, View _root,
      TextView leadingView, LinearLayout contentLayout, TextView subtitleView, TextView titleView,
      View topDivider) {
    super(_bindingComponent, _root, 0);
    this.leadingView = leadingView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.topDivider = topDivider;
  }
}
