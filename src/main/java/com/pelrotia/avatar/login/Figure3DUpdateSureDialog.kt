/*
 * A bottom sheet dimmed to 0.6 that ignores touches outside it and closes when tvSure is tapped.
 */
package com.pelrotia.avatar.login

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrotia.avatar.R

class Figure3DUpdateSureDialog(context: Context) :
    BottomSheetDialog(context, R.style.BottomSheetDialog_Dim) {

    init {
        window?.setDimAmount(0.6F)
        setContentView(R.layout.dialog_3dfigure_sure)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.tvSure)!!.setOnClickListener {
            dismiss()
        }
    }
}
