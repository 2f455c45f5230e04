package com.app.utils.common;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * 字符串摘要（用于请求签名）
 */
public class StringHasher {

    private StringHasher() {
    }

    /**
     * @return 字符串的 MD5，32 位小写
     */
    public static String hash(String str) {
        if (str == null) {
            return "";
        }
        return EncryptUtils.encryptMD5ToString(str).toLowerCase();
    }
}
