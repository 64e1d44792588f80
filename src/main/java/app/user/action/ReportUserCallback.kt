/*
 * Shows a toast once a user report succeeds and ignores the response data.
 */
package app.user.action

import com.mm.mmutil.toast.Toaster
import network.BaseObserver

class ReportUserCallback : BaseObserver<Any>() {

    override fun handleData(data: Any) {
        Toaster.show("已举报")
    }
}
