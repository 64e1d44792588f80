/*
 * Binding base with no view fields and no observable fields; subclasses expose only the root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {
  public PlainBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
