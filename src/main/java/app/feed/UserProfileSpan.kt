/*
 * Clickable text span: a tap opens the profile for userId from ActivityTracker's top activity, and
 * the text is drawn like plain text.
 */
package app.feed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.pelrotia.avatar.R
import com.pelrotia.avatar.profile.UserProfileActivity

import app.common.UiUtils

import app.session.ActivityTracker

class UserProfileSpan(private val userId: String) : ClickableSpan() {
    @Instrumented
    override fun onClick(widget: View) {
        VdsAgent.onClick(this, widget)
        UserProfileActivity.start(ActivityTracker.topActivity, userId)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Runs after super, which sets the link color and underline, so these values win.
        ds.color = UiUtils.getColorCompat(R.color.colorPrimaryText)
        ds.isUnderlineText = false
    }
}
