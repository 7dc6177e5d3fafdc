/*
 * Lazily maps each item of a source sequence through a ClickCallback as it is iterated.
 */
package unnamed

class TransformingSequence<T, R> constructor(
    private val sequence: ItemSequence<T>,
    private val transformer: ClickCallback<T, R>
) : ItemSequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        // Each iterator takes its own source iterator, so repeated iteration depends only on the
        // source.
        val iterator = sequence.iterator()
        override fun hasNext() = iterator.hasNext()
        override fun next(): R {
            // The transformer runs once per next call, never ahead of time.
            return transformer.invoke(iterator.next())
        }
    }
}
