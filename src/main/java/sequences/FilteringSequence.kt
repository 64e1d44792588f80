/*
 * Wraps a source sequence so that iteration yields only the elements the predicate accepts,
 * without reading ahead of demand. Each iterator() call creates a FilteringIterator with its own
 * source iterator. Its hasNext and next share a three-state lookahead, so calcNext reads from the
 * source only when no element is already buffered.
 */
package sequences

internal class FilteringSequence<T>(
    val sequence: Sequence<T>,
    val predicate: Function1<T, Boolean>
) : Sequence<T> {

    override fun iterator(): Iterator<T> = FilteringIterator()

    private inner class FilteringIterator : Iterator<T> {
        val iterator = sequence.iterator()
        var nextState: Int = -1 // -1 = not ready, 0 = no more items, 1 = one item
        var nextItem: T? = null

        // Pulls source elements until one matches, and leaves nextState at 1 or 0.
        private fun calcNext() {
            while (iterator.hasNext()) {
                val element = iterator.next()
                if (predicate(element)) {
                    nextItem = element
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        // Repeated hasNext calls do not advance the source, because state 1 is kept until next
        // runs. For example, with source 1,2,3 and an even test, the first hasNext reads 1 and 2
        // and buffers 2.
        override fun hasNext(): Boolean {
            if (nextState == -1) {
                calcNext()
            }
            return nextState == 1
        }

        override fun next(): T {
            if (nextState == -1) {
                calcNext()
            }
            if (nextState == 0) {
                throw NoSuchElementException()
            }
            val result = nextItem
            // Clearing the slot and resetting the state to -1 makes the following call look ahead
            // again.
            nextItem = null
            nextState = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
