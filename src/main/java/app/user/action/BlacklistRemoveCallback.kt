/*
 * Copies the relation from the server's User reply onto the target User, posts a
 * RelationChangedEvent, then shows a toast.
 */
package app.user.action

import com.mm.mmutil.toast.Toaster
import com.pelrotia.framework.domain.User
import network.BaseObserver
import org.greenrobot.eventbus.EventBus
import social.RelationChangedEvent

class BlacklistRemoveCallback(val target: Any) : BaseObserver<Any>() {
    override fun handleData(data: Any) {
        // Throws ClassCastException unless both data and target are User instances.
        val user = data as User
        (target as User).relation = user.relation
        EventBus.getDefault().post(RelationChangedEvent(target, false))
        Toaster.show("已移除黑名单")
    }
}
