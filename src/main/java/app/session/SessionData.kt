/*
 * Subclasses supply the row; updateTime is a plain Java field through @JvmField, and sessionId
 * starts empty.
 */
package app.session

/**
 * One row of the session list: the chat it stands for (sessionId) and when it last changed.
 * The list keys its models by sessionKey(), which is the session id.
 */
abstract class SessionData {
    var sessionId: String = ""

    @JvmField
    var updateTime: Long = 0

    fun sessionKey(): String = sessionId
}
