/*
 * Initializes the auth SDK on the first request only, tracked by a flag for the whole process, and
 * then asks for the offered number. The carrier type is read from the manager inside the reply
 * lambda, so it reflects the manager's state when the result comes back.
 */
package app.auth.agreement

import com.galravan.authbase.AuthManagerConfig
import com.galravan.authlib.AuthManager
import com.mm.mmutil.app.AppContext

/**
 * Asks the SIM's carrier for the masked number one-key login offers. The tree holds no carrier
 * app ids or keys, so the config carries none and no carrier is picked; the app's own id, which
 * the config's builder requires, is a placeholder in the style of the tree's other app ids.
 */
object OneKeyAuthManager {
    private var initialized = false

    @JvmStatic
    fun requestOfferNumber(callback: OfferNumberCallback) {
        val manager = AuthManager.getInstance()
        // Later calls skip init, so the config from the first call stays in effect for the
        // process.
        if (!initialized) {
            manager.init(AuthManagerConfig.Builder().appId("YOUR_AUTH_APP_ID").context(AppContext.getContext()).build())
            initialized = true
        }
        manager.offerNumber { result -> callback.onResult(result, manager.getISPType()) }
    }
}
