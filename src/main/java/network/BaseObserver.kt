/*
 * Base RxJava observer. Items flow through onNext to handleData and then onSuccess, which
 * subclasses override. On error, a ServerException with code 403 while logged in shows a notice
 * and logs out. Every error then goes to showError, which toasts its message when showToast is
 * set.
 */
package network

import app.account.AccountManager
import app.account.SessionStore
import exception.ServerException
import com.mm.mmutil.toast.Toaster
import com.pelrotia.framework.http.AutoDisposable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import q3.NotInitializedException

/**
 * 作用：网络解析成功后 Observer
 */
abstract class BaseObserver<T : Any>(var showToast: Boolean = true) : Observer<T> {
    /**
     * With no autoDisposable, nothing is tracked; if one is bound but has no composite,
     * NotInitializedException is thrown.
     */
    override fun onSubscribe(disposable: Disposable) {
        autoDisposable?.let {
            it.compositeDisposable?.let { composite -> composite.add(disposable) }
                ?: throw NotInitializedException("must bind AutoDisposable to a Lifecycle first")
        }
    }

    protected open fun showError(e: Throwable) {
        if (showToast) {
            Toaster.show(e.message)
        }
    }

    override fun onError(e: Throwable) {
        if (e is ServerException) {
            if (e.ec == 403 && SessionStore.isLoggedIn()) {
                Toaster.show("登陆已失效，请重新登陆")
                AccountManager.logout()
            }
        }
        showError(e)
    }


    override fun onComplete() {
    }


    override fun onNext(t: T) {
        this.handleData(t)
    }

    /**
     * Overriding handleData skips onSuccess entirely, as SilentObserver does.
     */
    public open fun handleData(data: T) = onSuccess(data)

    /** The name some observers override instead of handleData; it receives every item. */
    protected open fun onSuccess(data: T) {}


    @JvmField
    var autoDisposable: AutoDisposable? = null
}
