package com.app.micaihu.analytics;

import android.os.Environment;

import java.io.File;

/**
 * 应用的全局常量与运行时状态
 */
public class AppConstants {
    /**
     * 文件分隔符
     */
    public static final String fileSeparator = File.separator;
    /**
     * apk 下载目录
     */
    public static final String apkDir = Environment.getExternalStorageDirectory().getPath() + fileSeparator + "micaihu" + fileSeparator + "apk";
    /**
     * 图片目录
     */
    public static final String imageDir = Environment.getExternalStorageDirectory().getPath() + fileSeparator + "micaihu" + fileSeparator + "image";
    /**
     * 应用安装/卸载的次数,不为0时安装状态需要重新检查
     */
    public static int retryCount = 0;
}
