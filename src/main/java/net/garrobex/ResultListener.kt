package net.garrobex

/**
 * 请求结果回调
 */
interface ResultListener<in T> {

    fun onSuccess(t: T?)

    fun onError(e: Throwable?)
}
