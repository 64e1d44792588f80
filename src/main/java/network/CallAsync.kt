package network

import com.mm.mmutil.toast.Toaster
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import network.client.SchedulerTransformer
import response.ApiResponse

/**
 * Sends the request off the main thread and hands its data to block on the main thread; a failed
 * request shows its message and block is not called: its callers use the data as it comes.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<ApiResponse<T>>.callAsync(block: (T?) -> Unit): Disposable =
    (this as Observable<Any>)
        .compose(SchedulerTransformer.ERROR_IO_MAIN as ObservableTransformer<Any, Any>)
        .subscribe({ block(it as T?) }, { e -> Toaster.show(e.message) })
