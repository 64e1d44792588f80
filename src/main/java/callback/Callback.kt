/*
 * A Kotlin fun interface, so Java or Kotlin lambdas can implement onCall directly.
 */
package callback

/**
 * A one-method callback that hands a single value, which may be null, to the caller's code. It is
 * contravariant: a callback that takes any value (the many-kind dispatchers) stands where one that
 * takes a narrower type is expected.
 */
fun interface Callback<in T> {
    fun onCall(t: T?)
}
