package com.app.okhttplib;

import com.app.okhttplib.bean.DownloadFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一次请求的参数与结果
 */
public class HttpInfo {

    private final List<DownloadFileInfo> downloadFiles;
    private volatile boolean successful;
    private volatile String retDetail;

    private HttpInfo(Builder builder) {
        this.downloadFiles = Collections.unmodifiableList(new ArrayList<>(builder.downloadFiles));
    }

    public static Builder Builder() {
        return new Builder();
    }

    public List<DownloadFileInfo> getDownloadFiles() {
        return downloadFiles;
    }

    /**
     * @return 请求是否成功
     */
    public boolean isSuccessful() {
        return successful;
    }

    /**
     * @return 结果详情：下载成功时为保存的文件路径，失败时为错误信息
     */
    public String getRetDetail() {
        return retDetail;
    }

    void setResult(boolean successful, String retDetail) {
        this.successful = successful;
        this.retDetail = retDetail;
    }

    public static final class Builder {
        private final List<DownloadFileInfo> downloadFiles = new ArrayList<>();

        private Builder() {
        }

        public Builder addDownloadFile(DownloadFileInfo downloadFile) {
            if (downloadFile != null) {
                downloadFiles.add(downloadFile);
            }
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
