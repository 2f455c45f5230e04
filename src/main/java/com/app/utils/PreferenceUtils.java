package com.app.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 读取
 */
public class PreferenceUtils {

    public static String getString(Context context, String key) {
        if (context == null) {
            return "";
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
