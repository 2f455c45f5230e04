/*
 * Calls ApiClient.instance.create for ApiService on every getApiService call and caches nothing
 * here.
 */
package com.app.micaihu.utils

import com.app.micaihu.analytics.ApiService
import net.garrobex.ApiClient

object ApiServices {
    @JvmStatic
    fun getApiService(): ApiService {
            return ApiClient.instance.create(ApiService::class.java)
        }

}
