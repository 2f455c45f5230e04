package com.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.micaihu.R

/**
 * 标题栏：返回键、标题（布局中的 android:text）和右侧的文字按钮
 */
class CommonTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface CallBackListener {
        fun btnBackOnClick()

        fun btnConfirmOnClick()
    }

    private var callBackListener: CallBackListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_common_title_bar, this, true)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        findViewById<TextView>(R.id.tvTitleText)?.text = a.getText(0)
        a.recycle()
        findViewById<ImageView>(R.id.ivTitleBack)?.setOnClickListener { callBackListener?.btnBackOnClick() }
        findViewById<TextView>(R.id.tvTitleConfirm)?.setOnClickListener { callBackListener?.btnConfirmOnClick() }
    }

    /**
     * 右侧按钮的文字
     */
    fun setTextConfirm(text: String) {
        findViewById<TextView>(R.id.tvTitleConfirm)?.text = text
    }

    fun setCommonTitleCallBackListener(listener: CallBackListener) {
        this.callBackListener = listener
    }
}
