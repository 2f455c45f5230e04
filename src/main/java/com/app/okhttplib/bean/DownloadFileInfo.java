package com.app.okhttplib.bean;

import com.app.okhttplib.annotation.DownloadStatus;
import com.app.okhttplib.callback.ProgressCallback;

/**
 * 一个下载任务：地址、保存的文件名、状态与进度回调
 */
public class DownloadFileInfo {

    private final String url;
    private final String saveFileName;
    private final ProgressCallback progressCallback;
    private volatile String downloadStatus = DownloadStatus.INIT;
    private volatile long completedSize;

    /**
     * @param url              下载地址
     * @param saveFileName     保存的文件名，不以下载地址的扩展名结尾时加上它
     * @param progressCallback 进度与结果回调
     */
    public DownloadFileInfo(String url, String saveFileName, ProgressCallback progressCallback) {
        this.url = url;
        this.saveFileName = saveFileName;
        this.progressCallback = progressCallback;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    /**
     * @return INIT、DOWNLOADING、PAUSE、COMPLETED，调用方也可设置其他值中止下载
     */
    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * @return 已下载的字节数，暂停后继续时从这里接着下载
     */
    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{url='" + url + "', saveFileName='" + saveFileName
                + "', downloadStatus='" + downloadStatus + "', completedSize=" + completedSize + "}";
    }
}
