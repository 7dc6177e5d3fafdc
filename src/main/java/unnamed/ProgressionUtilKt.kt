/*
 * Computes the last value that a stepped progression from start toward end actually reaches, in
 * Int and Long forms that share one method. The offset uses a non-negative modulo, and each
 * operand is reduced before subtracting so the arithmetic stays in range.
 */
package unnamed

fun getProgressionLastElement(start: Long, end: Long, step: Long): Long =
    if (step > 0) {
        // An empty or one-element case returns end unchanged. For 1 to 10 step 4, (10 mod 4 − 1
        // mod 4) mod 4 = 1, so the last element is 9.
        if (start >= end) end else end - differenceModulo(end, start, step)
    } else if (step < 0) {
        // Mirror case: 10 down to 1 step −4 gives (10 mod 4 − 1 mod 4) mod 4 = 1, so the last
        // element is 2.
        if (start <= end) end else end + differenceModulo(start, end, -step)
    } else {
        throw IllegalArgumentException("Step is zero.")
    }

private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(
        a,
        c
    ) - mod(
        b,
        c
    ), c)
}

private fun mod(value: Long, other: Long): Long {
    val result = value % other
    // Shifts a negative remainder into the range 0 to other − 1, e.g. −7 % 3 = −1 becomes 2.
    return if (result >= 0) result else result + other
}

private fun differenceModulo(a: Long, b: Long, c: Long): Long {
    return mod(mod(
        a,
        c
    ) - mod(
        b,
        c
    ), c)
}

private fun mod(value: Int, other: Int): Int {
    val result = value % other
    return if (result >= 0) result else result + other
}

fun getProgressionLastElement(start: Int, end: Int, step: Int): Int =
    if (step > 0) {
        if (start >= end) end else end - differenceModulo(end, start, step)
    } else if (step < 0) {
        if (start <= end) end else end + differenceModulo(start, end, -step)
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
