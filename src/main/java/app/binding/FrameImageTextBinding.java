/*
 * Abstract base that keeps a frame container, an image and a text label for a subclass to fill in;
 * the 0 passed to ViewDataBinding means no observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameImageTextBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  public FrameImageTextBinding(Object _bindingComponent, View _root,
      FrameLayout container, ImageView image, TextView label) {
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.image = image;
    this.label = label;
  }
}
