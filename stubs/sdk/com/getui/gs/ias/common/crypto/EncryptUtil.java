// Stand-in for Getui IAS (geshu analytics) EncryptUtil: turns the raw key into the key the database cipher uses
// (its MD5, in hex).
package com.getui.gs.ias.common.crypto;

import java.security.MessageDigest;

public class EncryptUtil {
    public static String encrypt(byte[] raw) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(raw);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
