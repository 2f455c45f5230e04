// Stand-in for Getui IAS (geshu analytics) Config: the SDK's settings and runtime state, loaded from and saved to
// its database by EventDatabase, read by IasCore and its tasks.
package com.getui.gs.ias.core;

import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Config {
    public static Context context;
    public static String appId;
    public static String exchangeKeyUrl;
    public static String rawEncryptKey = "getui-ias";
    public static String encryptKey;
    public static String sid = "";
    public static String etype = "";
    public static String aesKey = "";
    public static long aesKeyExpireTime;

    public static long dynamicConfigTimestamp;
    public static String dynamicConfigValue;
    public static String dynamicConfigTag;
    public static String dynamicConfigExtra;
    public static boolean dynamicConfigFlag;
    public static int dynamicConfigIntValue;
    public static String dynamicTag;
    public static String baseConfigs;

    public static int reqMaxRecord = 100;
    public static int uploadBIInterval = 10;
    public static int uploadBIEventLimitedMaxCount = 10;
    public static int uploadBILimitedMaxByte = 5 * 1024;
    public static int uploadBILimitedMaxCount = 10;
    public static int maxBatchReportCount = 10;
    public static int uploadStrategy;
    public static int uploadPeriodMinutes;
    public static long uploadBIValidActiveMinTime = 1000;
    public static long uploadBIValidActiveMaxTime = 180 * 60 * 1000;
    public static boolean alwaysCollectEnable;
    public static boolean alwaysHookEnable = true;
    public static boolean initGeshuEnable = true;
    public static boolean pageEventEnable = true;
    public static boolean uploadSdkStatEnable = true;
    public static boolean uploadSdkApplistEnable = true;
    public static boolean forceUpload;

    public static String imei;
    public static String mac;
    public static long bindInfoTimestamp;
    public static String isFirstBindDevice = "1";
    public static String isFirstBindDeviceNew;
    public static String sdkState = "0";
    public static long lastUploadTime;
    public static long tranDataE2TTimestamp;
    public static long type11Start;
    public static long type11End;

    public static String pageCurrentName;
    public static String pageFromName;
    public static String pageId;
    public static String pageUrl;
    public static String pageTitle;
    public static String pageWebviewTitle;
    public static String pageIsExit;
    public static Long pageEnterTime;
    public static long pageExitTime;
    public static List<View> fragmentViews = new ArrayList<View>();

    public static int getUploadInterval() {
        return uploadBIInterval;
    }

    public static JSONObject getCommonInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("appId", appId);
            info.put("imei", imei);
            info.put("mac", mac);
            info.put("model", Build.MODEL);
            info.put("sdkState", sdkState);
        } catch (Exception ignored) {
        }
        return info;
    }

    public static void reset() {
        lastUploadTime = 0;
        pageEnterTime = null;
        pageExitTime = 0;
        pageTitle = null;
        fragmentViews.clear();
    }
}
