/*
 * Small Android helpers: copying trimmed text to the clipboard, checking the running-process list
 * to see whether this app's process is in the background, and testing whether a package's data
 * directory exists on disk.
 */
package com.app.utils.common;

import android.app.ActivityManager;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class MiscUtils {

    /**
     * 复制内容到剪贴板
     */
    public static void copyToClipboard(String content, Context context) {
        // Empty text or a null context makes this a no-op.
        if(!TextUtils.isEmpty(content) && context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content.trim());
        }
    }

    /**
     * 判断app是否在后台运行
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // Only the first process whose name equals the package decides the result; its importance
        // must be exactly 400 for true.
        for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if(appProcess.processName.equals(context.getPackageName())) {
                if(appProcess.importance == 400) {
                    return true;
                } else {
                    return false;
                }

            }
        }
        // If no process with the package name is listed, the app counts as being in the
        // background.
        return true;
    }

    /**
     * 判断应用数据目录是否存在
     */
    public static boolean isDataDirExisting(String packageName) {
        File df = new File("/data/data/" + packageName);
        return df.exists();
    }
}
