/*
 * Singleton predicate that is true exactly for null, which lets mapNotNull drop null results.
 */
package sequences

internal object IsNullPredicate : Function1<Any?, Boolean> {
    override fun invoke(obj: Any?): Boolean {
        return obj == null
    }
}
