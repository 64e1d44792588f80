package app.chat.item

import com.pelrotia.avatar.R
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.QuadTextBaseBinding
import app.chat.model.ChatSession
import app.common.createUserBackground
import app.common.findActivity
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.im.view.ChatActivity
import com.pelrotia.commonuitl.ext.Args
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.imageloaderx.ext.load

class SessionItemModel(sessionData: ChatSession) :
    BaseSessionModel(sessionData) {

    class SessionViewHolder(itemView: View) : BaseSessionModel.SessionViewHolder(itemView) {
        val binding = QuadTextBaseBinding.bind(itemView)

        init {
            itemView.isClickable = true
        }
    }

    class SessionViewHolderCreator : IViewHolderCreator<SessionViewHolder> {
        override fun create(view: View) = SessionViewHolder(view)
    }

    override fun bindData(holder: BaseSessionModel.SessionViewHolder) {
        super.bindData(holder)
        val viewHolder = holder as SessionViewHolder
        val session = sessionData as ChatSession
        val user = session.user
        if (user != null) {
            viewHolder.itemView.background = createUserBackground(user)
            viewHolder.binding.thirdText.text = user.name
            viewHolder.binding.iconImage.load(user.avatar2D, 0, 0, R.color.transparent)
        } else {
            viewHolder.binding.thirdText.text = session.sessionId
            viewHolder.binding.iconImage.setImageResource(R.drawable.ic_session_avatar_default)
        }

        if (session.lastMessage.isNotEmpty()) {
            viewHolder.binding.secondText.text = session.lastMessage
        } else {
            viewHolder.binding.secondText.text = ""
        }

        if (session.unreadCount > 0) {
            viewHolder.binding.firstText.visibility = View.VISIBLE
            viewHolder.binding.firstText.text = session.unreadCount.toString()
        } else {
            viewHolder.binding.firstText.visibility = View.GONE
        }


        viewHolder.itemView.setSafeOnClickListener {
            if (session.type == 1) {
                val activity = viewHolder.itemView.findActivity() ?: return@setSafeOnClickListener
                viewHolder.itemView.transitionName = "chatTransform"
                val bundle = ActivityOptions.makeSceneTransitionAnimation(
                    activity,
                    viewHolder.itemView,
                    "chatTransform"
                ).toBundle()

                Intent(activity, ChatActivity::class.java).apply {
                    putExtras(
                        Bundle().apply {
                            putParcelable(
                                ChatActivity::class.java.toString(),
                                Args.ChatArgs(
                                    1,
                                    session.sessionId
                                )
                            )
                        }
                    )
                    activity.startActivity(this, bundle)
                }
            }
        }

        viewHolder.itemView.setOnLongClickListener(SessionLongClickListener(viewHolder, session))
    }

    override fun bindData(holder: BaseSessionModel.SessionViewHolder, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.bindData(holder, payloads)
        } else {
            for (payload in payloads) {
                if (payload is ChatSession) {
                    sessionData = payload
                    super.bindData(holder, payloads)
                }
            }
        }
    }

    override fun getLayoutRes() = R.layout.itemmodel_session

    override fun getViewHolderCreator(): IViewHolderCreator<SessionViewHolder> = SessionViewHolderCreator()
}
