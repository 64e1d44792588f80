/*
 * A holder with no state of its own; the nested Listener is what callers hand to a request.
 */
package app.storage

import callback.Callback
import com.pelrotia.framework.domain.AppConfigData
import network.BaseObserver

/**
 * Observers of the app config request (`v1/app/config`).
 */
class AppConfigObserver {

    /**
     * Hands the loaded config to [callback]. It runs in the background (the clipboard invite-code
     * check), so a failed request shows no toast. It takes the untyped chain the shared
     * SchedulerTransformer gives and reads each item as the config.
     */
    class Listener(private val callback: Callback<AppConfigData>) : BaseObserver<Any>(false) {
        override fun handleData(data: Any) {
            // The cast throws ClassCastException if the chain delivers anything other than
            // AppConfigData.
            callback.onCall(data as AppConfigData)
        }
    }
}
