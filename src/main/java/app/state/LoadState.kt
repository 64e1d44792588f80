package app.state

/**
 * The send state of one message for the chat screen: msgId is its conversation id, state the
 * app's msgType (2 sending, 3 failed, 4 sent); errMsg is the failure reason.
 */
class LoadState @JvmOverloads constructor(
    val msgId: String,
    val state: Int,
    val errMsg: String? = null,
    val kind: Int = 0
)
