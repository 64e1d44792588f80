/*
 * Call record message that builds its display label from the call state.
 */
package app.im.message

import com.pelrotia.commonuitl.ext.getFormattedDuration

data class CallMessage(
    var room_id: String = "",

    var state: String = "",

    // 通话时长
    var duration: Int = 0
) : BaseMessage() {
    val stateText: String
        get() {
            // busy and declined share one label, and ended shows the formatted duration. Unknown
            // states give an empty part, so the result is just the prefix and a space; for
            // example, "cancel" gives "客厅聊天 已取消".
            val stateText = when (state) {
                "busy" -> "无响应"
                "ended" -> duration.getFormattedDuration()
                "calling" -> "呼叫中"
                "cancel" -> "已取消"
                "declined" -> "无响应"
                else -> ""
            }
            return "客厅聊天 $stateText"
        }
}
