package com.app.micaihu.view.login.helper.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.view.login.activity.BindPhoneByCodeActivity
import com.app.micaihu.view.login.activity.PhoneLoginActivity
import com.app.micaihu.view.login.exit.ActivityCloser
import com.app.utils.user.UserStore
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import java.lang.ref.WeakReference

/**
 * 闪验授权页的样式：登录页和绑定手机号页加在授权页上的控件
 */
object LoginHelper {

    private var welcomeTextView: WeakReference<TextView>? = null

    /**
     * 登录授权页：「其他方式登录」打开手机号登录；强制登录时显示欢迎语，选择军种后更新
     */
    @JvmStatic
    fun createUiConfig(context: Context, forceLogin: Boolean): ShanYanUIConfig {
        val builder = ShanYanUIConfig.Builder()
        welcomeTextView = null
        if (forceLogin) {
            val welcome = createTextView(context, welcomeText(), 20f)
            welcomeTextView = WeakReference(welcome)
            builder.addCustomView(welcome, false, false, null)
        }
        val other = createTextView(context, "其他方式登录", 14f)
        builder.addCustomView(other, true, false) { ctx, _ ->
            closeAuthPage()
            ctx.startActivity(Intent(ctx, PhoneLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        return builder.build()
    }

    /**
     * 登录授权页上的欢迎语，未显示时为 null
     */
    @JvmStatic
    fun getWelcomeTextView(): TextView? = welcomeTextView?.get()

    /**
     * 绑定手机号授权页：「其他手机号绑定」打开验证码绑定；showSkip 时可跳过绑定
     */
    @JvmStatic
    fun getUiConfig(context: Context, showSkip: Boolean): ShanYanUIConfig {
        val builder = ShanYanUIConfig.Builder()
        builder.addCustomView(createTextView(context, "绑定手机号", 20f), false, false, null)
        val other = createTextView(context, "其他手机号绑定", 14f)
        builder.addCustomView(other, true, false) { ctx, _ ->
            closeAuthPage()
            ctx.startActivity(Intent(ctx, BindPhoneByCodeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        if (showSkip) {
            val skip = createTextView(context, "跳过", 14f)
            builder.addCustomView(skip, true, false) { _, _ ->
                ActivityCloser.finishBindPhoneFlow()
            }
        }
        return builder.build()
    }

    private fun welcomeText(): String {
        val military = UserStore.getInstance().getMilitary()
        val index = military.toIntOrNull() ?: 0
        return if (index in 1..MiscConstants.militaryTitles.size) {
            "欢迎来到青鸟" + MiscConstants.militaryTitles[index - 1]
        } else {
            "欢迎来到青鸟"
        }
    }

    private fun closeAuthPage() {
        OneKeyLoginManager.getInstance().finishAuthActivity()
        OneKeyLoginManager.getInstance().removeAllListener()
    }

    private fun createTextView(context: Context, text: String, textSize: Float): TextView {
        val textView = TextView(context)
        textView.text = text
        textView.textSize = textSize
        textView.gravity = Gravity.CENTER
        textView.setTextColor(ContextCompat.getColor(context, R.color.common_font_color_1))
        return textView
    }
}
