/*
 * Shows a toast when a friend is deleted, then posts a RelationChangedEvent for the target. The
 * cast throws unless target is a User.
 */
package app.user.action

import com.mm.mmutil.toast.Toaster
import com.pelrotia.framework.domain.User
import network.BaseObserver
import org.greenrobot.eventbus.EventBus
import social.RelationChangedEvent

class DeleteFriendCallback(val target: Any) : BaseObserver<Any>() {
    override fun handleData(data: Any) {
        Toaster.show("已删除")
        EventBus.getDefault().post(RelationChangedEvent(target as User, false))
    }
}
