package com.getui.gs.sdk.log;

import android.os.Environment;
import android.text.TextUtils;

import com.getui.gs.sdk.context.SdkContext;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SdkLogger {

    public static String tag = "";//设置tag，作为日志前缀

    private static String getCallerInfo() {
        try {
            StackTraceElement stackTraceElement = Thread.currentThread()
                    .getStackTrace()[4];
            String packageName = stackTraceElement.getClassName();
            String simpleClassName = packageName.substring(packageName
                    .lastIndexOf(".") + 1);
            String message = String.format("", simpleClassName,
                    stackTraceElement.getMethodName(),
                    stackTraceElement.getLineNumber());
            if (!TextUtils.isEmpty(tag)) {
                message = tag + "-" + message;
            }
            return message;
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static void log(Object message) {
        if (!SdkContext.debugEnabled) return;
        writeToFile(getCallerInfo() + "" + message);
    }

    private static synchronized void writeToFile(String message) {
        try {
            if (SdkContext.context == null) return;
            String dateFormat = "yyyy-MM-dd";
            String date = new SimpleDateFormat(dateFormat).format(new Date());
            String appName = SdkContext.context.getPackageName() + "";
            if (appName == null || "".equals(appName)) return;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File libFolder = new File("/sdcard/" + "libs/");
                if (!libFolder.exists()) {
                    libFolder.mkdir();
                }

                try {
                    File logFile = new File("/sdcard/" + "libs/" + appName
                            + '.' + date + ".log");
                    if (!logFile.exists()) {
                        if (!logFile.createNewFile()) return;
                    }
                    FileOutputStream fos = new FileOutputStream(logFile, true);
                    String logDateFormat = "yyyy-MM-dd HH:mm:ss";
                    String logData = new SimpleDateFormat(logDateFormat)
                            .format(new Date())
                            + '|' + message;
                    fos.write((logData + "\r\n").getBytes());
                    fos.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable throwable) {
        }
    }

    public static void logError(Throwable throwable) {
        if (!SdkContext.debugEnabled) return;
        writeToFile(getCallerInfo() + "" + throwable.toString());
    }

    public static void logInfo(Object object) {
        if (!SdkContext.debugEnabled) return;
        writeToFile(getCallerInfo() + "" + object);
    }

}
