/*
 * Shows a toast after a successful report; a failure shows nothing.
 */
package app.feed2

import com.mm.mmutil.toast.Toaster

object ReportResultCallback : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if(success) {
            Toaster.show("举报成功")
        }
    }
}
