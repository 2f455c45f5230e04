package com.app.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号：打包时写在 apk 的 META-INF/channel_渠道号 空文件中
 */
public class ChannelUtil {

    private static final String CHANNEL_PREFIX = "META-INF/channel_";
    private static String channel;

    /**
     * @param defaultChannel 读不到渠道号时使用
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        String found = readChannel(context);
        if (!TextUtils.isEmpty(found)) {
            channel = found;
            return channel;
        }
        return defaultChannel;
    }

    private static String readChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null
                || TextUtils.isEmpty(context.getApplicationInfo().sourceDir)) {
            return null;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_PREFIX)) {
                    return name.substring(CHANNEL_PREFIX.length());
                }
            }
        } catch (Exception e) {
            // 非 apk 环境或读取失败，使用默认渠道
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
