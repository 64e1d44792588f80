/*
 * Holds typed references to a card's root constraint layout, subtitle and title text views and a
 * fixed-aspect cover image, which a subclass supplies from its mapped bindings.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.framework.ui.FixAspectRatioImageView;

public abstract class ConstraintCardBaseBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  public final android.widget.TextView subtitleText;
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final com.pelrotia.framework.ui.FixAspectRatioImageView coverImage;

  public ConstraintCardBaseBinding(Object bindingComponent, View root, ConstraintLayout rootLayout
      , TextView subtitleText
      , TextView titleText
      , FixAspectRatioImageView coverImage
  ) {
    // Zero observed fields, so only an explicit invalidation can schedule a rebind.
    super(bindingComponent, root, 0
    );
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.coverImage = coverImage;
  }
}
