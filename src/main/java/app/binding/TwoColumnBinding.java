/*
 * Abstract base holding the left and right LinearLayout columns that a subclass passes in; the 0
 * given to ViewDataBinding means no observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoColumnBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  public TwoColumnBinding(Object _bindingComponent, View _root,
      LinearLayout leftColumn, LinearLayout rightColumn) {
    super(_bindingComponent, _root, 0);
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
  }
}
