package app.common

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import com.pelrotia.framework.domain.User

/** The activity this view lives in (UiUtils.findActivity), or null. */
fun View.findActivity(): Activity? = UiUtils.findActivity(this)

/** The user's card background (UiUtils.createUserBackground). */
fun createUserBackground(user: User): Drawable? = UiUtils.createUserBackground(user)
