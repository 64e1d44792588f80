/*
 * Plain view binding for a frame layout holding one text view; it keeps both references and
 * returns the frame as the root, with no rebinding or dirty tracking.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameCaptionBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootLayout;
  @NonNull
  public final android.widget.TextView label;

  public FrameCaptionBinding(@NonNull FrameLayout rootLayout, @NonNull TextView label) {
    this.rootLayout = rootLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
