/*
 * Gathers the chat screen's views for data binding. Nineteen typed views are passed in by a
 * subclass and stored unchanged, and two more are found from the root in the constructor. Nothing
 * is observed, so these fields are the binding's whole state and callers drive the views directly.
 */
package app.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.pelrotia.avatar.R;
import com.pelrotia.avatar.im.widget.SessionAudioRecordView;
import com.pelrotia.framework.ui.RoundFrameLayout;

/**
 * The chat screen (the base of AudioRecordScreenBinding): title bar, message list, the text, audio
 * and mixed input rows, the audio record view and the camera preview.
 */
public abstract class ScreenBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout audioMode;

  @NonNull
  public final TextView audioModeText;

  @NonNull
  public final SessionAudioRecordView audioRecordView;

  @NonNull
  public final RoundFrameLayout backView;

  @NonNull
  public final ImageView buttonLeft;

  @NonNull
  public final ImageView buttonRight;

  @NonNull
  public final TextView cameraNotOpenTip;

  @NonNull
  public final ImageView changMode;

  @NonNull
  public final ImageView imageMode;

  @NonNull
  public final LinearLayout mixInputLayout;

  @NonNull
  public final TextView recording;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView send;

  @NonNull
  public final LinearLayout surfaceViewLayout;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final LinearLayout textInputLayout;

  @NonNull
  public final ImageView textMode;

  /**
   * A TextureView's drawing surface is usable only after its surface texture becomes available, so
   * preview code must wait for that callback before drawing into it.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TitleBar titleBar;

  /** Views of the chat screen outside the data-binding slots, looked up from the root. */
  public final TextView statusText;

  public final View fullBg;

  /**
   * The parameter order must match the order in which a subclass passes the views. Two parameters
   * of the same type, such as buttonLeft and buttonRight, swap silently if they are mixed up.
   */
  public ScreenBaseBinding(Object _bindingComponent, View _root, LinearLayout audioMode, TextView audioModeText,
      SessionAudioRecordView audioRecordView, RoundFrameLayout backView, ImageView buttonLeft,
      ImageView buttonRight, TextView cameraNotOpenTip, ImageView changMode, ImageView imageMode,
      LinearLayout mixInputLayout, TextView recording, RecyclerView recyclerView, TextView send,
      LinearLayout surfaceViewLayout, EditText inputEditText, LinearLayout textInputLayout,
      ImageView textMode, TextureView textureView, TitleBar titleBar) {
    // The count 0 registers no observable fields with ViewDataBinding.
    super(_bindingComponent, _root, 0);
    this.audioMode = audioMode;
    this.audioModeText = audioModeText;
    this.audioRecordView = audioRecordView;
    this.backView = backView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.cameraNotOpenTip = cameraNotOpenTip;
    this.changMode = changMode;
    this.imageMode = imageMode;
    this.mixInputLayout = mixInputLayout;
    this.recording = recording;
    this.recyclerView = recyclerView;
    this.send = send;
    this.surfaceViewLayout = surfaceViewLayout;
    this.inputEditText = inputEditText;
    this.textInputLayout = textInputLayout;
    this.textMode = textMode;
    this.textureView = textureView;
    this.titleBar = titleBar;
    // findViewById searches the root's tree and returns null when no view has that id. Unlike the
    // views passed in above, statusText and fullBg carry no non-null promise and must be checked
    // wherever the layout may lack them.
    this.statusText = _root.findViewById(R.id.statusText);
    this.fullBg = _root.findViewById(R.id.fullBg);
  }
}
