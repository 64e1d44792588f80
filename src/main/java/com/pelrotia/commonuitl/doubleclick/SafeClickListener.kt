/*
 * Wraps a click callback and drops any click that comes within defaultInterval milliseconds of the
 * last accepted click, using the elapsed-realtime clock.
 */
package com.pelrotia.commonuitl.doubleclick

import android.os.SystemClock
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

/**
 * 防重复点击监听
 */
class SafeClickListener(
    private var defaultInterval: Int = 800, private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0

    @Instrumented
    override fun onClick(v: View) {
        // This runs before the check, so dropped clicks are reported too.
        VdsAgent.onClick(this, v)
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // Only accepted clicks reset the timer. With 800, clicks at 1000, 1500 and 1900 fire at
        // 1000 and 1900.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
