package lib.presenter

import autodispose2.AutoDisposeConverter

/**
 * View 层：请求与生命周期的绑定、加载提示和错误提示
 */
interface MvpView {

    /**
     * 把请求绑定到页面的生命周期，页面销毁时取消；返回 null 时不绑定
     */
    fun <T> bindToLifecycle(): AutoDisposeConverter<T>?

    fun showLoading()

    fun hideLoading()

    fun showError(e: Throwable?)
}
