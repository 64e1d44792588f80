/*
 * Maps the button's kind to the answer: kind 1 gives true and any other kind gives false; which is
 * ignored.
 */
package app.nav

import android.content.DialogInterface

/**
 * A button of the privacy agreement dialog: [kind] 1 is the agree button, 2 the decline button;
 * either hands its answer to [callback] (the dialog closes itself).
 */
class AgreementClickListener(
	val callback: AgreementCallback,
	val kind: Int,
) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface, which: Int) {
		callback.onResult(kind == 1)
	}
}
