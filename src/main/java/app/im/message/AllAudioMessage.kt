/*
 * Chat message carrying an audio URL, duration text and thumbnail URL.
 */
package app.im.message

data class AllAudioMessage(
    var url: String = "",

    var duration: String = "",

    var thumbnailUrl: String = ""
): BaseMessage()
