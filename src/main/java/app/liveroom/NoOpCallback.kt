/*
 * Observer that discards every successful response.
 */
package app.liveroom

import network.BaseObserver

internal class NoOpCallback : BaseObserver<Any>() {
    override fun handleData(result: Any) { /* deliberately empty */ }
}
