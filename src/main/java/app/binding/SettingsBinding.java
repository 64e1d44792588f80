/*
 * Keeps the notification settings screen's views for data binding. Each switch is a plain
 * ImageView, so its on or off look is whatever image the caller sets; the view keeps no checked
 * state of its own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.framework.ui.RoundLinearLayout;

/**
 * The notification settings screen: five switches (comment, friend moment, like, message, push),
 * the panel that holds the per-kind switches and its tip text.
 */
public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView commentSwitch;

  @NonNull
  public final ImageView friendMomentSwitch;

  @NonNull
  public final ImageView likeSwitch;

  @NonNull
  public final ImageView messageSwitch;

  @NonNull
  public final ImageView pushSwitch;

  @NonNull
  public final RoundLinearLayout switchLayout;

  @NonNull
  public final TextView tipText;

  /**
   * Five ImageView parameters sit side by side, so passing them out of order would swap switches
   * without any type error.
   */
  public SettingsBinding(Object _bindingComponent, View _root, ImageView commentSwitch,
      ImageView friendMomentSwitch, ImageView likeSwitch, ImageView messageSwitch,
      ImageView pushSwitch, RoundLinearLayout switchLayout, TextView tipText) {
    // The count 0 means no observable fields, so no switch changes its image through binding; the
    // screen code sets each one.
    super(_bindingComponent, _root, 0);
    this.commentSwitch = commentSwitch;
    this.friendMomentSwitch = friendMomentSwitch;
    this.likeSwitch = likeSwitch;
    this.messageSwitch = messageSwitch;
    this.pushSwitch = pushSwitch;
    this.switchLayout = switchLayout;
    this.tipText = tipText;
  }
}
