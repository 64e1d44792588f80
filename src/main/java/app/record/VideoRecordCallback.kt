package app.record

/**
 * What the chat's hold-to-record button tells its screen about an avatar video recording.
 */
interface VideoRecordCallback {
    fun onStart()

    fun onCancel()

    /** @param time the recording's length in seconds */
    fun onRecordFinished(time: Long)
}
