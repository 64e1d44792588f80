/*
 * Implements kotlin.random.Random by delegating each call to a java.util.Random that a subclass
 * supplies through random.
 */
package app.random

import kotlin.random.Random
import java.util.Random as PlatformRandom

abstract class RandomBase : Random() {
    abstract val random: PlatformRandom

    override fun nextInt(): Int = random.nextInt()

    override fun nextInt(until: Int): Int = random.nextInt(until)

    // Keeps the upper bitCount bits; the mask yields 0 when bitCount is 0.
    override fun nextBits(bitCount: Int): Int {
        val random = random.nextInt()
        // With bitCount 3, mask is -1 and ushr(29) gives a value from 0 to 7. With bitCount 0 the
        // shift is 32, which the JVM treats as 0, so only the mask clears the result.
        val mask = (-bitCount).shr(31)
        val bits = random.ushr(32 - bitCount)
        return bits and mask
    }

    override fun nextBoolean(): Boolean = random.nextBoolean()

    override fun nextBytes(array: ByteArray): ByteArray {
        random.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = random.nextDouble()

    override fun nextFloat(): Float = random.nextFloat()

    override fun nextLong(): Long = random.nextLong()
}
