/*
 * Discards a successful result, and passes false to the BaseObserver constructor.
 */
package app.ui.listeners

import network.BaseObserver

class EmptyCallback : BaseObserver<Any>(false) {
    override fun onSuccess(data: Any) {
    }
}
