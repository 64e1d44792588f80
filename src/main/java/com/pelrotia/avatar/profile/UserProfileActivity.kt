/*
 * Starts and hosts the profile screen for one user id, passed as the uid extra. The hosted
 * fragment reads the id back through userId.
 */
package com.pelrotia.avatar.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelrotia.avatar.R
import com.pelrotia.framework.base.BaseToolbarActivity

/**
 * Another user's (or the user's own) profile page. The layout hosts UserProfileFragment, which
 * reads the user id from this activity's intent.
 */
class UserProfileActivity : BaseToolbarActivity() {

    companion object {
        const val KEY_USER_ID = "uid"

        @JvmStatic
        fun start(context: Context?, userId: String?) {
            // A null context, or a null or empty id, starts nothing.
            if (context == null || userId.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, UserProfileActivity::class.java).putExtra(KEY_USER_ID, userId)
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs the new task flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context?, userId: String?) = start(context, userId)

        @JvmStatic
        fun open(context: Context?, userId: String?) = start(context, userId)
    }

    /**
     * Read from the intent on every access. It is null when the activity was started without the
     * extra.
     */
    val userId: String?
        get() = intent.getStringExtra(KEY_USER_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
    }
}
