package app.function

/**
 * Represents a function with one argument.
 */
public fun interface Function1<in P1, R> : Function<R> {
  /**
   * One-argument function type. P1 is contravariant.
   */
  public fun invoke(p1: P1): R
}
