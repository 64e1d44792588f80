/*
 * Reads the device contacts on a background thread, sends their hashes to the server and builds
 * one list from the reply. The list has a section of registered users labelled with the contact
 * name, then a section of the remaining contacts to invite. The whole result arrives in one
 * response, so paging is switched off and loadMore does nothing.
 */
package com.pelrotia.avatar.friendcenter

import network.client.ServiceLocator
import com.talvetra.android.mm.cement2.CementModel
import com.pelrotia.avatar.R
import com.pelrotia.avatar.friendcenter.api.RelationApi
import com.pelrotia.framework.base.BaseListActivity
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.User
import app.common.UiUtils
import app.contact.cell.ContactModel
import app.contact.cell.TitleModel as SectionHeaderModel
import androidx.constraintlayout.motion.widget.TaskRunnable
import app.avatar.neighbor.NeighborModel
import network.BaseObserver
import social.ContactInfo
import social.ContactSyncListener

class FriendCenterContactActivity : BaseListActivity(), ContactSyncListener {

    override fun getLayoutId(): Int {
        return R.layout.avatar_activity_friend_contact
    }

    override fun initData() {
        // The contacts reader (TaskRunnable kind 14) runs on a plain thread, so onLoaded may be
        // called off the main thread.
        Thread {
            TaskRunnable(this, this, 14).run()
        }.start()
    }

    override fun onLoaded(list: List<ContactInfo>?) {

        // With no contacts, no request is sent and the list stays as it was.
        if(list.isNullOrEmpty()) {
            return
        }

        // A mutable copy, so matched contacts can be removed. Whatever is left becomes the invite
        // section.
        val contactList = list.toMutableList()
        // Hashes joined with commas, e.g. three contacts give "h1,h2,h3".
        val contactStr = contactList.joinToString(separator = ",", transform = { it.md5Hash })
        val observable =
            ServiceLocator.getApi(RelationApi::class.java).contactsRegisterUsers(contactStr)
        request(observable, object : BaseObserver<CommonPage<User>>() {

            override fun handleData(t: CommonPage<User>) {

                adapter.setHasMore(false)

                val models = mutableListOf<CementModel<*>>()
                if (!t.list.isNullOrEmpty()) {

                    models.add(SectionHeaderModel("正在使用壳的联系人", UiUtils.dpToPx(10f)))

                    t.list.forEach {

                        // Finds the first contact whose hash equals the user's phoneMD5, copies
                        // that contact's name into neighborDesc and removes it, so it does not
                        // also show under invite. If two contacts share a hash, only one is
                        // removed and the other stays in the invite section.
                        val idx = contactList.indexOfFirst { contact ->  contact.md5Hash == it.phoneMD5 }
                        if(idx != -1) {
                            it.neighborDesc = contactList[idx].name
                            contactList.removeAt(idx)
                        }
                        models.add(
                            NeighborModel(
                                it, UiUtils.dpToPx(10f),
                                UserProfileClickHandler(this@FriendCenterContactActivity, it)
                            )
                        )
                    }

                }
                // Only contacts that matched no returned user remain here.
                if(contactList.isNotEmpty()) {
                    models.add(SectionHeaderModel("邀请联系人", UiUtils.dpToPx(30f)))
                    contactList.forEach {
                        models.add(ContactModel(it))
                    }
                }

                adapter.replaceAllModels(models)
            }
        })

    }

    /**
     * Empty because setHasMore(false) is set and everything comes in one reply.
     */
    override fun loadMore() {

    }

}
