package com.app.micaihu.image

/**
 * 请求参数表（参数名 -> 参数值），签名时按参数名排序
 */
class RequestParams : HashMap<String, String>()
