package app.base

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 弹窗基类
 *
 * 创建时调用 readArguments，视图创建后依次调用 attachPresenter -> initData -> bindViews -> bindListeners
 */
abstract class PopupDialog : DialogFragment() {

    private var contentView: View? = null

    /**
     * 点击弹窗外部是否关闭
     */
    open val isCancelableOutside: Boolean
        get() = true

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 读取创建弹窗时传入的参数
     */
    open fun readArguments(bundle: Bundle) {}

    open fun attachPresenter() {}

    open fun initData() {}

    open fun bindViews() {}

    open fun bindListeners() {}

    open fun showLoading() {}

    /**
     * 是否允许向下拖动关闭弹窗
     */
    open fun isDragToDismissEnabled(): Boolean = true

    fun getContentView(): View? = contentView

    fun <T : View> findViewById(@IdRes id: Int): T? = contentView?.findViewById(id)

    /**
     * 显示弹窗，已显示时不重复添加
     */
    open fun showDialog(manager: FragmentManager) {
        if (isAdded || manager.isStateSaved || manager.isDestroyed) {
            return
        }
        show(manager, javaClass.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        arguments?.let { readArguments(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(getLayoutId(), container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachPresenter()
        initData()
        bindViews()
        bindListeners()
        if (isDragToDismissEnabled()) {
            enableDragToDismiss(view)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCanceledOnTouchOutside(isCancelableOutside)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun enableDragToDismiss(view: View) {
        var downY = 0f
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.rawY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    v.translationY = (event.rawY - downY).coerceAtLeast(0f)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (v.translationY > v.height / 4f && isCancelable) {
                        dismiss()
                    } else {
                        val animator = ValueAnimator.ofFloat(v.translationY, 0f)
                        animator.addUpdateListener { v.translationY = it.animatedValue as Float }
                        animator.duration = 150
                        animator.start()
                    }
                    true
                }
                else -> false
            }
        }
    }
}
