package app.function

/**
 * Represents a function with four arguments.
 */
public fun interface Function4<in P1, in P2, in P3, in P4, R> : Function<R> {
  /**
   * Four-argument function type. All parameters are contravariant.
   */
  public fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
