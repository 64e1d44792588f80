/*
 * Holds typed references to a linear layout and an image view that a subclass picks from its
 * mapped bindings; it observes no fields, as the zero passed to the base constructor shows.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearImageBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;
  @NonNull
  public final android.widget.ImageView iconImage;

  public LinearImageBaseBinding(Object bindingComponent, View root,
      LinearLayout container
      , ImageView iconImage
  ) {
    super(bindingComponent, root, 0
    );
    this.container = container;
    this.iconImage = iconImage;
  }
}
