/*
 * Sends an API response observable through the shared ERROR_IO_MAIN transformer and subscribes the
 * given observer to the result. Every public entry point delegates to subscribeWith.
 */
package network.client

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import network.BaseObserver
import response.ApiResponse

object RequestHelper {


    /**
     * The unchecked casts widen both wildcard types to Any so compose and subscribe compile. The
     * caller must pass an observer whose type argument matches what the observable emits, because
     * the casts check nothing.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun subscribeWith(
        observable: Observable<out ApiResponse<*>>,
        observer: BaseObserver<*>
    ) {
        (observable as Observable<Any>).compose(SchedulerTransformer.ERROR_IO_MAIN as ObservableTransformer<Any, Any>)
            .subscribe(observer as BaseObserver<Any>)
    }

    // subscribeWith under the other names callers use.
    @JvmStatic
    fun execute(observable: Observable<out ApiResponse<*>>, observer: BaseObserver<*>) = subscribeWith(observable, observer)

    @JvmStatic
    fun subscribe(observable: Observable<out ApiResponse<*>>, observer: BaseObserver<*>) = subscribeWith(observable, observer)

    @JvmStatic
    fun request(observable: Observable<out ApiResponse<*>>, observer: BaseObserver<*>) = subscribeWith(observable, observer)

    @JvmStatic
    fun send(observable: Observable<out ApiResponse<*>>, observer: BaseObserver<*>) = subscribeWith(observable, observer)
}
