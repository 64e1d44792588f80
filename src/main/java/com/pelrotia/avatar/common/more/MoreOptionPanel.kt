/*
 * Bottom sheet that shows one view for each UserAction. Launcher.show sets items, centered and
 * callback on a new panel before it is shown, and initView needs those values. Each item builds
 * its own view from a Dispatcher that carries the panel and the item. A cache map lives with the
 * view and is emptied when the view is destroyed.
 */
package com.pelrotia.avatar.common.more

import app.user.action.UserAction
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import callback.Callback
import com.growingio.android.sdk.autoburry.VdsAgent
import com.pelrotia.avatar.R
import com.pelrotia.framework.ui.BaseBottomSheetFragment
import app.binding.LinearContentBinding
import app.dispatch.Dispatcher
import app.common.UiUtils

class MoreOptionPanel : BaseBottomSheetFragment<LinearContentBinding>() {

    lateinit var items: List<UserAction>
    lateinit var callback: Callback<UserAction>
    var centered = false

    companion object {
        @JvmField
        val LAUNCHER = Launcher()
    }

    class Launcher {
        fun show(activity: FragmentActivity, items: List<UserAction>, centered: Boolean, callback: Callback<UserAction>) {
            val panel = MoreOptionPanel()
            panel.items = items
            panel.centered = centered
            panel.callback = callback
            val fragmentManager = activity.supportFragmentManager
            // After the panel is shown, the same fragment manager and tag are passed to
            // VdsAgent.showDialogFragment.
            panel.show(fragmentManager, "")
            VdsAgent.showDialogFragment(panel, fragmentManager, "")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_more_option
    }

    override fun initView() {
        // Recreated by the system (a rotation, a restored process) the panel has no launcher to
        // hand it items, so it closes.
        if (!::items.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // Old children are removed first, so a second initView does not add the item views twice.
        binding.content.removeAllViews()
        if (!items.isEmpty()) {
            // Only when there is at least one item can centered move the content container to the
            // middle of the sheet.
            if (centered) {
                val lp = binding.content.layoutParams as FrameLayout.LayoutParams
                lp.gravity = Gravity.CENTER
            }

            for (item in items) {
                val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Every item view gets 10dp on its left and right.
                params.leftMargin = UiUtils.dpToPx(10f)
                params.rightMargin = UiUtils.dpToPx(10f)
                val v = item.itemView(Dispatcher(this, item, 3))
                binding.content.addView(v, params)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared here because it belongs to the destroyed view.
        cache.clear()
    }

    val cache = LinkedHashMap<Any, Any>()
}
