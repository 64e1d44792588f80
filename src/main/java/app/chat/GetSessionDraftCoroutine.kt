/*
 * Returns a session's draft from its extras map, or an empty string when the extras or the key are
 * missing.
 */
package app.chat

import com.galravan.photon.im.PhotonIMDatabase

class GetSessionDraftCoroutine(
    private val chatType:Int,
    private val chatWith:String
) {

    fun execute():String{
        return PhotonIMDatabase.getInstance().getSessionExtra(chatType,chatWith)?.get("tietie.draft")?:""
    }

}
