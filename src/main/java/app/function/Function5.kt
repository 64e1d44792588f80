/*
 * A fun interface typed by five inputs whose invoke itself takes no arguments.
 */
package app.function

public fun interface Function5<in P1, in P2, in P3, in P4, in P5, R> : Function<R> {
    public operator fun invoke(): Any?
}
