package com.app.micaihu.analytics;

import android.content.Context;
import android.os.Environment;

import com.app.micaihu.app.AppApplication;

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
    public static final String apkDir = appDir("apk");
    /**
     * 图片目录
     */
    public static final String imageDir = appDir("image");
    /**
     * 推送开启提示的再次弹出间隔：7天
     */
    public static final long pushPromptIntervalMillis = 7L * 24 * 60 * 60 * 1000;
    /**
     * 应用安装/卸载的次数,不为0时安装状态需要重新检查
     */
    public static int packageChangeCount = 0;
    /**
     * 由推送拉起应用，首次进入时需要弹出推送内容
     */
    public static boolean pushDialogPending = true;
    /**
     * 当前网络下是否加载图片等大流量内容
     */
    public static boolean loadLargeContent = true;
    /**
     * 关注状态有变化，话题列表需要刷新
     */
    public static boolean followChanged = false;

    /**
     * 应用外部存储(不可用时为内部存储)下的目录
     */
    private static String appDir(String name) {
        Context context = AppApplication.getInstance();
        File base = null;
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(Environment.getExternalStorageDirectory(), "micaihu");
        }
        return base.getPath() + fileSeparator + name;
    }
}
