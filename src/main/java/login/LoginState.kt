package login

/**
 * Whether the account signed in is active; logout clears it.
 */
object LoginState {
    var active: Boolean = false
}
