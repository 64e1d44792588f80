/*
 * Runs callbacks through a LifecycleHandler bound to an activity or fragment, forwards fragment
 * and view screen-start calls to their host activity or context, and removes every fragment of an
 * activity. Each call builds its own LifecycleHandler, so handlers are not shared between calls.
 */
@file:JvmName("ActivityExtKt")

package com.pelrotia.commonuitl.ext

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelrotia.commonuitl.jetpack.LifecycleHandler

/**
 * Each read builds a new handler on the main looper, so two reads give different instances.
 */
val FragmentActivity.handler: LifecycleHandler
    get() {
        return LifecycleHandler(this, Looper.getMainLooper())
    }

val Fragment.handler: LifecycleHandler
    get() {
        return LifecycleHandler(this, Looper.getMainLooper())
    }

/**
 * 发送消息
 */
fun FragmentActivity.post(action: () -> Unit) {
    LifecycleHandler(this).post { action.invoke() }
}

/**
 * 发送消息
 */
fun FragmentActivity.postDelay(
    delayMillis: Long = 0L,
    action: () -> Unit
) {
    LifecycleHandler(this).postDelayed({ action.invoke() }, delayMillis)
}

inline fun <reified T> Activity.startForResultX(
    cls: Int,
    args: Args? = null,
    requestCode: Int
) {}

inline fun <reified T> Context.startActivityX(
    cls: Int,
    args: Args? = null,
    options: Bundle? = null
) {}

inline fun <reified T> Fragment.startForResultX(
    cls: Int,
    args: Args? = null,
    requestCode: Int
) {
    // If the fragment is not attached, activity is null and nothing starts.
    activity?.startForResultX<T>(cls, args, requestCode)
}

inline fun <reified T> Fragment.startX(
    cls: Int,
    args: Args? = null
) {
    activity?.startActivityX<T>(cls, args)
}

inline fun <reified T> View.startActivityX(
    cls: Int,
    args: Args? = null
) {
    context.startActivityX<T>(cls, args)
}

inline fun <reified T> View.startForResultX(
    cls: Int,
    args: Args? = null,
    requestCode: Int
) {
    (context as Activity).startForResultX<T>(cls, args, requestCode)
}

/**
 * 清空FragmentActivity中的Fragment
 */
fun FragmentActivity.clearFragments() {
    supportFragmentManager.run {
        // Skipping an empty list avoids committing an empty transaction, and all removals go into
        // one commit.
        if (fragments.isNotEmpty()) {
            beginTransaction().run {
                fragments.forEach { s -> remove(s) }
                run { commit() }
            }
        }
    }
}

/**
 * 延迟销毁界面
 */
fun FragmentActivity.finishDelay(delay: Long = 1) {
    // Even with the default delay of 1 ms, finish runs in a later posted message, not within this
    // call.
    LifecycleHandler(this).postDelayed({
        finish()
    }, delay)
}
