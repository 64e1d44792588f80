/*
 * Holds two linear layouts and a label text view that a subclass passes in from its mapped
 * bindings; it observes no fields, as the zero given to the base constructor shows, and adds no
 * behaviour.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplitLinearBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout leftLayout;
  @NonNull
  public final android.widget.LinearLayout rightLayout;
  @NonNull
  public final android.widget.TextView label;

  public SplitLinearBaseBinding(Object bindingComponent, View root, LinearLayout leftLayout
      , LinearLayout rightLayout
      , TextView label
  ) {
    super(bindingComponent, root, 0
    );
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.label = label;
  }
}
