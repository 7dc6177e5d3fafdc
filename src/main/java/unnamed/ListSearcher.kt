/*
 * Base class whose subclasses implement search, mapping a list and an Int index to an Int result.
 */
package unnamed

abstract class ListSearcher<T> {
    abstract fun search(list: List<T>, index: Int): Int

    fun findIndex(searchId: Int): Int = throw NullPointerException()
}
