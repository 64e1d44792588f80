/*
 * Counts down a WaitingDialog's wait, rewriting its title each second with whole seconds left. On
 * expiry it swaps cancel for the confirm button and reports onTimeout.
 */
package app.liveroom

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView

class WaitCountdownTimer(
    private val tvTitle: TextView,
    private val dialog: WaitingDialog,
    private val btKnow: Button,
    private val btCancel: Button,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the remainder, so 29400 ms shows as 29s.
        tvTitle.text = "等待${dialog.user.name} 确认，请稍候..." + """${millisUntilFinished / 1000}s"""
    }

    override fun onFinish() {
        tvTitle.text = "对方无响应，请稍后再试"
        btKnow.visibility = View.VISIBLE
        btCancel.visibility = View.GONE
        dialog.listener.onTimeout()
    }
}
