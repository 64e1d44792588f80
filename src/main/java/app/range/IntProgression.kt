/*
 * Iterates Int values from first by step; last is fixed once at construction by lastElement, so
 * the iterator and isEmpty only compare against it.
 */
package app.range

/**
 * A progression of values of type `Int`: [first], then every [step] up to [last], which is the
 * last value reached from [first] that does not pass the given end.
 */
open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
    }

    val first: Int = start

    val last: Int = lastElement(start, endInclusive, step)

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    private companion object {
        fun lastElement(start: Int, end: Int, step: Int): Int = when {
            // For start 0, end 10, step 3: floorMod gives 1 and 0, their difference mod 3 is 1, so
            // last is 9.
            step > 0 -> if (start >= end) end else end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(start, step), step)
            else -> if (start <= end) end else end + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(end, -step), -step)
        }
    }
}
