package com.app.micaihu.utils

import com.app.micaihu.analytics.ApiService
import net.garrobex.ApiClient

object ApiServices {
    @JvmStatic
    val apiService: ApiService
        get() {
            return ApiClient.getLazyInstance().create(ApiService::class.java)
        }

}
