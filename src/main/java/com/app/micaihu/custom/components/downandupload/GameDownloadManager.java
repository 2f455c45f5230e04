/*
 * Keeps one process-wide registry of game APK downloads, keyed by a tag derived from each URL, and
 * branches on each entry's status (PAUSE, DOWNLOADING, INIT, CANCLE). startOrResumeDownload either
 * creates an entry or toggles an existing one, so repeated calls with one URL pause and resume it.
 * A new entry's progress callback updates a notification and posts progress events. A successful
 * finish records the game locally, reports it to the server, drops the entry and starts installing
 * the file. Install listeners are kept per key and fired once by onInstallFinished, and
 * cancelCurrent acts on the game that showDeleteDialog stored.
 */
package com.app.micaihu.custom.components.downandupload;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.app.micaihu.R;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.game.IDownload;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.image.UnreadRepository;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.utils.HttpClient;
import com.app.okhttplib.HttpInfo;
import com.app.okhttplib.OkHttpUtil;
import com.app.okhttplib.bean.DownloadFileInfo;
import com.app.okhttplib.callback.InstallListener;
import com.app.okhttplib.callback.ProgressCallback;
import com.app.utils.common.NumberUtils;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GameDownloadManager {


    /**
     * Type codes sent as the type field by reportDownLog: 1 means first download, 2 finished, 3
     * launch.
     */
    public static final String TYPE_INIT = "1";

    public static final String TYPE_FINISH = "2";

    public static final String TYPE_LAUNCH = "3";


    public static final String FILE_PREFIX = "gamebox_";

    public static int installedCount = 0;

    /**
     * 默认存放文件下载的路径
     */
    public static final String DOWNLOAD_DIR = AppConstants.apkDir + File.separator;


    /**
     * Download entries keyed by the tag from NumberUtils.generateTag(url). Within this class only
     * a successful finish removes an entry, so a cancelled or failed download keeps its key and is
     * restarted from its stored info.
     */
    private ArrayMap<String, DownloadFileInfo> downloadInfos = new ArrayMap();


    /**
     * Install listeners per key. addListener keeps one copy of each listener per key, and
     * onInstallFinished clears the key after notifying them.
     */
    private ArrayMap<String, ArrayList<InstallListener>> listenersMap = new ArrayMap();

    /**
     * 当前下载任务tag
     */
    IDownload currentGame;


    private GameDownloadManager() {
        super();
    }

    /**
     * Lazy singleton with double-checked locking; the volatile field below makes the second null
     * check see a fully built instance.
     */
    public static GameDownloadManager getInstance() {
        if (instance == null) {
            synchronized (GameDownloadManager.class) {
                if (instance == null) {
                    instance = new GameDownloadManager();
                }
            }
        }
        return instance;
    }


    private static volatile GameDownloadManager instance = null;


    /**
     * Marks the entry of the game last passed to showDeleteDialog as CANCLE, and does nothing when
     * no game was stored or it has no entry. The entry is kept, so a later startOrResumeDownload
     * for the same URL takes the CANCLE branch and starts it again.
     */
    public void cancelCurrent() {
        if (currentGame == null) {
            return;
        }

        if (downloadInfos != null && downloadInfos.get(currentGame.getITag()) != null) {
            downloadInfos.get(currentGame.getITag()).setDownloadStatus("CANCLE");


        }
    }

    /**
     * Starts or toggles a download without a game object, so on finish no local state, server
     * report or notification cancel happens, and no INIT report is sent.
     */
    public void download(String url, String id) {
        startOrResumeDownload(url, id, null);
    }

    /**
     * Creates the entry on the first call for a URL and switches on the stored status on later
     * calls. Example: the first call adds an entry and starts it. If the stored status is then
     * DOWNLOADING, the next call only sets PAUSE, and the call after that finds PAUSE and issues a
     * new request with the same info.
     */
    public void startOrResumeDownload(final String url, final String id, IDownload download) {

        //判断定位去重
        String key = NumberUtils.generateTag(url);

        LogUtils.e("putDownloadFileInfo", "down->" + key);
        // An existing non-null entry means this URL was seen before. The request is rebuilt from
        // the stored info, with the key as the OkHttpUtil tag and a read timeout of 15. Any status
        // other than the four below does nothing.
        if (downloadInfos.containsKey(key) && downloadInfos.get(key) != null) {
            DownloadFileInfo downloadInfo = downloadInfos.get(key);
            if (TextUtils.equals(downloadInfo.getDownloadStatus(), "PAUSE")) {
                //继续下载
                HttpInfo request = HttpInfo.Builder()
                        .addDownloadFile(downloadInfo)
                        .build();
                OkHttpUtil.Builder().setReadTimeout(15).build(key).doDownloadFileAsync(request);
            } else if (TextUtils.equals(downloadInfo.getDownloadStatus(), "DOWNLOADING")) {
                //暂停下载
                downloadInfo.setDownloadStatus("PAUSE");
            } else if (TextUtils.equals(downloadInfo.getDownloadStatus(), "INIT")) {
                //开始下载
                HttpInfo request = HttpInfo.Builder()
                        .addDownloadFile(downloadInfo)
                        .build();
                OkHttpUtil.Builder().setReadTimeout(15).build(key).doDownloadFileAsync(request);

            } else if (TextUtils.equals(downloadInfo.getDownloadStatus(), "CANCLE")) {
                //重新开始下载
                HttpInfo request = HttpInfo.Builder()
                        .addDownloadFile(downloadInfo)
                        .build();
                OkHttpUtil.Builder().setReadTimeout(15).build(key).doDownloadFileAsync(request);

            }
        } else {
            // Captured for the callbacks; it is null when called through download(url, id).
            final IDownload iDownload = download;

            DownloadFileInfo downloadInfo = new DownloadFileInfo(url, id, new ProgressCallback() {
                // Forwards each progress value to the notification, truncated to int (42.7 becomes
                // 42). It also posts a map with the progress and the original URL on the
                // gameDownLoad bus channel, so listeners match events by URL, not by key.
                @Override
                public void onProgressMain(float progress, long downloadedBytes, long totalBytes, boolean done) {
                    super.onProgressMain(progress, downloadedBytes, totalBytes, done);
                    LogUtils.e("showNotification", " download percent->" + progress);
                    UnreadRepository.showProgress(Utils.getApp().getApplicationContext(), iDownload,
                            (int) progress);

                    HashMap<String, String> data = new HashMap<>();
                    data.put(MiscConstants.ExtraKeys.progressKey, String.valueOf(progress));
                    data.put(MiscConstants.ExtraKeys.urlKey, url);
                    LiveEventBus.get("gameDownLoad", HashMap.class).post(data);

                }


                // Only a successful task is handled; on failure the entry stays in the map with
                // its last status.
                @Override
                public void onResponseMain(String filePath, HttpInfo task) {
                    super.onResponseMain(filePath, task);
                    if (task.isSuccessful()) {
                        //存储本地下载本地id
                        if (iDownload != null) {
                            // Records the game id locally and reports TYPE_FINISH before the
                            // notification is cancelled.
                            AppDatabase.getInstance().addGameState(iDownload.getIGameId());
                            GameDownloadManager.getInstance().reportDownLog(iDownload.getIGameId(), TYPE_FINISH);

                            // The notification id is the game id parsed as a long and narrowed to
                            // int, so the id must be numeric text or Long.valueOf throws.
                            UnreadRepository.getNotificationManager().cancel(Long.valueOf(iDownload.getIGameId()).intValue());
                        }

                        // Removing the entry makes a later call for the same URL start a fresh
                        // download instead of toggling the finished one.
                        GameDownloadManager.getInstance().removeDownloadInfo(key);
                        // task.getRetDetail() is used as the path of the downloaded APK.
                        AppUtils.installApp(new File(task.getRetDetail()));
                    }
                }
            });

            //开始下载


            HttpInfo request = HttpInfo.Builder()
                    .addDownloadFile(downloadInfo)
                    .build();

            // The entry is stored before the request starts, so a second call for the same URL
            // finds it and takes the toggle branches.
            addDownloadInfo(key, downloadInfo);
            // New downloads use a read timeout of 120 and this manager as the tag, unlike the
            // resume paths.
            OkHttpUtil.Builder().setReadTimeout(120).build(this).doDownloadFileAsync(request);
            // Only downloads with a game object report TYPE_INIT.
            if (iDownload != null) {
                reportDownLog(iDownload.getIGameId(), TYPE_INIT);
            }
            LogUtils.e("putDownloadFileInfo", "downloadUtils->" + key);
        }
    }

    /**
     * Returns the entry stored under the given key, or null when the key is absent or mapped to
     * null.
     */
    public DownloadFileInfo getDownloadFileInfo(String url) {
        if (downloadInfos.containsKey(url)) {
            if (downloadInfos.get(url) != null) {
                return downloadInfos.get(url);
            }
        }
        return null;
    }

    /**
     * Notifies every listener registered for the key, logs the install event to both analytics
     * services, then drops the listeners, so a second call for the same key does nothing. A key
     * with no registration logs nothing.
     */
    public void onInstallFinished(String url) {
        if (listenersMap.containsKey(url)) {
            EventLogger.logEvent("065", "安装游戏成功");
            StatService.onEvent(AppApplication.getInstance(), "065", "安装游戏成功", 1);

            for (InstallListener listener : listenersMap.get(url)) {
                listener.onInstalled(url);
            }
            removeListeners(url);
        }
    }


    /**
     * The first registration wins: a duplicate key keeps the existing entry.
     */
    public void addDownloadInfo(String key, DownloadFileInfo downloadFileInfo) {
        if (!downloadInfos.containsKey(key)) {
            downloadInfos.put(key, downloadFileInfo);
        }
    }

    /**
     * Adds the listener to the key's list unless an equal one is already there; an unknown key
     * gets a new single-element list.
     */
    public void addListener(String key, InstallListener listener) {
        if (listenersMap.containsKey(key)) {
            ArrayList<InstallListener> listeners = listenersMap.get(key);
            if (listeners == null) {
                listeners = new ArrayList<InstallListener>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            ArrayList<InstallListener> listeners = new ArrayList<InstallListener>();
            listeners.add(listener);
            listenersMap.put(key, listeners);
        }
    }

    public void removeDownloadInfo(String key) {
        if (downloadInfos.containsKey(key)) {
            if (downloadInfos.get(key) != null) {
                downloadInfos.remove(key);
            }
        }
    }

    public void removeListeners(String key) {
        if (listenersMap.containsKey(key)) {
            if (listenersMap.get(key) != null) {
                listenersMap.remove(key);
            }
        }
    }


    /**
     * 上报下载日志
     *
     * @param articleId 文章id
     * @param type      1初次下载 2下载完成 3启动
     */
    public void reportDownLog(String articleId, final String type) {
        // An empty or null article id sends nothing.
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        EncodedParamMap paramMap = new EncodedParamMap();
        paramMap.putEncoded("articleId", articleId);
        paramMap.putEncoded("type", type);
        // Logged-out users send an empty uid.
        if (UserManager.getInstance().isLogin()) {
            paramMap.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
        } else {
            paramMap.putEncoded("uid", "");
        }
        HttpClient.addCommonParams(paramMap);

        RequestCallback<DataBean> callback = new RequestCallback<DataBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The log labels name types 1 and 2 and treat every other value as launch.
                LogUtils.e("downlog", "开始请求   " + (type.equals(TYPE_INIT) ? "初次下载" :
                        (type.equals(TYPE_FINISH) ? "下载完成" : "启动")));
            }

            @Override
            public void onSuccess(DataBean data) {
                LogUtils.e("downlog", "请求成功   " + (type.equals(TYPE_INIT) ? "初次下载" :
                        (type.equals(TYPE_FINISH) ? "下载完成" : "启动")));
            }


            @Override
            public void onError(VolleyError failure) {

            }


        };

        HttpClient.request("http://api.example/sys/downLog", new TypeToken<DataBean>() {

        }.getType(), "", paramMap, callback);

    }


    /**
     * Stores the game first, so cancelCurrent can act on it even when building or showing the
     * dialog fails. Any exception here is swallowed, so this method does not throw.
     */
    public void showDeleteDialog(IDownload iDownload, DialogManager.ActivityStateListener activityStateListener) {
        currentGame = iDownload;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", AppApplication.getInstance().getString(R.string.common_prompt));
            map.put("desc", "确定要删除该游戏吗");

            map.put("btnPosi", AppApplication.getInstance().getString(R.string.common_confirm));
            map.put("btnNega", AppApplication.getInstance().getString(R.string.common_cancel));

            // The listener is set before show, so it is in place when the dialog appears.
            DialogManager.getInstance().setListener(activityStateListener);
            DialogManager.getInstance().show(ActivityUtils.getTopActivity(), map);
        } catch (Exception ignored) {
        }
    }
}
