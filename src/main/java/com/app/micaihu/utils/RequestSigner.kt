/*
 * Signs a parameter map in place by hashing its key-ordered entries plus a private key into a
 * verifyMsg entry.
 */
package com.app.micaihu.utils

import androidx.collection.ArrayMap
import com.app.micaihu.image.RequestParams
import com.app.utils.common.StringHasher
import java.util.Arrays

object RequestSigner {

    private val PRIVATE_SCRET_KEY = "YOUR_SIGNING_KEY"

    /**
     * 对参数添加签名和timestamp
     */
    @JvmStatic
    fun signParams(paramsMap: RequestParams?) {
        if (paramsMap == null) {
            return
        }
        // The timestamp is put before the keys are read, so it is part of the signed string.
        paramsMap.put("timestamp", "" + System.currentTimeMillis())

        val strings = paramsMap.keys.toTypedArray()
        if (strings.size <= 0) return
        Arrays.sort(strings)
        val sb = StringBuffer()
        var i = strings.size - 1
        // 按参数名倒序拼接 参数名=参数值&，最后拼接私钥
        while (i >= 0) {
            sb.append(strings[i].toString() + "" + "=" + paramsMap.get(strings[i]) + "&")
            i--
        }
        sb.append(PRIVATE_SCRET_KEY)
        val s = sb.toString()
        val verifymsg = StringHasher.hash(s)
        paramsMap.put("verifyMsg", verifymsg)
    }

    /**
     * 公共参数，每次返回一个新的空表
     */
    @JvmStatic
    fun getCommonParams(): ArrayMap<String, Any> {
            return ArrayMap<String, Any>()
        }
}
