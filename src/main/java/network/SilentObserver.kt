/*
 * Observer that drops each item while keeping BaseObserver's error handling.
 */
package network

/** 作用：网络解析成功后不处理数据的 Observer */
class SilentObserver<T : Any> : BaseObserver<T>() {
    override fun handleData(data: T) {

    }
}
