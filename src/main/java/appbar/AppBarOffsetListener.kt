/*
 * Runs on every offset change and hands the collapsed fraction and the collapsed state to the
 * fragment.
 */
package appbar

import com.google.android.material.appbar.AppBarLayout
import com.pelrotia.avatar.profile.BaseUserProfileFragment
import kotlin.math.abs

/**
 * Tells the profile how far its app bar has scrolled away (0 open .. 1 collapsed) and whether it
 * is fully collapsed.
 */
class AppBarOffsetListener(private val fragment: BaseUserProfileFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // The offset is negative as the bar collapses: -150 with a range of 300 gives 0.5; a zero
        // range reports 0.
        val percent = if (range == 0) 0f else abs(verticalOffset).toFloat() / range
        fragment.onAppBarOffset(percent, range != 0 && abs(verticalOffset) >= range)
    }
}
