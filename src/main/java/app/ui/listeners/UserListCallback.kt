/*
 * Stores the fetched background colour list on FillUserInfoActivity as bgColorList, passing false
 * to BaseObserver like NicknameListCallback.
 */
package app.ui.listeners

import com.pelrotia.avatar.login.FillUserInfoActivity
import com.pelrotia.framework.domain.CommonList
import com.pelrotia.framework.domain.UserBgColor
import network.BaseObserver

class UserListCallback(private val activity: FillUserInfoActivity) : BaseObserver<Any>(false) {
    override fun onSuccess(data: Any) {
        val list = data as CommonList<UserBgColor>
        activity.bgColorList = list.getList()
    }
}
