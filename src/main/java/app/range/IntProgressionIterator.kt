package app.range

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
internal class IntProgressionIterator(start: Int, val endInclusive: Int, val step: Int) : IntIterator() {
    /**
     * Empty when start lies past endInclusive in the step's direction, e.g. 5..1 with step 1.
     */
    private var cf = if (step > 0) start <= endInclusive else start >= endInclusive
    private var next = if (cf) start else endInclusive

    override fun hasNext(): Boolean = cf

    override fun nextInt(): Int {
        val result = next
        // Ending on equality never steps past the last value.
        if (result == endInclusive) {
            if (!cf) throw kotlin.NoSuchElementException()
            cf = false
        } else {
            next += step
        }
        return result
    }
}
