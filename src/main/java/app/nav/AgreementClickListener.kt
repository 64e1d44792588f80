package app.nav

import android.content.DialogInterface
import com.pelrotia.avatar.login.PhoneRegisterActivity.AgreementCallback

/**
 * Buttons of the privacy-agreement dialog: action 1 (agree) dismisses it and tells the callback;
 * action 2 (decline) only dismisses it.
 */
class AgreementClickListener(
    private val callback: AgreementCallback,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (action == 1) {
            callback.onAgreed()
        }
    }
}
