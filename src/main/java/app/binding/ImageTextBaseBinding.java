/*
 * Holds typed references to an image view and a text view, filled by a subclass from its mapped
 * bindings; the zero passed to the base constructor means no fields are observed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView iconImage;
  @NonNull
  public final android.widget.TextView labelText;

  public ImageTextBaseBinding(Object bindingComponent, View root, ImageView iconImage
      , TextView labelText
  ) {
    super(bindingComponent, root, 0
    );
    this.iconImage = iconImage;
    this.labelText = labelText;
  }
}
