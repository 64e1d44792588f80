/*
 * A Handler on the given looper, the main one by default, that observes the owner's lifecycle when
 * an owner is given. On destroy it drops everything still queued and stops observing.
 */
package com.pelrotia.commonuitl.jetpack

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleHandler(
    private val lifecycleOwner: LifecycleOwner?,
    looper: Looper = Looper.getMainLooper()
) : Handler(looper),DefaultLifecycleObserver {

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // A null token matches every pending callback and message.
        removeCallbacksAndMessages(null)
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }
}
