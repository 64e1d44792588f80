/*
 * Fills both user LiveData fields of a ChatViewModel: the account user goes to placeholderUser,
 * then chatWith's stored user from DbUtils goes to chatUser.
 */
package app.chat.viewmodel

import app.db.DbUtils
import app.session.ActivityTracker
import com.pelrotia.framework.domain.User

class InitChatWithTask(private val viewModel: ChatViewModel, private val chatWith: String) {
    suspend fun run() {
        viewModel.placeholderUser.postValue(ActivityTracker.getAccountUser())
        val user = DbUtils.instance.load2(chatWith, User::class.java)
        viewModel.chatUser.postValue(user)
    }
}
