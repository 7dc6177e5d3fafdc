/*
 * Zero-parameter function type; as a fun interface, a lambda can supply invoke.
 */
package unnamed

fun interface NoArgFunction<R> : Function<R> {
    fun invoke(): R
}
