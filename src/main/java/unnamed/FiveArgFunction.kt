/*
 * Marks a function type of five parameters returning R, declaring no invoke.
 */
package unnamed

interface FiveArgFunction<P1, P2, P3, P4, P5, R : Any?> : Function<R>
