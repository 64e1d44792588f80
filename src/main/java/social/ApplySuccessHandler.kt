package social

import com.mm.mmutil.toast.Toaster
import com.pelrotia.framework.domain.User
import network.BaseObserver
import org.greenrobot.eventbus.EventBus

internal class ApplySuccessHandler(
    private val user: User
) : BaseObserver<Any>() {

    /**
     * A sent request does not yet make a friendship, so beFriend is false; the user is marked
     * applied, as the room's ApplyCallback marks its user.
     */
    override fun handleData(data: Any) {
        Toaster.show("已申请")
        user.beApplied()
        EventBus.getDefault().post(RelationChangedEvent(user, false))
    }
}
