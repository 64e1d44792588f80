/*
 * Plain view binding over a frame layout and a single text view; getRoot hands back the frame, and
 * nothing here tracks dirty state or rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameLabelBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootLayout;
  @NonNull
  public final android.widget.TextView label;

  public FrameLabelBinding(@NonNull FrameLayout rootLayout, @NonNull TextView label) {
    this.rootLayout = rootLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
