/*
 * Reads device and app metadata: build strings, a device identifier built from Build fields, a
 * stored oaid value, and the app's version code and name. The version values are looked up once
 * through the Context held by AppContext and then kept in static fields. The class also checks
 * whether a package is installed and can start another app by resolving that package's launcher
 * activity.
 */
package com.app.utils.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.List;
import java.util.UUID;

public class AppInfo {
    private static int versionCode, sdkInt;
    private static String versionName;
    public static String oaIdKey = "oaIdKey";
    /**
     * 获取当前手机的系统版本信息
     */
    public static String getSystemVersionInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append(android.os.Build.MODEL);
        builder.append("--");
        builder.append(android.os.Build.VERSION.RELEASE);
        builder.append("--");
        builder.append(android.os.Build.VERSION.SDK);

        return builder.toString();
    }

    /**
     * 获取设备的uuid
     */
    public static String getDeviceUuid() {
        // Thirteen digits follow the prefix, each one the length of a Build field modulo 10. For
        // example, a BRAND of 7 letters contributes 7 and one of 12 letters contributes 2.
        String pseudoId = "35"
                + (android.os.Build.BOARD.length() % 10) + (android.os.Build.BRAND.length() % 10) + (android.os.Build.CPU_ABI.length() % 10) + (android.os.Build.DEVICE.length() % 10) + (android.os.Build.DISPLAY.length() % 10) + (android.os.Build.HOST.length() % 10) + (android.os.Build.ID.length() % 10) + (android.os.Build.MANUFACTURER.length() % 10) + (android.os.Build.MODEL.length() % 10) + (android.os.Build.PRODUCT.length() % 10) + (android.os.Build.TAGS.length() % 10) + (android.os.Build.TYPE.length() % 10) + (android.os.Build.USER.length() % 10); //13 digits
        String serial = "";
        try {
            // Build.SERIAL is read by reflection. If the field is missing or the read throws, the
            // catch below sets a fixed fallback and the UUID is built after the try instead.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            // The pseudo-id hash becomes the UUID's high 64 bits and the serial hash its low 64
            // bits, so the same build values and serial always give the same string.
            return new UUID(pseudoId.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "-905839116";
        }
        // Reached only from the catch, where serial holds a numeric string that parseInt accepts.
        return new UUID(pseudoId.hashCode(), Integer.parseInt(serial)).toString();
    }

    public static String getOaid() {
        // Returns whatever is stored under oaIdKey in the default SPUtils store; nothing in this
        // class writes that key.
        return SPUtils.getInstance().getString(oaIdKey);
    }

    public static String getManufacturerModel() {
        return Build.MANUFACTURER + Build.MODEL;
    }

    public static int getSdkInt() {
        // Zero means not yet read; after the first call the cached value is returned.
        if (sdkInt == 0) {
            sdkInt = Build.VERSION.SDK_INT;
        }
        return sdkInt;
    }

    /**
     * 获取应用版本号
     **/
    public static int getVersionCode() {
        // Zero also means not loaded, so a failed lookup leaves it at 0 and the lookup is retried
        // on the next call. AppContext.setContext must have been called first.
        if (versionCode == 0) {
            try {
                PackageInfo info = AppContext.getInstance().getContext().getPackageManager()
                        .getPackageInfo(AppContext.getInstance().getContext().getPackageName(), 0);
                versionCode = info.versionCode; // 版本代码，用于程序内部
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = 0;
            }
        }
        return versionCode;
    }

    public static String getVersionName() {
        // A failed lookup stores "error", which is non-empty, so unlike the version code the
        // failure is cached and not retried.
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageInfo info = AppContext.getInstance().getContext().getPackageManager()
                        .getPackageInfo(AppContext.getInstance().getContext().getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = "error";
            }
        }
        return versionName;
    }

    /**
     * 获取应用的安装状态
     **/
    public static boolean isAppInstalled(Context context, String uri) {
        // Only the context is null-checked here; the installed check itself goes through AppUtils
        // by package name.
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        return com.blankj.utilcode.util.AppUtils.isAppInstalled(uri);
    }

    /**
     * 启动应用
     */
    public static void launchApp(Context context, String packageName) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A package that can't be found makes this call a silent no-op.
        if (packageinfo == null) {
            return;
        }
        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        // Only the first matching launcher activity is used. If the package declares none, nothing
        // is started.
        ResolveInfo resolveinfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageNames = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageNames, className);
            intent.setComponent(cn);
            // NEW_TASK is needed because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
