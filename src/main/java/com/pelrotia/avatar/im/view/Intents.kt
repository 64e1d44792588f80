/*
 * Registers a one-shot launcher on the activity's result registry for each pick, under a fresh
 * key, and unregisters it as soon as its result arrives. A max of 1 or less uses GetContent; a
 * larger max uses GetMultipleContents.
 */
package com.pelrotia.avatar.im.view

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.atomic.AtomicInteger

/**
 * Picks images through the system picker, for screens that start a pick after creation (so they
 * cannot register a launcher in onCreate).
 */
object Intents {
    private val keys = AtomicInteger()

    /**
     * Lets the user pick up to max images; onPicked runs once per picked image, in order. Nothing
     * runs when the pick is cancelled.
     */
    fun selectImages(activity: ComponentActivity, max: Int, onPicked: (Uri) -> Unit) {
        // A process-wide counter makes each key unique, so overlapping picks never share a
        // registry entry: the first call uses select_images_1 and the next select_images_2.
        val key = "select_images_" + keys.incrementAndGet()
        if (max <= 1) {
            var launcher: ActivityResultLauncher<String>? = null
            launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.GetContent()) { uri ->
                launcher?.unregister()
                if (uri != null) onPicked(uri)
            }
            launcher.launch("image/*")
        } else {
            var launcher: ActivityResultLauncher<String>? = null
            launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.GetMultipleContents()) { uris ->
                launcher?.unregister()
                // GetMultipleContents takes no limit, so extra picks are cut here: choosing five
                // with a max of 3 delivers only the first three. A cancelled pick gives an empty
                // list, and nothing runs.
                uris.take(max).forEach(onPicked)
            }
            launcher.launch("image/*")
        }
    }
}
