/*
 * When handleData gets a User, removes the given model from BlackActivity's adapter, then shows
 * the empty view if at most one item remains.
 */
package app.notify.ui

import com.talvetra.android.mm.cement2.CementModel
import com.pelrotia.avatar.setting.BlackActivity
import com.pelrotia.framework.domain.User
import network.BaseObserver

class RemoveModelCallback(private val activity: BlackActivity, private val model: CementModel<*>) : BaseObserver<User>() {
    override fun handleData(data: User) {
        activity.adapter.removeModel(model)
        if (activity.adapter.itemCount <= 1) {
            activity.showEmptyView()
        }
    }
}
