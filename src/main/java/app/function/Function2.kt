package app.function

/**
 * Represents a function with two arguments.
 */
public fun interface Function2<in P1, in P2, R> : Function<R> {
  /**
   * Two-argument function type. Both parameters are contravariant.
   */
  public fun invoke(p1: P1, p2: P2): R
}
