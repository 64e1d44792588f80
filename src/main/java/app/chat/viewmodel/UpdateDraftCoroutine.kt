/*
 * On the IO dispatcher, reads the saved draft. Only if the new one differs does it write the new
 * draft under "tietie.draft" into the session extra map, keeping every other key.
 */
package app.chat.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.galravan.photon.im.PhotonIMDatabase

import app.chat.GetSessionDraftCoroutine

/**
 * 草稿有变化时写入会话扩展信息
 */
internal suspend fun ChatViewModel.updateDraft(draft: String) {
    withContext(Dispatchers.IO) {
        val oldDraft = withContext(Dispatchers.IO) {
            GetSessionDraftCoroutine(chatType, chatWith).execute()
        }
        if (draft != oldDraft) {
            // A missing extra map starts as an empty one, so the draft is still written.
            val map: MutableMap<String, String> = PhotonIMDatabase.getInstance().getSessionExtra(chatType, chatWith) ?: linkedMapOf()
            map["tietie.draft"] = draft
            PhotonIMDatabase.getInstance().updateSessionExtra(chatType, chatWith, map)
        }
    }
}
