/*
 * Holds references to a left and a right linear layout plus a label, filled by a subclass
 * constructor; with zero observed fields given to the base class, only explicit invalidation can
 * schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplitLinearPanelBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout leftLayout;
  @NonNull
  public final android.widget.LinearLayout rightLayout;
  @NonNull
  public final android.widget.TextView label;

  public SplitLinearPanelBaseBinding(Object bindingComponent, View root, LinearLayout leftLayout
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
