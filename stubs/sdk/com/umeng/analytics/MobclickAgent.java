// Stand-in for UMeng analytics MobclickAgent: events and page sessions are written to the log, nothing leaves the machine.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " [" + label + "]");
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.d(TAG, "onEvent " + eventId + " " + params);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + (context == null ? "null" : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + (context == null ? "null" : context.getClass().getSimpleName()));
    }
}
