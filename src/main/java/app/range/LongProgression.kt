package app.range

/**
 * A progression of values of type `Long`.
 */
abstract class LongProgression : Iterable<Long>
