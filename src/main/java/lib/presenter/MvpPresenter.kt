/*
 * Keeps a weakly held view and runs observables through a shared scheduling transformer, binding
 * them to the view's lifecycle when it offers one. Callers attach a view first. subscribe then
 * passes results and errors to a ResultListener and hides the view's loading state after either
 * outcome. A view that was detached or collected makes getView return null, so view calls are
 * skipped.
 */
package lib.presenter

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import net.garrobex.ResultListener
import net.garrobex.RxLifecycleUtils
import net.garrobex.ResultObserver
import java.lang.ref.WeakReference

open class MvpPresenter<V : MvpView> {
    /**
     * Held weakly so the presenter never keeps a destroyed view alive; stays null until attachView
     * runs.
     */
    private var pView: WeakReference<V>? = null

    fun attachView(view: V) {
        pView = WeakReference(view)
    }

    fun detachView() {
        // Clears the referent instead of nulling the field, so getView returns null until
        // attachView installs a new reference.
        pView?.clear()
    }

    fun getView(): V? = pView?.get()

    fun <T> subscribe(observable: Observable<T>, observer: ResultListener<T>) {
        subscribeWithCompose(observable, observer, RxLifecycleUtils.transformer<T>())
    }

    private fun <T> subscribeWithCompose(observable: Observable<T>, listener: ResultListener<T>?,
            compose: ObservableTransformer<T, T>) {
        // Bind to the view's lifecycle when it provides one
        if (getView()?.bindToLifecycle<T>() != null)
            // The view's converter is requested twice, once for the check and once here, so the
            // view must return a usable converter on each call.
            observable.compose(compose)
                .to(getView()!!.bindToLifecycle<T>()).subscribe(object : ResultObserver<T>() {

                    override fun handleResult(result: T) {
                        listener?.onSuccess(result)
                        getView()?.hideLoading()
                    }

                    override fun handleError(e: Throwable?) {
                        listener?.onError(e)
                        getView()?.hideLoading()
                    }
                })
        else
            observable.compose(compose)
                .subscribe(object : ResultObserver<T>() {

                    override fun handleResult(result: T) {
                        listener?.onSuccess(result)
                        getView()?.hideLoading()
                    }

                    override fun handleError(e: Throwable?) {
                        listener?.onError(e)
                        getView()?.hideLoading()
                    }
                })
    }

}
