/*
 * Closed range of doubles. It counts as empty when start > endInclusive or either bound is NaN,
 * since emptiness is tested as !(start <= endInclusive).
 */
package unnamed

internal class DoubleRange(
    override val start: Double,
    override val endInclusive: Double
) : ClosedRange<Double> {
    /**
     * All empty ranges are equal, e.g. 5.0..1.0 equals 3.0..2.0, and hashCode returns -1 for every
     * one of them to match.
     */
    override fun equals(other: Any?): Boolean =
        other is DoubleRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * java.lang.Double.valueOf(start).hashCode() + java.lang.Double.valueOf(
            endInclusive
        ).hashCode()

    override fun toString(): String = "$start..$endInclusive"
    override fun isEmpty(): Boolean = !(start <= endInclusive)
}
