/*
 * Click handler that sends the login agreement screen back to phone registration.
 */
package app.ui.listeners

import android.view.View
import com.pelrotia.avatar.login.LoginAgreementActivity

class BackClickHandler(private val activity: LoginAgreementActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        activity.goToPhoneRegister()
    }
}
