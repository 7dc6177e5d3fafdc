/*
 * Closed range of floats. It is empty when start > endInclusive or a bound is NaN, because
 * emptiness is tested as !(start <= endInclusive).
 */
package unnamed

internal class FloatRange2(
    override val start: Float,
    override val endInclusive: Float
) : ClosedRange<Float> {
    /**
     * Any two empty ranges are equal, so 2f..1f equals 9f..0f.
     */
    override fun equals(other: Any?): Boolean = other is FloatRange2 && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)

    /**
     * Empty ranges all hash to -1 to agree with equals; a non-empty range combines its bounds as
     * 31 * start hash + end hash.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * java.lang.Float.valueOf(start).hashCode() + java.lang.Float.valueOf(endInclusive).hashCode()

    override fun toString(): String = "$start..$endInclusive"
    override fun isEmpty(): Boolean = !(start <= endInclusive)
}
