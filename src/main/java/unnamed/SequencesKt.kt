/*
 * Builds iterators and sequences from a suspending block that yields values.
 */
package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

fun <T> iterator2(block: suspend SequenceYieldScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    // The coroutine is created but not started, and the iterator serves as both its receiver and
    // its completion.
    iterator.nextStep = block.createCoroutineUnintercepted(iterator, iterator)
    return iterator
}
/**
 * Each iterator call builds a fresh coroutine, so the block reruns from its start.
 */
fun <T> sequence(block: suspend SequenceYieldScope<T>.() -> Unit): ItemSequence<T> = object : ItemSequence<T> {
    override fun iterator(): Iterator<T> = iterator2(block)
}
