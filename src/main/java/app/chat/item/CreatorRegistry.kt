/*
 * Maps each view type to the layout resource and view holder creator used to build its holders,
 * and a later put for the same type replaces the earlier one.
 */
package app.chat.item

import android.util.SparseArray
import com.talvetra.android.mm.cement2.IViewHolderCreator

class CreatorRegistry {
    private val creators = SparseArray<Pair<Int, IViewHolderCreator<*>>>()

    fun putCreator(viewType: Int, layoutRes: Int, creator: IViewHolderCreator<*>) {
        creators.put(viewType, layoutRes to creator)
    }

    fun getViewCreator(viewType: Int) = creators.get(viewType)
}
