package app.range

/**
 * A range of values.
 *
 * Range contains a [start] and [endInclusive]
 * Both endpoints are included in the range.
 */
public interface ClosedRange<T : Comparable<T>> {
    /**
     * The minimum value in the range.
     */
    public val start: T
    /**
     * The maximum value in the range.
     */
    public val endInclusive: T
}
