/*
 * Abstract base keeping a line view and its RelativeLayout overlay container, set once by a
 * subclass constructor, with no observable fields tracked.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScanLineBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout overlayLayout;

  public ScanLineBinding(Object _bindingComponent, View _root, View line,
      RelativeLayout overlayLayout) {
    super(_bindingComponent, _root, 0);
    this.line = line;
    this.overlayLayout = overlayLayout;
  }
}
