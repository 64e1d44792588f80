/*
 * Observer whose success path stores the data before calling the optional callback, so anything
 * the callback triggers already sees AppConfigManager.inviteInfo set.
 */
package config

import callback.Callback
import com.pelrotia.framework.domain.InviteInfoData
import network.BaseObserver

/**
 * Keeps the invite info of v1/app/inviteInfo in AppConfigManager and hands it to callback.
 */
class InviteInfoResponseHandler(private val callback: Callback<InviteInfoData>?) :
    BaseObserver<InviteInfoData>() {
    override fun handleData(data: InviteInfoData) {
        AppConfigManager.inviteInfo = data
        callback?.onCall(data)
    }
}
