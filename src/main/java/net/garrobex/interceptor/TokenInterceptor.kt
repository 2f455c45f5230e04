package net.garrobex.interceptor

import android.content.Intent
import android.text.TextUtils
import com.app.micaihu.app.AppApplication
import com.app.micaihu.user.UserManager
import com.app.utils.user.UserStore
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.ThreadUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 已登录时携带 token、uid；服务端返回 token 失效（code 17）时清空登录态并通知重新登录
 */
class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val user = UserManager.getInstance().userInfo
        if (user != null && !TextUtils.isEmpty(user.token)) {
            builder.header("token", user.token)
            builder.header("uid", user.uid ?: "")
        }
        val response = chain.proceed(builder.build())
        val body = response.peekBody(MAX_PEEK_BYTES).string()
        if (TextUtils.equals(ERROR_TOKEN_CODE, JsonUtils.getString(body, "code", ""))) {
            // on the main thread, where the screens read the login state
            ThreadUtils.runOnUiThread {
                AppApplication.getInstance().sendOrderedBroadcast(Intent(ACTION_ERROR_TOKEN), null)
                UserManager.getInstance().saveUserInfo(null)
                UserStore.getInstance().setUserInfo("")
                UserStore.getInstance().setUserTask("")
            }
        }
        return response
    }

    companion object {
        private const val ERROR_TOKEN_CODE = "17"
        private const val ACTION_ERROR_TOKEN = "com.micai.app.ERROR_TOKEN"
        private const val MAX_PEEK_BYTES = 1024L * 1024L
    }
}
