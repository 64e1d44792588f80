package app.auth.agreement

import com.galravan.authbase.AuthManagerConfig
import com.galravan.authlib.AuthManager
import com.mm.mmutil.app.AppContext

/**
 * Asks the SIM's carrier for the masked number one-key login offers. The tree holds no carrier
 * app ids or keys, so the config carries none and no carrier is picked.
 */
object OneKeyAuthManager {
    private var initialized = false

    @JvmStatic
    fun requestOfferNumber(callback: OfferNumberCallback) {
        val manager = AuthManager.getInstance()
        if (!initialized) {
            manager.init(AuthManagerConfig.Builder().context(AppContext.getContext()).build())
            initialized = true
        }
        manager.offerNumber { result -> callback.onResult(result, manager.getISPType()) }
    }
}
