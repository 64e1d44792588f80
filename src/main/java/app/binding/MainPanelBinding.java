/*
 * Wraps a FrameLayout screen made of four page frames, each reduced to a small binding over the
 * views inside it. inflate builds the tree, optionally adds it to a parent, and passes the root to
 * bind. bind finds each page frame first, looks up that page's children within it, and builds the
 * nested bindings before the outer one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.avatar.R;
import com.pelrotia.framework.ui.RoundFrameLayout;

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
    return rootView;
  }

  @NonNull
  public static MainPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds the root by hand. Inflating with attachment would return
    // the parent, and bind would then cast and search the parent instead of the inflated root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds activity_main: the four tabs of the tab bar (neighbours, moments, messages, mine) are
   * the header, list, footer and action bar.
   */
  @NonNull
  public static MainPanelBinding bind(@NonNull View rootView) {
    FrameLayout neighbor = rootView.findViewById(R.id.framePageNeighbor);
    FrameLayout feed = rootView.findViewById(R.id.framePageFeed);
    FrameLayout message = rootView.findViewById(R.id.framePageMessage);
    FrameLayout mine = rootView.findViewById(R.id.framePageMine);
    // Each nested lookup is scoped to its page frame, so an id such as avatar is found only inside
    // framePageMine. A missing page frame gives null, and the nested findViewById then throws
    // NullPointerException.
    return new MainPanelBinding((FrameLayout) rootView,
        new RoundFrameImageBinding(mine, (ImageView) mine.findViewById(R.id.avatar),
            (RoundFrameLayout) mine.findViewById(R.id.roundFrame)),
        new FrameHintBinding(message, (TextView) message.findViewById(R.id.sessionBubble)),
        new FrameCaptionBinding(neighbor, (TextView) neighbor.findViewById(R.id.neighborBubble)),
        new FrameLabelBinding(feed, (TextView) feed.findViewById(R.id.feedBubble)));
  }
}
