/*
 * Integer range and clamping helpers: descending and half-open ranges, plus clamping an Int or
 * Long to given bounds.
 */
package unnamed

infix fun Int.downTo(to: Int): IntStepProgression = IntStepProgression.fromClosedRange(this, to, -1)

infix fun Int.until(to: Int): IntClosedRange {
    // to − 1 would overflow at Int.MIN_VALUE, so that case returns the shared empty range. For
    // example, 0 until 3 gives 0..2.
    return if (to <= Int.MIN_VALUE) IntClosedRange.EMPTY
    else IntClosedRange(this, to - 1)
}

fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An inverted bound pair throws before any clamping. For example, 15.coerceIn(0, 10) returns
    // 10 and −3 returns 0.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return when {
        this < minimumValue -> minimumValue
        this > maximumValue -> maximumValue
        else -> this
    }
}

fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}

fun Long.coerceAtMost(maximumValue: Long): Long {
    return if (this > maximumValue) maximumValue else this
}

fun Long.coerceAtLeast(minimumValue: Long): Long {
    return if (this < minimumValue) minimumValue else this
}
