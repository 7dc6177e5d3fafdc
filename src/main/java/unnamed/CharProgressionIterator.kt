/*
 * Walks chars from first toward last by a positive or negative step, keeping the pending value as
 * an Int code.
 */
package unnamed

import java.util.NoSuchElementException

internal class CharProgressionIterator(first: Char, last: Char, step: Int) : CharIterator() {
    private val last = last.toInt()
    private val step = step
    /**
     * A range that points against the step is empty from the start, e.g. 'c' to 'a' with step 1.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * On an empty range next starts at last, so the first nextChar matches last and throws at
     * once.
     */
    private var next = if (hasNext) first.toInt() else this.last

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Reaching last clears hasNext instead of adding step, so iteration stops without moving
        // past the end.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
