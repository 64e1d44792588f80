/*
 * Wraps a lambda in SafeClickListener, replacing any click listener the view already had.
 */
package com.pelrotia.commonuitl.ext

import android.view.View
import com.pelrotia.commonuitl.doubleclick.SafeClickListener

/**
 * Click listener that drops clicks coming within 800 ms of the last accepted one.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(onSafeCLick = onSafeClick))
}
