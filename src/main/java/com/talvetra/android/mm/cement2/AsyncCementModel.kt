/*
 * Replaces CementModel's reference-based comparisons with state-based ones, so a list diff matches
 * rows by state class and detects changes by state equality.
 */
package com.talvetra.android.mm.cement2

import kotlin.reflect.KClass

/**
 * A model built from an immutable state object: two models are the same item when their states are
 * of one class, and the same content when their states are equal.
 */
abstract class AsyncCementModel<M : Any, VH : CementViewHolder>(val state: M) : CementModel<VH>() {

    /**
     * States are compared with equals, so a state must be a data class.
     */
    protected fun checkType(type: KClass<out M>) {
        // Throws IllegalArgumentException when the class is not a data class.
        require(type.isData) { "state of ${javaClass.name} must be a data class, not ${type.qualifiedName}" }
    }

    override fun isItemTheSame(item: CementModel<*>): Boolean {
        // E.g. states Foo(1) and Foo(2) in the same model class are one item whose content
        // changed.
        return item is AsyncCementModel<*, *> && item.javaClass == javaClass && item.state.javaClass == state.javaClass
    }

    override fun isContentTheSame(item: CementModel<*>): Boolean {
        return item is AsyncCementModel<*, *> && item.state == state
    }
}
