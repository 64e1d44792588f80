package com.talvetra.android.mm.cement2

import android.view.View

/**
 * Holder of a wrapper row, which holds the holder of the wrapped child row.
 */
open class CementWrapperViewHolder<CVH : CementViewHolder>(itemView: View, val childViewHolder: CVH) :
    CementViewHolder(itemView)

/**
 * Makes a wrapper holder around the child's holder.
 */
interface WrapperViewHolderCreator<out VH : CementWrapperViewHolder<CVH>, CVH : CementViewHolder> :
    IViewHolderCreator<VH>
