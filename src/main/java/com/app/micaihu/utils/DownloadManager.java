package com.app.micaihu.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载：把 url 下载到 dir/name，结果在主线程回调
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static abstract class DownloadCallback {
        public void onStart() {
        }

        public void onSucess(File file) {
        }

        public void onFailure() {
        }
    }

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(final String url, final String dir, final String name, final DownloadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            deliver(callback, null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(callback, fetch(url, new File(dir, name)));
            }
        });
    }

    private File fetch(String url, File target) {
        File folder = target.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            if (target.exists()) {
                target.delete();
            }
            return temp.renameTo(target) ? target : null;
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliver(final DownloadCallback callback, final File file) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    callback.onSucess(file);
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
