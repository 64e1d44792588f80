/*
 * Ends the model load chain: a successful load sends the user's show-3D message to Unity before
 * reporting true to the DetectorCallback, and a failed load only reports false.
 */
package app.listen

import com.pelrotia.avatar.unity.AvatarUser3DResourceManager
import com.pelrotia.avatar.unity.UnityMessenger
import com.pelrotia.framework.domain.User

/**
 * 模型加载结果回调
 */
class ModelLoadCallback(
    private val user: User,
    private val callback: FigureViewModel.DetectorCallback,
) : AvatarUser3DResourceManager.LoadListener {

    override fun onLoaded(result: Boolean) {
        if (result) {
            UnityMessenger.sendMessageToUnity(UnityMessenger.getShow3DMessage(user))
            callback.onResult(true)
        } else {
            callback.onResult(false)
        }
    }
}
