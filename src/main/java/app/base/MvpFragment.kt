/*
 * Gives a popup-dialog fragment the same presenter wiring. attachPresenter creates the presenter
 * through createPresenter and attaches this fragment as its view. onDestroy hides any loading
 * dialog, then detaches and drops the presenter. Rx subscriptions are tied to the fragment's
 * lifecycle through bindToLifecycle.
 */
package app.base

import com.app.widget.loading.LoadingDialogFragment
import autodispose2.AutoDisposeConverter
import lib.presenter.MvpPresenter
import lib.presenter.MvpView
import net.garrobex.RxLifecycleUtils

/**
 * 定义MvpFragment的基本生命周期
 */
abstract class MvpFragment<V : MvpView, P : MvpPresenter<V>> : PopupDialog(), MvpView {
    private var presenter: P? = null
    /**
     * Created on the first showLoading call and reused after that; nothing here sets it back to
     * null.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    override fun attachPresenter() {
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

    override fun <T> bindToLifecycle(): AutoDisposeConverter<T> {
        // Streams using this converter are disposed by the AutoDispose helper according to this
        // fragment's lifecycle.
        return RxLifecycleUtils.autoDisposable(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loading dialog is dismissed before the presenter is detached.
        hideLoading()
        presenter?.detachView()
        presenter = null
    }

    override fun showError(error: Throwable?) {}

    open fun onError(throwable: Throwable?) {}

    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment()
        }
        if (loadingDialog != null) {
            // The class's simple name is the tag under which the dialog is shown in the child
            // fragment manager.
            loadingDialog!!.show(childFragmentManager, javaClass.simpleName)
        }
    }

    override fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
