/*
 * Deletes a chat session on the IO dispatcher, suspending the caller until the
 * DeleteSessionCoroutine call returns.
 */
package app.chat.item

import app.chat.DeleteSessionCoroutine
import app.chat.model.ChatSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bindClickCoroutine(sessionData: ChatSession) {
    withContext(Dispatchers.IO) { DeleteSessionCoroutine(sessionData.type, sessionData.sessionId, true).execute() }
}
