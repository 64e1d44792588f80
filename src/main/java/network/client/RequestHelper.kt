package network.client

import io.reactivex.rxjava3.core.Observable
import network.BaseObserver
import network.model.ApiResponse

object RequestHelper {


    @JvmStatic
    fun <T : Any> subscribeWith(
        observable: Observable<ApiResponse<T>>,
        observer: BaseObserver<T>
    ) {
        // Every request goes through ERROR_IO_MAIN before the observer subscribes.
        observable.compose(SchedulerTransformer.ERROR_IO_MAIN).subscribe(observer)
    }
}
