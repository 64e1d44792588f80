/*
 * Turns a view already inflated from a model's layout into that row's holder.
 */
package com.talvetra.android.mm.cement2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the holder of a model's row from the view inflated from the model's layout.
 */
interface IViewHolderCreator<out VH : RecyclerView.ViewHolder> {
    fun create(view: View): VH
}
