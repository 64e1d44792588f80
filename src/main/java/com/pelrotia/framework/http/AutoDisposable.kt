/*
 * A lifecycle observer holding a CompositeDisposable, whose subscriptions are cleared when the
 * bound lifecycle is destroyed.
 */
package com.pelrotia.framework.http

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class AutoDisposable : DefaultLifecycleObserver {
    lateinit var compositeDisposable :CompositeDisposable

    /**
     * Must run before onDestroy, because the container is lateinit. Calling it again replaces the
     * container, so earlier subscriptions are no longer tracked.
     */
    fun bindLifecycle(lifecycle: Lifecycle){
        lifecycle.addObserver(this)
        compositeDisposable = CompositeDisposable()
    }

    final override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // clear disposes everything added so far but leaves the container usable for new
        // subscriptions.
        compositeDisposable.clear()
    }

}
