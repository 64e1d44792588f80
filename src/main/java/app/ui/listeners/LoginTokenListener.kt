/*
 * Receives the one-key login token result. On success it serializes the auth library's request
 * body map to JSON for universeLogin, handled by LoginResultCallback. On failure it toasts the
 * description and goes to phone registration.
 */
package app.ui.listeners

import com.galravan.authbase.ITokenListener
import com.galravan.authbase.LoginResult
import com.galravan.authlib.AuthManager
import com.google.gson.Gson
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.login.LoginAgreementActivity
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import network.client.ServiceLocator

class LoginTokenListener(activity: LoginAgreementActivity) : ITokenListener {
    /**
     * Held weakly so the listener never keeps the activity alive. If the activity is gone, or the
     * result is null, the result is dropped.
     */
    private val activityRef: WeakReference<LoginAgreementActivity> = WeakReference(activity)

    override fun onTokenResult(result: LoginResult?) {
        val activity = activityRef.get()
        if (activity != null && result != null) {
            if (result.success) {
                var requestBodyMap: Map<String, String>? = AuthManager.getInstance().getRequestBodyMap()
                // A null body map is replaced by an empty one, so JSON is always produced.
                if (requestBodyMap == null) {
                    requestBodyMap = LinkedHashMap<String, String>()
                }
                val json = Gson().toJson(requestBodyMap)
                activity.request(ServiceLocator.getInstance().getApi().universeLogin(json), LoginResultCallback(activity))
            } else {
                Toaster.show(result.desc)
                activity.goToPhoneRegister()
            }
        }
    }
}
