/*
 * Keeps the saved view hierarchy state of recycler view holders in a LongSparseArray keyed by each
 * holder's itemId, and makes the whole map Parcelable so it can be stored with saved instance
 * state. save() has an item view write its hierarchy into a ViewState, which is a SparseArray from
 * view id to Parcelable. Both classes write a count and then their entries, and each creator reads
 * them back in that same order.
 */
package com.pelrotia.avatar.im.itemmodel

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import androidx.collection.LongSparseArray
import com.talvetra.android.mm.cement2.CementViewHolder
import com.pelrotia.avatar.R

/**
 * A map which stores state of [com.talvetra.android.mm.cement2.CementViewHolder] in
 * [Parcelable] form.
 */
class ViewHolderState : LongSparseArray<ViewHolderState.ViewState>, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is a count, then one item id and ViewState pair per entry, with values written
     * using flags 0. ViewHolderStateCreator reads exactly this order, so the two must change
     * together.
     */
    override fun writeToParcel(parcel: Parcel,
                               flags: Int) {

        val size:Int = size()
        parcel.writeInt(size)

        for (index in 0 until size) {
            parcel.writeLong(keyAt(index))
            parcel.writeParcelable(valueAt(index), 0)
        }
    }

    companion object {

        /**
         * Restores a [ViewHolderState] from a [Parcel].
         */
        @JvmField
        val CREATOR = ViewHolderStateCreator()
    }

    constructor() : super(10)

    constructor(capacity: Int) : super(capacity)

    /**
     * Saves the view hierarchy state of [viewHolder] under its item id.
     */
    fun save(viewHolder:CementViewHolder?) {
        // Does nothing for a null holder or one whose shouldSaveViewState is false. Entries are
        // keyed by itemId, so holders with the same itemId share one ViewState, and an existing
        // ViewState is overwritten by the new save.
        if (viewHolder != null && viewHolder.shouldSaveViewState()) {
            var viewState: ViewState? = get(viewHolder.itemId) as ViewState?
            if (viewState == null) {
                viewState = ViewState()
            }
            val view = viewHolder.itemView
            val id = view.id
            // saveHierarchyState only stores a view's own state when it has an id. A root without
            // an id gets a temporary dummy id for the save, and its own id is put back right
            // after.
            if (view.id == View.NO_ID) {
                view.id = R.id.view_state_dummy_id
            }
            view.saveHierarchyState(viewState)
            view.id = id
            put(viewHolder.itemId, viewState)
        }
    }

    /**
     * Map of view ids to their saved states, filled by [View.saveHierarchyState]
     * and written as a [Parcelable].
     */
    class ViewState : SparseArray<Parcelable>, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the count, then all keys as one int array and all values as one parcelable array
         * in the same index order, so ids[i] pairs with parcelables[i].
         */
        override fun writeToParcel(parcel: Parcel,
                                   flags: Int) {
            val size = size()
            val ids = IntArray(size)
            val parcelables:Array<Parcelable?> = arrayOfNulls(size)
            for (i in 0 until size) {
                ids[i] = keyAt(i)

                @Suppress("UNCHECKED_CAST")
                parcelables[i] = valueAt(i)
            }
            parcel.writeInt(size)
            parcel.writeIntArray(ids)
            parcel.writeParcelableArray(parcelables, flags)
        }

        companion object {

            /**
             * Restores a [ViewState] from a [Parcel].
             */
            @JvmField
            val CREATOR = ViewStateCreator()
        }

        constructor() : this(10, null, null)

        /**
         * Entries are rebuilt only when both arrays are given, pairing ids[i] with parcelables[i]
         * for i from 0 to capacity - 1. For example, capacity 3 with ids [4, 7, 9] puts three
         * entries. The creator passes the stored count as capacity.
         */
        constructor(capacity: Int,
                    ids: IntArray?,
                    parcelables: Array<Parcelable>?) : super(capacity) {

            if (ids != null && parcelables != null) {
                for (i in 0 until capacity) {
                    @Suppress("UNCHECKED_CAST")
                    put(ids[i], parcelables[i])
                }
            }
        }

        class ViewStateCreator : Parcelable.ClassLoaderCreator<ViewState> {
            override fun createFromParcel(parcel: Parcel?,
                                          classLoader: ClassLoader?): ViewState? {
                // A null parcel or a missing array yields null. ids is sized to the stored count
                // because readIntArray into an existing array expects that length.
                val size = parcel?.readInt() ?: return null
                val ids = IntArray(size)
                parcel.readIntArray(ids)
                val parcelables = parcel.readParcelableArray(classLoader) ?: return null
                return ViewState(size, ids, parcelables)
            }

            override fun createFromParcel(parcel: Parcel): ViewState? {
                return createFromParcel(parcel, null)
            }

            override fun newArray(size: Int): Array<ViewState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Deserialise and return [ViewHolderState] from provided [Parcel]
     *
     */
    class ViewHolderStateCreator : Parcelable.Creator<ViewHolderState> {
        /**
         * Mirrors writeToParcel: reads the count, then each item id and its ViewState with
         * ViewState's class loader, into a map presized to that count.
         */
        override fun createFromParcel(source: Parcel): ViewHolderState {
            val size:Int = source.readInt()
            val viewHolderState = ViewHolderState(size)
            for (index in 0 until size) {
                var key = source.readLong()
                var value = source.readParcelable<ViewState>(ViewState::class.java.classLoader)

                viewHolderState.put(key, value)
            }
            return viewHolderState
        }

        override fun newArray(size: Int): Array<ViewHolderState?> {
            return arrayOfNulls(size)
        }
    }
}
