/*
 * Adapts an RxJava Observer to two abstract callbacks. It logs every error before passing it on
 * and disposes its own subscription once the stream errors or completes.
 */
package net.garrobex

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

abstract class ResultObserver<T> : Observer<T> {
    private var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: T) = handleResult(t)

    override fun onError(e: Throwable) {
        com.blankj.utilcode.util.LogUtils.e(e)
        handleError(e)
        // The guard leaves alone a disposable that was never received or is already disposed.
        if (disposable != null && disposable?.isDisposed!!.not())
            disposable?.dispose()
    }

    override fun onComplete() {
        if (disposable != null && disposable?.isDisposed!!.not())
            disposable?.dispose()
    }

    abstract fun handleResult(result: T)
    abstract fun handleError(e: Throwable?)
}
