/*
 * Holds the root relative layout for a subclass binding; the zero passed to the base constructor
 * means no fields are observed.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeLayoutBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  public RelativeLayoutBaseBinding(Object bindingComponent, View root, RelativeLayout rootLayout
  ) {
    super(bindingComponent, root, 0
    );
    this.rootLayout = rootLayout;
  }
}
