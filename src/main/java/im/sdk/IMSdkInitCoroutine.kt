/*
 * Sets the IM client's database mode to 1 from a coroutine.
 */
package im.sdk

import com.galravan.photon.im.PhotonIMClient

object IMSdkInitCoroutine {

    suspend fun invokeSuspend() {
        PhotonIMClient.getInstance().setDBMode(1)
    }


}
