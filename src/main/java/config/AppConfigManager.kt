/*
 * Singleton whose two mutable fields cache server configs for the process. fetchShareConfig
 * answers from the cache or requests the config, storing only a success, so a failed fetch is
 * tried again on the next call; InviteInfoResponseHandler fills inviteInfo.
 */
package config

import callback.Callback
import com.pelrotia.framework.domain.InviteInfoData
import com.pelrotia.framework.domain.ShareConfigData
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

/**
 * App-wide configuration fetched from the server and kept for the process: the invite info
 * (v1/app/inviteInfo) and the share card config (v1/share/config).
 */
object AppConfigManager {
    /** The invite info once loaded, or null until then. */
    @JvmField
    var inviteInfo: InviteInfoData? = null

    /** The share config once loaded, or null until then. */
    @JvmField
    var shareConfig: ShareConfigData? = null

    /**
     * Hands the share config to callback: at once when it is loaded, else after v1/share/config
     * answers. A failed request hands on null.
     */
    fun fetchShareConfig(callback: Callback<ShareConfigData>) {
        // Read once into a local so the null check and the callback see the same value.
        val cached = shareConfig
        if (cached != null) {
            callback.onCall(cached)
            return
        }
        // Calls made before the first answer each start their own request, and the last answer
        // wins the field.
        RequestHelper.request(ServiceLocator.instance.apiService.getShareConfig(),
            object : BaseObserver<ShareConfigData>(false) {
                override fun handleData(data: ShareConfigData) {
                    shareConfig = data
                    callback.onCall(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Base error handling runs first, then the callback gets null, so it must
                    // accept a missing config.
                    callback.onCall(null)
                }
            })
    }
}
