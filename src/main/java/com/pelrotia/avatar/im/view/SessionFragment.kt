package com.pelrotia.avatar.im.view

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.item.SessionAdapter
import com.pelrotia.avatar.R
import com.pelrotia.framework.base.BaseTabOptionFragment

/**
 * The messages tab: the chat sessions in a list, an empty view while there are none. The session
 * pages and the connection state reach it through SessionObserver.
 */
class SessionFragment : BaseTabOptionFragment() {
    @JvmField var titleView: TextView? = null
    @JvmField var hasMore = true
    @JvmField var loading = false
    @JvmField val adapter = SessionAdapter()
    private var emptyStub: ViewStub? = null
    private var emptyView: View? = null

    override fun getLayoutId(): Int = R.layout.fragment_session

    override fun initViews(contentView: View) {
        val recyclerView: RecyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        emptyStub = contentView.findViewById(R.id.emptyView)
        refreshEmptyView()
    }

    /** Shows the empty view while the list has no session. */
    fun refreshEmptyView() {
        val empty = adapter.itemCount == 0
        if (empty && emptyView == null) {
            emptyView = emptyStub?.inflate()
        }
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    companion object {
        /** The tab's type, as SessionObserver reads it. */
        @JvmField val TYPE = 2
    }
}
