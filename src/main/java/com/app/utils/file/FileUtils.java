package com.app.utils.file;

import android.content.Context;

import com.blankj.utilcode.util.IntentUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 调起系统安装器安装 apk
     */
    public static void installApk(File apk, Context context) {
        if (apk == null || !apk.exists() || context == null) {
            return;
        }
        // 经 utilcode 的 FileProvider 给出 content uri
        context.startActivity(IntentUtils.getInstallAppIntent(apk));
    }

    /**
     * 在指定目录下新建一个以时间命名的图片文件
     */
    public static File createImageFile(Context context, String dir) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            folder = context.getExternalFilesDir(null);
            if (folder == null) {
                folder = context.getFilesDir();
            }
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(folder, name);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }

    /**
     * 删除文件或目录（含其下所有文件）
     */
    public static boolean deleteFileRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileRecursively(child);
            }
        }
        return file.delete();
    }
}
