/*
 * Applies the same presenter wiring to a plain base fragment. The presenter is created and
 * attached in initExtraViews, and it is detached and cleared in onDestroy after loading is hidden.
 */
package app.base

import lib.presenter.MvpPresenter
import lib.presenter.MvpView

abstract class MvpSimpleFragment<V : MvpView, P : MvpPresenter<V>> : BaseFragment() {
    private var presenter: P? = null

    /**
     * The presenter exists only after the base fragment's initExtraViews hook runs.
     */
    override fun initExtraViews() {
        presenter = createPresenter()
        presenter?.attachView(this as V)
    }

    /**
     * 创建对应的Presenter
     *
     * @return 泛型Presenter
     */
    protected abstract fun createPresenter(): P

    protected var attachedPresenter: P?
        get() = presenter
        set(presenter) {
            this.presenter = presenter
        }

    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        presenter?.detachView()
        presenter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
