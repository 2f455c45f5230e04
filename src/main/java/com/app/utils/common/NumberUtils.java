package com.app.utils.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.app.micaihu.analytics.PrefKeys;
import com.blankj.utilcode.util.Utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 字符串与数字转换、标识生成等工具
 */
public class NumberUtils {

    private static final String PREFS_FILE = "config_file";
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_\\-]+$");

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static int parseInt(String str, int defaultValue) {
        if(isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch(NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str.trim());
            } catch(NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(String str, long defaultValue) {
        if(isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch(NumberFormatException e) {
            try {
                return (long) Double.parseDouble(str.trim());
            } catch(NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    public static float parseFloat(String str, float defaultValue) {
        if(isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch(NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 由url生成唯一标识(md5)，用作下载任务的tag和缓存的key
     */
    public static String generateTag(String url) {
        if(url == null) {
            url = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for(byte b : bytes) {
                String hex = Integer.toHexString(b & 0xFF);
                if(hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch(NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * Base64编码
     */
    public static String encode(String str) {
        if(str == null) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * 昵称只能由中文、字母、数字、下划线和减号组成
     */
    public static boolean isValidName(String name) {
        return !isEmpty(name) && NAME_PATTERN.matcher(name).matches();
    }

    /**
     * 取url中的文件名(不含扩展名)
     */
    public static String getNameFromUrl(String url) {
        if(isEmpty(url)) {
            return String.valueOf(System.currentTimeMillis());
        }
        String name = Uri.parse(url).getLastPathSegment();
        if(TextUtils.isEmpty(name)) {
            return generateTag(url);
        }
        int dot = name.lastIndexOf('.');
        if(dot > 0) {
            name = name.substring(0, dot);
        }
        return name;
    }

    /**
     * 保存最新内容的更新时间
     */
    public static void saveTime(String time, long defaultValue) {
        Context context = AppContext.getInstance().getContext();
        if(context == null) {
            context = Utils.getApp();
        }
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putLong(PrefKeys.videoUpdateTime, parseLong(time, defaultValue)).apply();
    }
}
