package com.pelrotia.commonuitl.ext

import com.pelrotia.commonuitl.util.GlobalCoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] with [GlobalCoroutineExceptionHandler] added to [context].
 */
fun CoroutineScope.launchX(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context + GlobalCoroutineExceptionHandler, start, block)
