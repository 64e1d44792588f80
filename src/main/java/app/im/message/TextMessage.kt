/*
 * Plain text chat message; all other fields come from BaseMessage.
 */
package app.im.message

data class TextMessage(
    var text: String = ""
):BaseMessage()
