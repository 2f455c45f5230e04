// Stand-in for Getui IAS (geshu analytics) CommonParams: the SDK's cached parameters, in shared preferences.
package com.getui.gs.ias.database.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonParams {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ias_common_params", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
