/*
 * Owns the session list and fills it in pages. loadSessions fetches on the IO dispatcher and posts
 * each page to sessionPages, whose type 1 SessionObserver applies it, while the unread count goes
 * to a type 0 observer. Scrolling near the end asks for the page after the last row,
 * pull-to-refresh starts again from the first page, and EventBus session changes patch or remove
 * single rows and then recheck the empty view.
 */
package com.pelrotia.avatar.im.view

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.FindSessionCoroutine
import app.chat.FindSessionListCoroutine
import app.chat.item.SessionAdapter
import app.chat.listeners.SessionObserver
import app.chat.model.ChatSession
import com.galravan.photon.im.PhotonIMDatabase
import com.pelrotia.avatar.R
import com.pelrotia.framework.base.BaseTabOptionFragment
import events.SessionChangedEvent
import im.sdk.UnreadCountStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The messages tab: the chat sessions in a list, an empty view while there are none. The session
 * pages (50 at a time, newest first) and the connection state reach it through SessionObserver;
 * changes in the IM database (a new message, a deleted session) update single rows.
 */
class SessionFragment : BaseTabOptionFragment() {
    @JvmField var titleView: TextView? = null
    /**
     * Read by the scroll listener before asking for another page; further pages are requested only
     * while it stays true.
     */
    @JvmField var hasMore = true
    /**
     * True while a page is being fetched, so scrolling does not start a second load before the
     * first one answers.
     */
    @JvmField var loading = false
    @JvmField val adapter = SessionAdapter()
    lateinit var refreshLayout: SwipeRefreshLayout
    private var emptyStub: ViewStub? = null
    private var emptyView: View? = null

    /** Each loaded page of sessions, for SessionObserver type 1. */
    private val sessionPages = MutableLiveData<List<ChatSession>>()

    override fun getLayoutId(): Int = R.layout.fragment_session

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so session events arrive for the
        // fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initViews(contentView: View) {
        titleView = contentView.findViewById(R.id.titleView)
        refreshLayout = contentView.findViewById(R.id.refreshLayout)
        val recyclerView: RecyclerView = contentView.findViewById(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        emptyStub = contentView.findViewById(R.id.emptyView)
        // Refreshing reloads from the empty anchor, which is the first page.
        refreshLayout.setOnRefreshListener { loadSessions("") }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val count = adapter.itemCount
                // Loads ahead near the bottom: with 50 rows, scrolling down asks for the next page
                // once row 47 or later is visible.
                if (dy > 0 && hasMore && !loading && count > 0 &&
                    layoutManager.findLastVisibleItemPosition() >= count - 3
                ) {
                    // The last row's session key is the anchor that the next page follows.
                    loadSessions(adapter.getModelAt(count - 1).sessionData.sessionKey())
                }
            }
        })
        // Both observers are tied to this fragment's lifecycle, so updates stop once it is
        // destroyed.
        UnreadCountStore.unreadCount.observe(this, SessionObserver(this, 0))
        sessionPages.observe(this, SessionObserver(this, 1))
        // Checked before the first page arrives, so the empty view already shows while the list is
        // still empty.
        refreshEmptyView()
        loadSessions("")
    }

    /** Loads the page after anchor (a session id; "" for the first page). */
    fun loadSessions(anchor: String) {
        loading = true
        lifecycleScope.launch {
            // The query runs off the main thread. The rest of the coroutine resumes on the
            // lifecycle scope's main dispatcher, where setting value directly is allowed.
            val page = withContext(Dispatchers.IO) { FindSessionListCoroutine(anchor, 50).execute() }
            loading = false
            sessionPages.value = page
        }
    }

    /** A session of the IM database changed: its row is updated, added or dropped. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionChanged(event: SessionChangedEvent) {
        // Events without a chatWith are ignored.
        val chatWith = event.chatWith ?: return
        if (event.changeType == PhotonIMDatabase.SESSION_DELETE) {
            // The session is dropped from both the id map and the row list; an id that is not in
            // the map changes nothing.
            adapter.modelsBySessionId.remove(chatWith)?.let { adapter.items.remove(it) }
            refreshEmptyView()
            return
        }
        lifecycleScope.launch {
            // A session that can no longer be found ends the update without touching the list.
            val session = withContext(Dispatchers.IO) { FindSessionCoroutine(1, chatWith).execute() } ?: return@launch
            adapter.updateSession(session)
            refreshEmptyView()
        }
    }

    /** Shows the empty view while the list has no session. */
    fun refreshEmptyView() {
        val empty = adapter.itemCount == 0
        // The stub inflates only on the first empty state; after that the same view is only shown
        // or hidden.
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
