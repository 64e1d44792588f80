/*
 * Holds typed references to an icon and three text views that a subclass supplies, and offers a
 * static bind that turns an already inflated view into a binding through the library's
 * layout-to-binding lookup.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class QuadTextBaseBinding extends ViewDataBinding {
  public static final int defaultValue = 0;
  @NonNull
  public final android.widget.TextView firstText;
  @NonNull
  public final android.widget.TextView secondText;
  @NonNull
  public final android.widget.TextView thirdText;
  @NonNull
  public final android.widget.ImageView iconImage;

  public QuadTextBaseBinding(Object bindingComponent, View root, ImageView iconImage
      , TextView firstText
      , TextView secondText
      , TextView thirdText
  ) {
    // Zero observed fields, so no field change can trigger a rebind.
    super(bindingComponent, root, 0
    );
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.iconImage = iconImage;
  }

  /**
   * Binds an inflated itemmodel_session view through the app's binder mapper.
   */
  @NonNull
  public static QuadTextBaseBinding bind(@NonNull View view) {
    // The cast requires the mapper to return a QuadTextBaseBinding subclass for itemmodel_session;
    // any other binding type throws ClassCastException.
    return (QuadTextBaseBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        com.pelrotia.avatar.R.layout.itemmodel_session);
  }
}
