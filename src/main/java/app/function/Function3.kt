package app.function

/**
 * Represents a function with three arguments.
 */
public fun interface Function3<in P1, in P2, in P3, R> : Function<R> {
  /**
   * Three-argument function type. All parameters are contravariant.
   */
  public fun invoke(p1: P1, p2: P2, p3: P3): R
}
