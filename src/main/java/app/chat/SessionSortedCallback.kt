/*
 * Gives RecyclerView's SortedList its ordering and identity rules for session rows.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.chat.item.BaseSessionModel

/**
 * Keeps the session list newest first (by updateTime); a session is the same row as long as its
 * key is, and its content is unchanged while its time is.
 */
class SessionSortedCallback(adapter: RecyclerView.Adapter<*>) :
    SortedListAdapterCallback<BaseSessionModel>(adapter) {

    override fun compare(o1: BaseSessionModel, o2: BaseSessionModel): Int {
        // Comparing o2 before o1 makes the order descending, so a time of 200 sorts above 100.
        // Equal times fall back to the key, so tied sessions keep a fixed order.
        val byTime = o2.sessionData.updateTime.compareTo(o1.sessionData.updateTime)
        return if (byTime != 0) byTime else o1.sessionData.sessionKey().compareTo(o2.sessionData.sessionKey())
    }

    override fun areContentsTheSame(oldItem: BaseSessionModel, newItem: BaseSessionModel): Boolean {
        // This requires the very same object, so a fresh model for an unchanged session still
        // counts as changed and is rebound.
        return oldItem === newItem && oldItem.sessionData.updateTime == newItem.sessionData.updateTime
    }

    override fun areItemsTheSame(item1: BaseSessionModel, item2: BaseSessionModel): Boolean {
        return item1.sessionData.sessionKey() == item2.sessionData.sessionKey()
    }
}
