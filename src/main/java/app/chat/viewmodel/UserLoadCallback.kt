/*
 * Network observer that, on success, saves the received user through DbUtils and posts it as the
 * view model's chatUser.
 */
package app.chat.viewmodel

import app.db.DbUtils
import com.pelrotia.framework.domain.User
import network.BaseObserver

class UserLoadCallback(val viewModel: ChatViewModel) : BaseObserver<User>() {
    override fun onSuccess(data: User) {
        DbUtils.instance.save(data)
        viewModel.chatUser.postValue(data)
    }
}
