/*
 * Holds the moment editor's views for data binding as final fields. A subclass finds the views in
 * the layout and passes them in the order of the constructor's parameters; nothing is looked up
 * here.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.framework.ui.RoundAspectRatioImageView;

/**
 * The moment editor: back and publish buttons, the text field with its over-limit counter, the
 * picked image with its cover and close controls, and the progress frame shown while it uploads.
 */
public abstract class EditorBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View bgCoverTop;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView overLimitText;

  @NonNull
  public final RoundAspectRatioImageView feedImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView publishButton;

  /**
   * tilFeed is the text field itself, an EditText, not a layout around one.
   */
  @NonNull
  public final EditText tilFeed;

  public EditorBaseBinding(Object _bindingComponent, View _root, ImageView backButton,
      View bgCoverTop, ImageView close, TextView closeText, TextView overLimitText,
      RoundAspectRatioImageView feedImage, ProgressBar progressBar, LinearLayout progressLayout,
      TextView publishButton, EditText tilFeed) {
    // No observable fields are registered (the count is 0), so the fields below are the binding's
    // whole state and callers set the views directly.
    super(_bindingComponent, _root, 0);
    this.backButton = backButton;
    this.bgCoverTop = bgCoverTop;
    this.close = close;
    this.closeText = closeText;
    this.overLimitText = overLimitText;
    this.feedImage = feedImage;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.publishButton = publishButton;
    this.tilFeed = tilFeed;
  }
}
