/*
 * One shared logger under the tag AvatarApp. In d, Kotlin callers can skip the tag by naming the
 * message, while Java callers must pass both arguments.
 */
package app.log

import android.util.Log

/**
 * The app's logcat logger; one shared instance under a fixed tag.
 */
class AppLog private constructor(private val defaultTag: String) {

    fun d(tag: String = defaultTag, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = AppLog("AvatarApp")

        @JvmStatic
        fun get(): AppLog = instance
    }
}
