/*
 * Process-wide holder of user data, stored as raw strings in SPUtils' default store. The user-info
 * JSON string is parsed again on every read to pull out uid and token.
 */
package com.app.utils.user

import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SPUtils

class UserStore private constructor() {
    companion object {
        /**
         * Created on the first getInstance call; SYNCHRONIZED makes concurrent first callers share
         * one instance.
         */
        private val instance: Lazy<UserStore> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserStore()
        }

        @JvmStatic
        fun getInstance(): UserStore = instance.value
    }

    fun getUserInfo(): String {
        // A key that was never written reads as the empty string.
        return SPUtils.getInstance().getString("userInfo")
    }

    fun setUserInfo(value: String) {
        // The true flag commits synchronously rather than applying in the background, so the write
        // is finished when the call returns; every setter here does the same.
        SPUtils.getInstance().put("userInfo", value, true)
    }

    fun getLastUserInfo(): String {
        return SPUtils.getInstance().getString("lastUserInfo")
    }

    fun setLastUserInfo(value: String) {
        SPUtils.getInstance().put("lastUserInfo", value, true)
    }

    fun getMilitary(): String {
        return SPUtils.getInstance().getString("military")
    }

    fun setMilitary(value: String) {
        SPUtils.getInstance().put("military", value, true)
    }

    fun getUserTask(): String {
        return SPUtils.getInstance().getString("userTask")
    }

    fun setUserTask(value: String) {
        SPUtils.getInstance().put("userTask", value, true)
    }

    val uid: String
        get() {
        // An empty stored string yields an empty uid without parsing; a JSON string lacking uid
        // falls back to the empty default.
        val user: String = getUserInfo()
        return if (user.isNotEmpty()) {
            JsonUtils.getString(user, "uid", "")
        } else ""
    }

    fun getToken(): String {
        val user: String = getUserInfo()
        return if (user.isNotEmpty()) {
            JsonUtils.getString(user, "token", "")
        } else ""
    }

}
