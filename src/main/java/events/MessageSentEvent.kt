package events

/**
 * The server's answer to a sent message, posted on the default EventBus by MessageSentRelay:
 * code 0 is success; chatId is the peer, messageId the server's time for the message.
 */
class MessageSentEvent(
    val code: Int,
    val chatId: String?,
    val messageId: Long,
    val messageType: Int,
    val chatType: String?,
    val msgId: String?
)
