/*
 * A confirm dialog for a room photo whose title depends on how many members are present.
 */
package app.liveroom

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.pelrotia.avatar.R
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.User

/**
 * Asks before the room photo: one member takes a selfie, more take a group photo. Confirming
 * dismisses the dialog and runs [onConfirm], which starts the countdown.
 */
class TakePhotoDialog(context: Context, members: List<User>, private val onConfirm: () -> Unit) :
    Dialog(context, R.style.Theme_Dialog_Small) {

    init {
        // The layout has to be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.dialog_room_take_photo)
        val title = findViewById<TextView>(R.id.title)
        // Two or more members get their names joined with "、", with a null name shown as empty;
        // one member, or none, gets the selfie line.
        title.text = if (members.size > 1) {
            members.joinToString("、") { it.name ?: "" } + "，一起合影吧"
        } else {
            "在自己的客厅自拍一张吧"
        }
        findViewById<Button>(R.id.btConfirm).setSafeOnClickListener {
            // The dialog is dismissed before onConfirm runs, so the countdown starts with the
            // dialog already gone.
            dismiss()
            onConfirm()
        }
        findViewById<Button>(R.id.cancel).setSafeOnClickListener {
            dismiss()
        }
    }
}
