/*
 * Converts ItemSequence values into iterables, collections and lists, and builds lazily mapped
 * sequences.
 */
package unnamed

/**
 * Each iterator call on the result asks the sequence for a new iterator.
 */
fun <T> asIterable(sequence: ItemSequence<T>): Iterable<T> = Iterable { sequence.iterator() }

fun <T, C : MutableCollection<in T>> ItemSequence<T>.toCollection(
    destination: C
): C {
    // Adds items in iteration order; duplicates stay if the destination allows them.
    for (item in this) destination.add(item)
    return destination
}

/**
 * The transform runs only while the result is iterated, not here.
 */
fun <T, R> map(
    sequence: ItemSequence<T>,
    transform: ClickCallback<T, R>
): ItemSequence<R> = TransformingSequence(sequence, transform)

fun <T> ItemSequence<T>.toList(): List<T> = this.toMutableList().toList()

fun <T> ItemSequence<T>.toMutableList(): MutableList<T> =
    toCollection(ArrayList())
