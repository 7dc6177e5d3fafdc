/*
 * Marks a function type of six parameters returning R, declaring no invoke.
 */
package unnamed

interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : Function<R>
