/*
 * Tests two list extensions: split, which cuts a list into consecutive chunks, and pmap, which
 * maps items off the calling thread, keeps their order and passes on a mapper's exception.
 */
package alremex.kotlin.listextensions

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class ListextensionsTest {
    @Test
    fun splitGivesChunksOfAtMostPartitionSize() {
        assertEquals(listOf(listOf(1, 2), listOf(3, 4), listOf(5)), listOf(1, 2, 3, 4, 5).split(2))
    }

    @Test
    fun pmapGivesMappedValuesInOrder() {
        val items = (1..100).toList()
        assertEquals(items.map { it * 2 }, items.pmap { it * 2 })
        // No item may be mapped on the test's own thread.
        assertTrue(Thread.currentThread() !in items.pmap { Thread.currentThread() })
        // Only item 100 fails check, yet the whole pmap call must throw.
        assertFailsWith<IllegalStateException> { items.pmap { check(it < 100) } }
    }

    @Test
    fun splitRules() {
        // An even division gets no trailing empty chunk.
        assertEquals(listOf(listOf(1, 2), listOf(3, 4)), listOf(1, 2, 3, 4).split(2))
        // An empty list returns before the size check.
        assertEquals(emptyList(), emptyList<Int>().split(0))
        // A zero size is rejected once the list has items.
        assertFailsWith<IllegalArgumentException> { listOf(1).split(0) }
    }
}
