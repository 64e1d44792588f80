/*
 * Handles a click on the login agreement screen. If the agreement box is ticked, it starts one-key
 * login at once. Otherwise it shows the agreement dialog first.
 */
package app.ui.listeners

import android.view.View
import com.pelrotia.avatar.App
import com.pelrotia.avatar.login.LoginAgreementActivity
import com.pelrotia.avatar.login.PhoneRegisterActivity

class AgreementClickHandler(private val activity: LoginAgreementActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        if (activity.binding.agreeCheckBox.isChecked) {
            LoginAgreementActivity.startOneKeyLogin(activity)
        } else {
            PhoneRegisterActivity.showAgreementDialog(activity, activity.loginType, object : PhoneRegisterActivity.AgreementCallback {
                override fun onAgreed() {
                    activity.binding.agreeCheckBox.setChecked(true)
                    // Once the user agrees, the box is ticked and onPrivacyGranted is called
                    // before login starts, in the same order as a pre-ticked click.
                    App.getInstance().onPrivacyGranted()
                    LoginAgreementActivity.startOneKeyLogin(activity)
                }
            })
        }
    }
}
