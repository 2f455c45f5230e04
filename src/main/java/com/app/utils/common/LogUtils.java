/*
 * Writes debug logs to Android's Log, splitting long messages into chunks, and can pretty-print
 * JSON before logging it at error level. Logging is gated by a flag copied from AppContext's debug
 * setting when this class is first loaded. AppContext.setDebug must therefore run before any
 * LogUtils call, or the change is not seen.
 */
package com.app.utils.common;

import android.util.Log;

import androidx.annotation.StringRes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils {

    private static final int JSON_INDENT = 4;
    /**
     * Read once at class initialization; later setDebug calls don't change it.
     */
    private static boolean enabled = AppContext.getInstance().getDebug(); //是否开启log
    private static final String DEFAULT_TAG = "Tag";

    public static void logError(@StringRes int msgId) {
        if(enabled) {
            // The resource id itself is logged as a number; no string resource is looked up.
            logError(DEFAULT_TAG, String.valueOf(msgId));
        }
    }

    public static void logError(String msg) {
        if(enabled && !NumberUtils.isEmpty(msg)) {
            logError(DEFAULT_TAG, msg);
        }
    }

    public static void logError(String tag, int msgId) {
        logError(tag, String.valueOf(msgId));
    }

    public static void logError(String tag, String msg) {
        if(enabled && !NumberUtils.isEmpty(msg)) {
            // Each chunk is 2001 minus the tag length. With the tag "Tag", a 5000-character
            // message is logged as chunks of 1998, 1998 and 1004 characters.
            int segmentSize = 2001 - tag.length();
            while(msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.e(tag, logContent);
            }
            Log.e(tag, msg);
        }
    }

    public static void logError(String tag, boolean isTrue) {
        logError(tag, String.valueOf(isTrue));
    }

    public static void logInfo(String msg) {
        if(enabled && !NumberUtils.isEmpty(msg)) {
            logInfo(DEFAULT_TAG, msg);
        }
    }

    public static void logInfo(String tag, int msgId) {
        logInfo(tag, String.valueOf(msgId));
    }

    public static void logInfo(String tag, String msg) {
        if(enabled && !NumberUtils.isEmpty(msg)) {
            int segmentSize = 2001 - tag.length();
            while(msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.i(tag, logContent);
            }
            Log.i(tag, msg);
        }
    }

    public static void logInfo(String tag, boolean isTrue) {
        logInfo(tag, String.valueOf(isTrue));
    }

    public static void logJson(String tag, String json) {
        try {
            // Text that starts with neither a brace nor a bracket, or that fails to parse, is
            // logged unchanged.
            if(json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                json = jsonObject.toString(JSON_INDENT);
            } else if(json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                json = jsonArray.toString(JSON_INDENT);
            }
        } catch(JSONException e) {
        }
        // JSON is always logged at error level, with the same chunking as other messages.
        logError(tag, json);
    }

    public boolean getEnabled() {
        return enabled;
    }
}
