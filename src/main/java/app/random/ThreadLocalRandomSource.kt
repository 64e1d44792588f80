/*
 * Supplies RandomBase with one java.util.Random per thread, created on each thread's first access.
 */
package app.random

import java.util.Random as PlatformRandom

class ThreadLocalRandomSource : RandomBase() {
    private class ThreadLocalRandomImpl : ThreadLocal<PlatformRandom>() {
        override fun initialValue(): PlatformRandom = PlatformRandom()
    }
    private val threadLocal = ThreadLocalRandomImpl()

    override val random: PlatformRandom
        get() = threadLocal.get()!!
}
