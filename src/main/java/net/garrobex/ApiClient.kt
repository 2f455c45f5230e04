/*
 * Builds one process-wide Retrofit instance on an OkHttp client and hands out API service proxies
 * from it. The singleton is created on the first access to instance, so the interceptor chain,
 * timeouts and dispatcher limit are set up only once. Requests pass through the header, common and
 * token interceptors in the order they are added. Bodies are parsed with Gson, and calls may
 * return RxJava 3 types.
 */
package net.garrobex

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import net.garrobex.interceptor.CommonInterceptor
import net.garrobex.interceptor.HeaderInterceptor
import net.garrobex.interceptor.TokenInterceptor

class ApiClient {

    private object InstanceInitializer : () -> ApiClient {
        override fun invoke() = ApiClient()
    }

    companion object {
        /**
         * SYNCHRONIZED ensures that concurrent first accesses still build exactly one client.
         */
        private val lazyInstance: Lazy<ApiClient> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceInitializer)

        val instance: ApiClient
            get() = lazyInstance.value
    }

    private val retrofit: Retrofit

    init {
        val builder = OkHttpClient
                .Builder()
                .addInterceptor(headerInterceptor())
                .addInterceptor(interceptor())
                .addInterceptor(tokenInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)

        val client = builder.build()
        // Set on the built client's dispatcher, so every call sharing this client may run up to 20
        // requests at once to the same host.
        client.dispatcher.maxRequestsPerHost = 20
        retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.service.example/")
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    private fun headerInterceptor(): Interceptor = HeaderInterceptor()

    private fun interceptor(): Interceptor = CommonInterceptor()

    private fun tokenInterceptor(): Interceptor = TokenInterceptor()

    /**
     * The returned proxy shares this instance's client, converters and call adapters.
     */
    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
