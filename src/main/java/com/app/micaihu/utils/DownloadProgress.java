package com.app.micaihu.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通知栏下载的进度，按通知 id 记录（0-100）
 */
public class DownloadProgress {
    public static final Map<String, Integer> progressMap = new ConcurrentHashMap<>();
}
