/*
 * Plain view binding that keeps a frame layout and its one text view, returning the frame from
 * getRoot; there is no variable binding or rebind scheduling.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameHintBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootLayout;
  @NonNull
  public final android.widget.TextView label;

  public FrameHintBinding(@NonNull FrameLayout rootLayout, @NonNull TextView label) {
    this.rootLayout = rootLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
