/*
 * Forwards a click to the right view of the nickname view's title bar, so both trigger the same
 * action.
 */
package app.ui.listeners

import android.view.View
import com.hjq.bar.TitleBar
import com.pelrotia.avatar.R
import com.pelrotia.avatar.login.NicknameView

class RightButtonClickHandler(private val nicknameView: NicknameView) : Function1<View, Unit> {

    override fun invoke(it: View) {
        (nicknameView.findViewByIdCached(R.id.titleBar) as TitleBar).rightView.callOnClick()
    }
}
