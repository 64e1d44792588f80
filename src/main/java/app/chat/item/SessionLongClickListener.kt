/*
 * Holds a session and its row holder; the holder's item view supplies the dialog's context.
 */
package app.chat.item

import android.app.AlertDialog
import android.view.View
import app.chat.model.ChatSession

/**
 * Long press on a session row: asks whether to delete the session; confirming deletes it and its
 * messages (ChatDialogClickListener action 0).
 */
class SessionLongClickListener(
    private val holder: BaseSessionModel.SessionViewHolder,
    private val session: ChatSession
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        AlertDialog.Builder(holder.itemView.context)
            .setMessage("删除该会话？")
            .setPositiveButton("删除", ChatDialogClickListener(session, 0))
            .setNegativeButton("取消", null)
            .show()
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true
    }
}
