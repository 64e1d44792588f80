/*
 * A coroutine exception handler that logs each uncaught coroutine failure and, in debuggable
 * builds, rethrows it. The logging and any rethrow run in a task posted to MomoMainThreadExecutor
 * rather than inside handleException itself.
 */
package com.pelrotia.commonuitl.util

import com.galravan.mdlog.MDLog
import com.mm.mmutil.app.AppContext
import com.mm.mmutil.task.MomoMainThreadExecutor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/**
 * 全局协程异常回调，打印异常信息
 */
object GlobalCoroutineExceptionHandler : CoroutineExceptionHandler {
    /**
     * Returning the CoroutineExceptionHandler companion key is what lets a coroutine context find
     * this object as its exception handler.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        MomoMainThreadExecutor.post {
            logAndRethrow(exception)
        }
    }

    private fun logAndRethrow(exception: Throwable) {
        MDLog.printErrStackTrace(TAG, exception)
        // Release builds stop after logging.
        if (AppContext.DEBUGGABLE) {
            throw exception
        }
    }

    private const val TAG = "common-util"
}
