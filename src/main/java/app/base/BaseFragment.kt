package app.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.app.micaihu.R
import com.app.widget.loading.LoadingDialogFragment
import com.blankj.utilcode.util.ToastUtils
import autodispose2.AutoDisposeConverter
import net.garrobex.RxLifecycleUtils

/**
 * Fragment 基类
 *
 * 视图创建后依次调用 initArguments -> initExtraViews -> initViews -> initListeners -> initData
 */
abstract class BaseFragment : Fragment() {

    private var loadingDialog: LoadingDialogFragment? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 读取创建 Fragment 时传入的参数
     */
    open fun initArguments(bundle: Bundle) {}

    /**
     * 初始化布局之外的部分（如 Presenter）
     */
    open fun initExtraViews() {}

    open fun initViews() {}

    open fun initListeners() {}

    open fun initData() {}

    /**
     * 列表加载中时显示的视图
     */
    val loadingView: View
        get() = inflateStateView(R.layout.base_view_loading)

    /**
     * 列表请求失败时显示的视图
     */
    val errorView: View
        get() = inflateStateView(R.layout.base_view_error)

    /**
     * 列表没有数据时显示的视图
     */
    fun createEmptyView(): View = inflateStateView(R.layout.base_view_empty)

    /**
     * 打开页面，bundle 为传给页面的参数
     */
    fun startActivityWithBundle(cls: Class<*>, bundle: Bundle?) {
        val intent = Intent(requireContext(), cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    private fun inflateStateView(@LayoutRes layoutId: Int): View =
        LayoutInflater.from(requireContext()).inflate(layoutId, FrameLayout(requireContext()), false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { initArguments(it) }
        initExtraViews()
        initViews()
        initListeners()
        initData()
    }

    open fun <T> bindToLifecycle(): AutoDisposeConverter<T>? {
        // 视图已创建时随视图销毁取消，否则随 Fragment 销毁取消
        return RxLifecycleUtils.autoDisposable(if (view != null) viewLifecycleOwner else this)
    }

    open fun showLoading() {
        if (loadingDialog != null || !isAdded || childFragmentManager.isStateSaved) {
            return
        }
        loadingDialog = LoadingDialogFragment.newInstanceCancelable(true).also {
            it.show(childFragmentManager, LoadingDialogFragment::class.java.simpleName)
        }
    }

    open fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    open fun showError(e: Throwable?) {
        ToastUtils.showShort(R.string.neterror)
    }
}
