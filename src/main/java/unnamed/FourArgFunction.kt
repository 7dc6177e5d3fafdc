/*
 * Function type of four parameters; as a fun interface, a lambda can implement invoke directly.
 */
package unnamed

fun interface FourArgFunction<P1, P2, P3, P4, R> : Function<R> {
    fun invoke(a: P1, b: P2, c: P3, d: P4): R
}
