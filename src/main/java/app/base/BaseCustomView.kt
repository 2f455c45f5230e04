package app.base

import android.content.Context
import android.widget.FrameLayout

/**
 * 自定义 View 基类：添加到窗口时绑定 Presenter
 */
abstract class BaseCustomView : FrameLayout {

    constructor(context: Context) : super(context)

    open fun attachPresenter() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachPresenter()
    }
}
