/*
 * Gives typed access to the views of a CoordinatorLayout screen holding ten buttons and a
 * MomoSVGAImageView. inflate turns a layout resource into a view tree and passes its root to bind.
 * bind looks up each child by id, casts it and hands the views to the constructor in one fixed
 * order. getRoot returns the inflated coordinator layout, which the caller must place on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MomoSVGAImageView animationView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button10;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  /**
   * Argument order follows the lookup order in bind rather than the button numbers: button4 comes
   * after the FrameLayout, and the animation view sits between button4 and button5. Because the
   * Buttons share one type, swapping two of them would still compile and cross-wire the fields.
   */
  public ButtonPanelBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull Button button3, @NonNull FrameLayout frameLayout,
      @NonNull Button button4, @NonNull MomoSVGAImageView animationView,
      @NonNull Button button5, @NonNull Button button6, @NonNull Button button7,
      @NonNull Button button8, @NonNull Button button9, @NonNull Button button10) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.animationView = animationView;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.button10 = button10;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so layout params on the XML root are not
    // resolved against a container; the caller adds getRoot() wherever it belongs.
    return bind(inflater.inflate(com.pelrotia.avatar.R.layout.activity_test, null, false));
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // A view of the wrong type throws ClassCastException here, and the root cast needs the
    // layout's top element to be a CoordinatorLayout. An id absent from the tree gives null, which
    // the @NonNull fields do not check.
    return new ButtonPanelBinding((CoordinatorLayout) rootView,
        (Button) rootView.findViewById(com.pelrotia.avatar.R.id.button1),
        (Button) rootView.findViewById(com.pelrotia.avatar.R.id.button2),
        (Button) rootView.findViewById(com.pelrotia.avatar.R.id.button3),
        (FrameLayout) rootView.findViewById(com.pelrotia.avatar.R.id.frameLayout),
        (Button) rootView.findViewById(com.pelrotia.avatar.R.id.button4),
        (MomoSVGAImageView) rootView.findViewById(com.pelrotia.avatar.R.id.animationView),
        (Button) rootView.findViewById(com.pelrotia.avatar.R.id.button5),
        (Button) rootView.findViewById(com.pelrotia.avatar.R.id.button6),
        (Button) rootView.findViewById(com.pelrotia.avatar.R.id.button7),
        (Button) rootView.findViewById(com.pelrotia.avatar.R.id.button8),
        (Button) rootView.findViewById(com.pelrotia.avatar.R.id.button9),
        (Button) rootView.findViewById(com.pelrotia.avatar.R.id.button10));
  }
}
