/*
 * Checks that FilteringSequence keeps only the elements its predicate accepts and reads its source
 * no further than it must: after the first even, 2, only 1 and 2 have been pulled.
 */
package sequences

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FilteringSequenceTest {

    @Test
    fun keepsOnlyMatchingElementsAndPullsLazily() {
        val pulled = ArrayList<Int>()
        val source = generateSequence(1) { it + 1 }.take(6).onEach { pulled.add(it) }
        val evens = FilteringSequence(source) { it % 2 == 0 }.iterator()
        assertEquals(2, evens.next())
        assertEquals(listOf(1, 2), pulled)
        assertEquals(4, evens.next())
        assertEquals(6, evens.next())
        assertEquals(false, evens.hasNext())
        assertThrows(NoSuchElementException::class.java) { evens.next() }
    }
}
