/*
 * Shows the fetched background colour list in the nickname view, passing false to BaseObserver as
 * EmptyCallback does.
 */
package app.ui.listeners

import com.pelrotia.avatar.login.NicknameView
import com.pelrotia.framework.domain.CommonList
import com.pelrotia.framework.domain.UserBgColor
import network.BaseObserver

class NicknameListCallback(private val nicknameView: NicknameView) : BaseObserver<Any>(false) {
    override fun onSuccess(data: Any) {
        val list = data as CommonList<UserBgColor>
        val valueList = list.getList()
        nicknameView.showColorList(valueList)
    }
}
