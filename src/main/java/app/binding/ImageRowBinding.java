/*
 * Abstract base exposing an icon, a row layout and a FixAspectRatioImageView photo supplied by a
 * subclass; 0 observed fields are passed to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.framework.ui.FixAspectRatioImageView;

public abstract class ImageRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final FixAspectRatioImageView photo;

  @NonNull
  public final LinearLayout row;

  /**
   * Takes row before photo, unlike the field declaration order.
   */
  public ImageRowBinding(Object _bindingComponent, View _root,
      ImageView icon, LinearLayout row, FixAspectRatioImageView photo) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.row = row;
    this.photo = photo;
  }
}
