/*
 * Keeps one process-wide handle on a private SharedPreferences file and offers string reads and
 * writes that turn any failure into null or false. The first context passed to getInstance fixes
 * the handle, and later contexts are ignored.
 */
package com.getui.gtc.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SdkPreferences {

    private static SdkPreferences instance;
    private SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getSharedPreferences("GINSIGHT-SDK-PREFERENCE", Context.MODE_PRIVATE);
    }

    public static SdkPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkPreferences.class) {
                if (instance == null) {
                    instance = new SdkPreferences(context);
                }
            }
        }
        return instance;
    }

    public final String getString(String key) {
        try {
            // Returns null both for a missing key and for any error while reading, so callers
            // cannot tell the two apart.
            return prefs.getString(key, null);
        } catch (Throwable e) {
            e.toString();
            return null;
        }
    }

    // An empty value removes the key.
    public final boolean putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            if (TextUtils.isEmpty(value)) {
                // commit writes synchronously and its boolean becomes the result, so false means
                // the removal or write was not saved.
                return prefs.edit().remove(key).commit();
            } else {
                return prefs.edit().putString(key, value).commit();
            }
        } catch (Throwable e) {
            e.toString();
            return false;
        }
    }

}
