package net.garrobex.interceptor

import com.app.micaihu.image.RequestParams
import com.app.micaihu.utils.RequestSigner
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共参数：给表单（POST）或查询参数（GET）加上 timestamp 和签名 verifyMsg
 */
class CommonInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        if (request.method == "POST" && (body == null || body is FormBody)) {
            val params = RequestParams()
            if (body is FormBody) {
                for (i in 0 until body.size) {
                    params[body.name(i)] = body.value(i)
                }
            }
            RequestSigner.signParams(params)
            val formBuilder = FormBody.Builder()
            for ((key, value) in params) {
                formBuilder.add(key, value)
            }
            return chain.proceed(request.newBuilder().post(formBuilder.build()).build())
        }
        if (request.method == "GET") {
            val url = request.url
            val params = RequestParams()
            for (name in url.queryParameterNames) {
                params[name] = url.queryParameter(name) ?: ""
            }
            RequestSigner.signParams(params)
            val urlBuilder = url.newBuilder()
            for ((key, value) in params) {
                urlBuilder.setQueryParameter(key, value)
            }
            return chain.proceed(request.newBuilder().url(urlBuilder.build()).build())
        }
        return chain.proceed(request)
    }
}
