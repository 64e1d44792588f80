/*
 * Subclasses the media user-config callback, forwarding each onResponse unchanged to its parent.
 */
package app.liveroom

import com.talvetra.momomediaext.adapter.MMLiveUserConfigCallback

class UserConfigCallback : MMLiveUserConfigCallback() {
    override fun onResponse(code: Long, msg: String?) {
        super.onResponse(code, msg)
    }
}
