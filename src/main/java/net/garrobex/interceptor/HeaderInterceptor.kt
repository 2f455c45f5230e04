package net.garrobex.interceptor

import com.app.micaihu.app.AppApplication
import com.app.utils.NetworkType
import com.app.utils.PreferenceUtils
import com.app.utils.common.AppInfo
import com.app.utils.common.NumberUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 添加公共头部：ms（来源版本）、cv（客户端版本号）、referer
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("ms", buildMsParam())
            .header("cv", AppInfo.getVersionName())
            .header("referer", "http://api.newsapp.example")
            .build()
        return chain.proceed(request)
    }

    /**
     * 版本#版本名#版本号#渠道#网络类型#机型#oaid，编码后传递
     */
    private fun buildMsParam(): String {
        val channel = PreferenceUtils.getString(AppApplication.getInstance(), "no_channel")
        val ms = "1" + "#" + AppInfo.getVersionName() + "#" + AppInfo.getVersionCode() + "#" + channel +
                "#" + NetworkType.getName() + "#" + AppInfo.getManufacturerModel() + "#" + AppInfo.getOaid()
        return NumberUtils.encode(ms).trim()
    }
}
