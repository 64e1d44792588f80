/*
 * Declares one no-argument execute operation for implementers to run.
 */
package app.player

interface Action {
    fun execute()
}
