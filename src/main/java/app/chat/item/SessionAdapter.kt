/*
 * Drives a RecyclerView of chat sessions kept in a SortedList, whose order and change
 * notifications come from SessionSortedCallback. updateSession either refreshes a model found in
 * modelsBySessionId or builds one with createModel. createModel also registers the model's layout
 * and holder creator under a view type derived from the layout id. onCreateViewHolder then
 * inflates from that registry, while binding and recycling keep per-item view state in viewStates,
 * keyed by the stable item ids turned on at construction.
 */
package app.chat.item

import com.pelrotia.avatar.R
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.chat.SessionSortedCallback
import app.chat.model.ChatSession
import app.session.SessionData as Session
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.im.itemmodel.ViewHolderState

class SessionAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val creatorRegistry = CreatorRegistry()
    /**
     * Holder currently bound to each item id, so its state can be saved before another holder
     * takes over that id.
     */
    private val boundHolders = LongSparseArray<CementViewHolder>()
    private var viewStates = ViewHolderState()
    lateinit var items: SortedList<BaseSessionModel>
    @JvmField
    var modelsBySessionId: HashMap<String, BaseSessionModel> = HashMap()

    init {
        setHasStableIds(true)
        items = SortedList(BaseSessionModel::class.java, SessionSortedCallback(this))
    }

    fun updateSession(sessionData: Session) {
        // Only ChatSession data is accepted, and anything else fails this cast with a
        // ClassCastException.
        sessionData as ChatSession
        val model = modelsBySessionId[sessionData.sessionId]
        if (model != null) {
            // The position is looked up before sessionData is replaced, because SortedList finds
            // the item by binary search over the callback's ordering, which may depend on the old
            // data.
            val modelPos = items.indexOf(model)
            model.sessionData = sessionData
            // A known model that is missing from the list is added back, and otherwise
            // updateItemAt lets SortedList move it if its sort position changed.
            if (modelPos < 0) {
                items.add(model)
            } else {
                items.updateItemAt(modelPos, model)
            }
        } else {
            val newSessionData = createModel(sessionData)
            items.add(newSessionData)
        }
    }

    fun createModel(data: Session): BaseSessionModel {
        val sessionModel = when (data) {
            is ChatSession -> {
                SessionItemModel(data)
            }
            else -> null
        }

        sessionModel?.let {
            val viewType = viewTypeOf(it.getLayoutRes())
            if (viewType == -1) {
                throw RuntimeException("illegal viewType=$viewType")
            }
            // The first model of each view type registers its layout and creator, and later models
            // of that type reuse the same entry.
            if (creatorRegistry.getViewCreator(viewType) == null) {
                creatorRegistry.putCreator(
                    viewType,
                    it.getLayoutRes(),
                    it.getViewHolderCreator()
                )
            }
            modelsBySessionId[data.sessionKey()] = it
        }
        // Data that is not a ChatSession leaves sessionModel null, so this throws a
        // NullPointerException.
        return sessionModel!!
    }

    // Scrambles a layout resource id into the view type used as registry key
    private fun viewTypeOf(layoutRes: Int): Int {
        var hash = layoutRes xor (layoutRes shl 13)
        hash = hash xor (hash ushr 17)
        return hash xor (hash shl 5)
    }

    override fun getItemViewType(position: Int): Int {
        val model = getModelAt(position)
        return if (model != null) {
            viewTypeOf(model.getLayoutRes())
        } else {
            -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CementViewHolder
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the layout and creator registered in createModel, and a view type never registered
        // there ends in the RuntimeException below.
        return creatorRegistry.getViewCreator(viewType)?.let { pair ->
            try {
                val creator = pair.second as IViewHolderCreator<RecyclerView.ViewHolder>
                val view =
                    LayoutInflater.from(parent.context).inflate(pair.first, parent, false)
                creator.create(view) as RecyclerView.ViewHolder
            } catch (ex: Exception) {
                // Any failure to inflate or create the holder is rethrown with the layout's
                // resource name and the original exception as its cause.
                throw RuntimeException(
                    """cannot inflate view=${parent.context.resources.getResourceName(pair.first)}
                reason:${ex.message}""".trimIndent(), ex
                )
            }
        } ?: throw RuntimeException("cannot find viewHolderCreator for viewType=$viewType")
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as CementViewHolder

        val model = holder.model

        (model as? BaseSessionModel)?.attachedToWindow(holder as BaseSessionModel.SessionViewHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as CementViewHolder

        val model = holder.model

        (model as? BaseSessionModel)?.detachedFromWindow(holder as BaseSessionModel.SessionViewHolder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as CementViewHolder

        // State is saved before unbind so that a later bind of the same item id can restore it.
        viewStates.save(holder)

        boundHolders.remove(holder.itemId)
        holder.unbind()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        onBindViewHolder(holder as CementViewHolder, position, payloads)
    }

    fun onBindViewHolder(holder: CementViewHolder, position: Int, payloads: List<Any>) {
        val model: CementModel<*> = getModelAt(position) ?: return

        // If another holder still shows this item id, its state is saved first so that viewStates
        // holds the latest state for that id.
        boundHolders.get(holder.itemId)?.run {
            viewStates.save(this)
        }

        holder.bind(model, null, payloads)
        val viewState = viewStates.get(holder.itemId)
        if (holder.shouldSaveViewState()) {
            if (viewState != null) {
                val view = holder.itemView
                val currentId = view.id
                // restoreHierarchyState only restores views that have an id, so a view without one
                // gets a temporary id for the call and then gets NO_ID back.
                if (view.id == View.NO_ID) {
                    view.id = R.id.cement2_view_did_restore_from_state
                }
                view.restoreHierarchyState(viewState as ViewHolderState.ViewState)
                view.id = currentId
            }
        }
        boundHolders.put(holder.itemId, holder)
    }

    fun getModelAt(position: Int) = items.get(position)

    override fun getItemCount() = items.size()

    /**
     * Stable ids are on, so each model's id must stay fixed and distinct, and the same id also
     * keys boundHolders and viewStates.
     */
    override fun getItemId(position: Int) = getModelAt(position)?.id() ?: RecyclerView.NO_ID
}
