/*
 * Holds one process-wide observable unread count, which starts with no value.
 */
package im.sdk

import androidx.lifecycle.MutableLiveData

object UnreadCountStore {
    @JvmField
    var unreadCount :MutableLiveData<Int> = MutableLiveData()
}
