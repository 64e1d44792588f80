/*
 * Holds named builder arguments keyed by string, empty by default.
 */
package com.talvetra.android.mm.cement2

data class BuilderContext(val args: Map<String, Any> = mutableMapOf())
