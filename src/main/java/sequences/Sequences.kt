/*
 * Extension operators over Sequence. map and mapNotNull stay lazy through TransformingSequence,
 * while toList and sorted read the whole source, and firstOrNull reads at most one element.
 */
package sequences

import java.util.Collections

fun <T> Sequence<T>.firstOrNull(): T? {
    val it = this.iterator()
    return if (it.hasNext()) it.next() else null
}

fun <T, R> Sequence<T>.mapNotNull(transform: (T) -> R): Sequence<R> {
    return this.map(transform).filterNot(IsNullPredicate)
}

fun <T> Sequence<T>.toList(): List<T> {
    val list = ArrayList<T>()
    for (i in this) {
        list.add(i)
    }
    return list
}

fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> {
    return TransformingSequence(this, transform)
}

fun <T> Sequence<T>.sortedWith(comparator: Comparator<in T>): Sequence<T> {
    return object : Sequence<T> {
        override fun iterator(): Iterator<T> {
            // Sorting waits until iteration, and each iterator() call copies and re-sorts the
            // source. The cast holds because toList here builds an ArrayList.
            val sortedList = this@sortedWith.toList() as ArrayList<T>
            if (sortedList.size > 1) {
                Collections.sort(sortedList, comparator)
            }
            return sortedList.iterator()
        }
    }
}

fun <T : Comparable<T>> Sequence<T>.sorted(): List<T> {
    return Collections.unmodifiableList(this.toList().sorted())
}
