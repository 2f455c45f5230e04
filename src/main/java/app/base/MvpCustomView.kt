/*
 * Binds a custom view to a presenter. attachPresenter takes the presenter from the subclass's
 * getPresenter and attaches this view to it, and detaching from the window detaches and drops it.
 * The loading and error callbacks do nothing, and bindToLifecycle returns null.
 */
package app.base

import android.content.Context
import autodispose2.AutoDisposeConverter
import lib.presenter.MvpPresenter
import lib.presenter.MvpView

abstract class MvpCustomView<V : MvpView, P : MvpPresenter<V>> : BaseCustomView, MvpView {

    constructor(context: Context) : super(context)

    private var presenter: P? = null

    protected var mPresenter: P?
        get() = presenter
        set(mPresenter) {
            this.presenter = mPresenter
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.detachView()
        // Clearing the reference means a later attachPresenter call fetches a new presenter
        // instead of keeping a detached one.
        presenter = null
    }

    override fun attachPresenter() {
        presenter = getPresenter()
        presenter?.attachView(this as V)
    }

    override fun <T> bindToLifecycle(): AutoDisposeConverter<T>? {
        return null
    }

    override fun showError(error: Throwable?) {}

    open fun onError(throwable: Throwable?) {}

    override fun showLoading() {}

    override fun hideLoading() {}

    protected abstract fun getPresenter(): P
}
