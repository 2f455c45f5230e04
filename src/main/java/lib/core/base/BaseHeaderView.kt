package lib.core.base

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * 列表头部视图：创建时加载 getLayoutId() 的布局，第一次显示时调用 initViews -> bindListeners
 */
abstract class BaseHeaderView(context: Context) : FrameLayout(context) {

    private var initialized = false

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initViews() {}

    open fun bindListeners() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 子类的属性在父类构造时还未初始化，所以放到加入窗口时再初始化
        if (!initialized) {
            initialized = true
            initViews()
            bindListeners()
        }
    }
}
