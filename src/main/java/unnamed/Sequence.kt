/*
 * Source of items; the operator iterator lets instances drive for loops.
 */
package unnamed

interface ItemSequence<out T> {
    operator fun iterator(): Iterator<T>
}
