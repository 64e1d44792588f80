package app.range

/**
 * Returns a progression that goes over the same range with the given step.
 *
 * @param step a positive step.
 */
public infix fun IntProgression.step(step: Int): IntProgression {
    if (!(step > 0)) throw IllegalArgumentException("Step must be positive, was: $step.")
    return IntProgression(
            first,
            last,
            if (this.step > 0) step else -step)
}

/**
 * Returns a range from this value up to but excluding the specified [to] value.
 */
public infix fun Int.until(to: Int): IntRange {
    // Int.MIN_VALUE - 1 would overflow, and no Int lies below it.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}
