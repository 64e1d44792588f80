/*
 * Gives callers a Kotlin Random; a subclass overrides create to swap the source, and each call
 * builds a new ThreadLocalRandomSource.
 */
package app.random.provider

import app.random.ThreadLocalRandomSource
import kotlin.random.Random

/**
 * Makes the default random source; a platform-aware subclass may pick a better one.
 */
abstract class RandomSourceProvider {
    open fun create(): Random = ThreadLocalRandomSource()
}
