/*
 * Creates four per-thread slots up front and always reports slot 0.
 */
package time

const val THREAD_LOCAL_SIZE: Int = 4
const val DEFAULT_SLOT: Int = 0

object ThreadLocalHolder {
    private val threadLocals: Array<ThreadLocal<Any>> = Array(THREAD_LOCAL_SIZE) {
        ThreadLocal()
    }

    val slot
        get() = DEFAULT_SLOT
}
