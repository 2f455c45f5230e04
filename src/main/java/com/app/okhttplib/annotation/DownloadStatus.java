package com.app.okhttplib.annotation;

/**
 * 下载状态
 */
public final class DownloadStatus {
    public static final String INIT = "INIT";
    public static final String DOWNLOADING = "DOWNLOADING";
    public static final String PAUSE = "PAUSE";
    public static final String COMPLETED = "COMPLETED";

    private DownloadStatus() {
    }
}
