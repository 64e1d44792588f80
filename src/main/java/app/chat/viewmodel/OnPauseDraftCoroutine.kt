/*
 * Runs syncData, then hands the draft to updateDraft once syncing returns.
 */
package app.chat.viewmodel

internal suspend fun ChatViewModel.onPauseDraftCoroutine(draft: String) {
    syncData()
    updateDraft(draft)
}
