package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding with no data binding; each child is itself a binding of an included layout.
 */
public final class MainPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundFrameImageBinding actionBar;

  @NonNull
  public final FrameHintBinding footer;

  @NonNull
  public final FrameCaptionBinding header;

  @NonNull
  public final FrameLabelBinding list;

  /**
   * The caller supplies every view; nothing is looked up here.
   */
  public MainPanelBinding(@NonNull FrameLayout rootView, @NonNull RoundFrameImageBinding actionBar,
      @NonNull FrameHintBinding footer, @NonNull FrameCaptionBinding header,
      @NonNull FrameLabelBinding list) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.footer = footer;
    this.header = header;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the root frame supplied to the constructor.
    return rootView;
  }
}
