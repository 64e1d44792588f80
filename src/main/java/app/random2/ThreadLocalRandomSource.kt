/*
 * Backs RandomBase with ThreadLocalRandom and fetches the calling thread's generator on every call
 * instead of caching one.
 */
package app.random2

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomBase() {
    override val random: Random
        get() = ThreadLocalRandom.current()

    /**
     * Upper bounds are exclusive, and ThreadLocalRandom throws IllegalArgumentException when from
     * is not below until.
     */
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
}
