/*
 * Adapts an AudioRecordListener into a video callback: onFinish gets a default body that passes
 * the duration on to onRecordFinished unchanged.
 */
package app.record

import record.AudioRecordListener

/**
 * What the chat's hold-to-talk view (SessionAudioRecordView, as its AudioRecordListener) tells
 * the screen about an avatar video recording; a finished recording arrives as onRecordFinished.
 */
interface VideoRecordCallback : AudioRecordListener {

    /** @param time the recording's length in seconds */
    fun onRecordFinished(time: Long)

    override fun onFinish(duration: Long) = onRecordFinished(duration)
}
