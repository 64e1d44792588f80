/*
 * Calls addSuppressed through a reflective lookup. A missing method and an exception thrown by the
 * call itself (wrapped as InvocationTargetException) are both swallowed, and subclasses may
 * override the open method.
 */
package app.errors.base

/**
 * Attaches a suppressed exception to its cause. This base looks Throwable.addSuppressed up by
 * reflection, so it also loads on runtimes that lack the method (and then does nothing).
 */
open class ThrowableStrategy {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(cause, exception)
        } catch (e: ReflectiveOperationException) {
            // No addSuppressed on this runtime: the exception is not attached.
        }
    }
}
