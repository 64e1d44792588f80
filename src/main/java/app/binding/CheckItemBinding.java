/*
 * Holds the views of the login agreement layout for data binding. A subclass finds them and passes
 * them in, and the constructor only stores them.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The login agreement screen: the agreement check box and five text views (the agreement text, the
 * change-phone link, the phone number, the service text and the send button).
 */
public abstract class CheckItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView layoutChangePhone;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final TextView tvSend;

  public CheckItemBinding(Object _bindingComponent, View _root, CheckBox agreeCheckBox,
      TextView agreementText, TextView layoutChangePhone, TextView phoneText,
      TextView serviceText, TextView tvSend) {
    // The count 0 tells ViewDataBinding there are no observable fields to watch, so nothing in
    // this binding rebinds on its own.
    super(_bindingComponent, _root, 0);
    this.agreeCheckBox = agreeCheckBox;
    this.agreementText = agreementText;
    this.layoutChangePhone = layoutChangePhone;
    this.phoneText = phoneText;
    this.serviceText = serviceText;
    this.tvSend = tvSend;
  }
}
