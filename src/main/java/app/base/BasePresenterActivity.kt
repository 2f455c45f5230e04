package app.base

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.app.micaihu.R
import com.app.widget.loading.LoadingDialogFragment
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import autodispose2.AutoDisposeConverter
import lib.presenter.MvpPresenter
import lib.presenter.MvpView
import net.garrobex.RxLifecycleUtils

/**
 * 带 Presenter 的页面：读取参数后创建并绑定 Presenter，页面销毁时解绑
 */
abstract class BasePresenterActivity<V : MvpView, P : MvpPresenter<V>> : BaseActivity(), MvpView {

    protected var presenter: P? = null

    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * 创建对应的Presenter
     *
     * @return 泛型Presenter
     */
    protected abstract fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun attachPresenter() {
        presenter = createPresenter()
        presenter?.attachView(this as V)
    }

    override fun <T> bindToLifecycle(): AutoDisposeConverter<T> {
        return RxLifecycleUtils.autoDisposable(this)
    }

    override fun showLoading() {
        if (loadingDialog != null || isFinishing || supportFragmentManager.isStateSaved) {
            return
        }
        loadingDialog = LoadingDialogFragment.newInstanceCancelable(true).also {
            it.show(supportFragmentManager, LoadingDialogFragment::class.java.simpleName)
        }
    }

    override fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * 列表没有数据时显示的视图
     *
     * @param iconRes 图标，0 为不显示
     * @param text    提示文字
     * @param height  视图高度（dp），0 为占满
     */
    fun createEmptyView(@DrawableRes iconRes: Int = 0, text: String = getString(R.string.load_empty), height: Float = 0f): View {
        val emptyView = layoutInflater.inflate(R.layout.base_view_empty, FrameLayout(this), false) as TextView
        emptyView.text = text
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
        if (height > 0) {
            emptyView.layoutParams.height = SizeUtils.dp2px(height)
        }
        return emptyView
    }

    /**
     * 列表请求失败时显示的视图
     */
    fun createErrorView(): View = layoutInflater.inflate(R.layout.base_view_error, FrameLayout(this), false)

    override fun showError(e: Throwable?) {
        ToastUtils.showShort(R.string.neterror)
    }

    override fun onDestroy() {
        hideLoading()
        presenter?.detachView()
        presenter = null
        super.onDestroy()
    }
}
