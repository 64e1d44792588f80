package app.function

/**
 * Represents a function with zero arguments.
 */
public fun interface Function0<R> : Function<R> {
  /**
   * Zero-argument function type. It is a fun interface, so a lambda can implement it.
   */
  public fun invoke(): R
}
