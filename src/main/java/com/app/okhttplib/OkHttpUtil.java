package com.app.okhttplib;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.okhttplib.annotation.DownloadStatus;
import com.app.okhttplib.bean.DownloadFileInfo;
import com.app.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 的下载封装：断点续传，进度与结果回到主线程
 * <p>
 * OkHttpUtil.Builder().setReadTimeout(120).build(tag).doDownloadFileAsync(info)
 */
public class OkHttpUtil {

    private static final OkHttpClient baseClient = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile String defaultDownloadFileDir =
            Environment.getExternalStorageDirectory().getPath() + File.separator + "okHttp_download" + File.separator;

    private final OkHttpClient client;
    private final Object requestTag;
    private final String downloadFileDir;

    private OkHttpUtil(Builder builder) {
        this.client = baseClient.newBuilder()
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .build();
        this.requestTag = builder.requestTag;
        this.downloadFileDir = defaultDownloadFileDir;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * 设置下载目录，应用启动时设置
     */
    public static void setDefaultDownloadFileDir(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            defaultDownloadFileDir = dir.endsWith(File.separator) ? dir : dir + File.separator;
        }
    }

    /**
     * 异步下载 info 中的文件
     */
    public void doDownloadFileAsync(final HttpInfo info) {
        for (final DownloadFileInfo fileInfo : info.getDownloadFiles()) {
            download(info, fileInfo);
        }
    }

    private void download(final HttpInfo info, final DownloadFileInfo fileInfo) {
        final File target = new File(downloadFileDir, fileNameOf(fileInfo));
        final File temp = new File(target.getPath() + ".tmp");
        if (!DownloadStatus.PAUSE.equals(fileInfo.getDownloadStatus())) {
            // 不是暂停后继续的，重新开始
            temp.delete();
            fileInfo.setCompletedSize(0);
        }
        final long start = temp.exists() ? temp.length() : 0;
        fileInfo.setCompletedSize(start);
        fileInfo.setDownloadStatus(DownloadStatus.DOWNLOADING);

        Request.Builder request = new Request.Builder().url(fileInfo.getUrl());
        if (requestTag != null) {
            request.tag(requestTag);
        }
        if (start > 0) {
            request.header("Range", "bytes=" + start + "-");
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(info, fileInfo, false, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(info, fileInfo, response, temp, target, start);
                } catch (IOException e) {
                    finish(info, fileInfo, false, e.getMessage(), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(HttpInfo info, DownloadFileInfo fileInfo, Response response, File temp, File target, long start)
            throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            finish(info, fileInfo, false, "HTTP " + response.code(), null);
            return;
        }
        // 服务端不支持断点续传时从头写
        boolean append = start > 0 && response.code() == HttpURLConnection.HTTP_PARTIAL;
        long written = append ? start : 0;
        long length = body.contentLength();
        long total = length >= 0 ? length + written : -1;
        File parent = temp.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                String status = fileInfo.getDownloadStatus();
                if (!DownloadStatus.DOWNLOADING.equals(status)) {
                    // 暂停时保留已下载部分，其余(取消)删除
                    fileInfo.setCompletedSize(written);
                    if (!DownloadStatus.PAUSE.equals(status)) {
                        out.close();
                        temp.delete();
                    }
                    return;
                }
                out.write(buffer, 0, read);
                written += read;
                fileInfo.setCompletedSize(written);
                if (total > 0) {
                    int percent = (int) (written * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(fileInfo, percent, written, total, false);
                    }
                }
            }
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            finish(info, fileInfo, false, "rename failed: " + target, null);
            return;
        }
        progress(fileInfo, 100f, written, total > 0 ? total : written, true);
        finish(info, fileInfo, true, target.getPath(), target.getPath());
    }

    private void progress(final DownloadFileInfo fileInfo, final float percent, final long written, final long total,
                          final boolean done) {
        final ProgressCallback callback = fileInfo.getProgressCallback();
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgressMain(percent, written, total, done);
            }
        });
    }

    private void finish(final HttpInfo info, final DownloadFileInfo fileInfo, final boolean successful,
                        final String detail, final String filePath) {
        if (successful) {
            fileInfo.setDownloadStatus(DownloadStatus.COMPLETED);
        } else if (DownloadStatus.DOWNLOADING.equals(fileInfo.getDownloadStatus())) {
            fileInfo.setDownloadStatus(DownloadStatus.PAUSE);
        }
        final ProgressCallback callback = fileInfo.getProgressCallback();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                info.setResult(successful, detail);
                if (callback != null) {
                    callback.onResponseMain(filePath, info);
                }
            }
        });
    }

    /**
     * 保存的文件名：不以下载地址的扩展名结尾时加上它
     */
    private static String fileNameOf(DownloadFileInfo fileInfo) {
        String name = fileInfo.getSaveFileName();
        String url = fileInfo.getUrl() == null ? "" : fileInfo.getUrl();
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name)) {
            name = TextUtils.isEmpty(last) ? String.valueOf(url.hashCode()) : last;
        }
        int dot = last.lastIndexOf('.');
        if (dot >= 0 && dot < last.length() - 1 && !name.endsWith(last.substring(dot))) {
            name = name + last.substring(dot);
        }
        return name;
    }

    public static final class Builder {
        private int readTimeout = 30;
        private Object requestTag;

        private Builder() {
        }

        public Builder setReadTimeout(int seconds) {
            this.readTimeout = seconds;
            return this;
        }

        /**
         * @param requestTag 请求的 tag
         */
        public OkHttpUtil build(Object requestTag) {
            this.requestTag = requestTag;
            return new OkHttpUtil(this);
        }
    }
}
