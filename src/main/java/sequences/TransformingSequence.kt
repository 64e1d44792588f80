/*
 * Lazy mapping sequence. Each next pulls one source element and applies the transformer to it, so
 * the transformer runs once per next call and never on elements that are not requested.
 */
package sequences

internal class TransformingSequence<T, R> internal constructor(
    val sequence: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()

        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): R = transformer(iterator.next())

        fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
