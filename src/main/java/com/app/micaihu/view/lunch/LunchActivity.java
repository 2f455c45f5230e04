/*
 * Runs the launch screen. It gates startup on phone-state and storage permissions, shows either a
 * cached launch ad or a server-provided startup image while a countdown runs, and then opens a
 * pushed article or MainActivity. initData either shows the permission dialog or calls
 * initAfterPermission directly; after a denial, startup continues only through onGranted. A Timer
 * posts ticks to a weakly referenced Handler, which updates countdownSeconds on the main thread
 * and calls jumpToMain at zero; a 7-second message acts as a fallback. Most of the startup-config
 * response is written to preferences for later reads.
 */
package com.app.micaihu.view.lunch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.BaseActivity;

import com.app.micaihu.R;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.analytics.PushSettings;
import com.app.micaihu.analytics.TrackingKeys;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.config.AppControl;
import com.app.micaihu.bean.config.Channel;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.custom.components.downandupload.GameDownloadManager;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.utils.ShareHelper2;
import com.app.micaihu.videoplayer.VideoPlayerHelper;
import com.app.micaihu.view.lunch.dialog.ExitConfirmDialog;
import com.app.micaihu.view.lunch.dialog.PermissionDeniedDialog;
import com.app.micaihu.view.lunch.dialog.PermissionDialog;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.game.GameDownloadActivity;
import com.app.micaihu.view.user.userinfo.activity.WebActivity;
import com.app.okhttplib.bean.DownloadFileInfo;
import com.app.utils.common.AppInfo;
import com.app.utils.common.DateUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import com.android.volley.VolleyError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  初始页面，一打开APP显示的页面
 */
public class LunchActivity extends BaseActivity {
    /**
     * Shows the cached ad image or the startup image. For ad types "5" and "19" it also carries
     * the tap handler.
     */
    private CustomImageView splashImage;
    private View bottomImageLayout;
    private FrameLayout startImageLayout;
    private TextView skipText;
    private View loadingProgress;

    /**
     * Created once in initData and reused. The denial and exit-confirm paths re-show this same
     * instance, so requestPermissions must not run before initData has assigned it.
     */
    private PermissionDialog permissionDialog;
    /**
     * Set once checkAndShowAd commits to a cached ad. loadSplashImage checks it so that a later
     * startup-image load cannot replace the ad.
     */
    private boolean adShown;


    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there. onDestroy sets it to null, and the timer task and timeout code check for that before
     * sending.
     */
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Posts a tick every second from its own thread. It is cancelled when the count reaches zero
     * or in onDestroy.
     */
    private Timer countdownTimer;
    /**
     * Seconds left before the automatic jump. It is 3 by default, raised to 4 when an ad is shown,
     * and decremented once per tick message.
     */
    private int countdownSeconds = 3;
    /**
     * Set in initAfterPermission. showSplashAfterDelay measures elapsed time from this value.
     */
    private long startTime;
    /**
     * Read from the cached showBottomImg flag at the start of checkAndShowAd. The network callback
     * later writes the preference but never updates this field, so it reflects an earlier launch's
     * config.
     */
    private boolean bottomImageEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lunch;
    }

    private void onPrepare() {

    }

    /**
     * 权限申请通过后初始化UI和数据
     */
    private void initAfterPermission() {
        // 超时兜底，打开首页
        if (handler != null) {
            // If no jump has happened within 7 seconds, message -1 starts MainActivity regardless
            // of the countdown.
            handler.sendEmptyMessageDelayed(-1, 7000L);
        }
        // 数据加载
        startTime = System.currentTimeMillis();
        // Must come before checkAndShowAd and startCountdown, which use bottomImageLayout and
        // skipText without null checks.
        findViews();
        // Works only from ad data cached by an earlier config response. The request below
        // refreshes that cache for the next launch.
        checkAndShowAd();
        // The callback arrives asynchronously and may load the startup image while the countdown
        // is already running.
        requestAppControl();
        UserManager.getInstance().init();
        startBackgroundTasks();

        onPrepare();
        // 开始倒计时
        startCountdown();
    }


    private void findViews() {

        splashImage = findViewById(R.id.app_start_img);
        bottomImageLayout = findViewById(R.id.bottom_img_layout);
        startImageLayout = findViewById(R.id.start_img_layout);
        loadingProgress = findViewById(R.id.pb_loading_progress);
        skipText = findViewById(R.id.tv_tiaoguo);

    }



    /**
     * Stores the ad JSON under lunchAdStr. checkAndShowAd deserializes it on a later launch.
     */
    private void cacheAdData(String adTime, String adData) {
        //广告数据
        PrefsManager.getInstance().putString(PrefKeys.lunchAdStr, adData);
    }



    /**
    * @Description 开始后台任务
    */
    private void startBackgroundTasks() {
        // Database trimming and video player setup run on a plain background thread, so the launch
        // screen is not blocked. Nothing waits for them to finish.
        new Thread() {
            @Override
            public void run() {
                AppDatabase.getInstance().trimTables();
                VideoPlayerHelper.init(AppApplication.getInstance(), "");
            }
        }.start();
    }

    /**
    * @Description 启动图和广告
    */
    private void requestAppControl() {
        // Missing push tokens default to empty strings rather than being left out of the request.
        EncodedParamMap requestMap = new EncodedParamMap();
        requestMap.putEncoded("imei", AppInfo.getOaid());
        requestMap.putEncoded("version", AppInfo.getVersionName());
        requestMap.putEncoded("type", "1");
        requestMap.putEncoded("umengToken", PrefsManager.getInstance().getString("umeng_token",""));
        requestMap.putEncoded("xiaomiToken", PrefsManager.getInstance().getString("xiaomi_regid",""));
        requestMap.putEncoded("spushToken", PrefsManager.getInstance().getString("getui_cid",""));
        requestMap.putEncoded("terminal", AppInfo.getSystemVersionInfo());



        // Adds the shared request parameters after the screen-specific ones.
        HttpClient.addCommonParams(requestMap);
        RequestCallback callback = new RequestCallback<DataBean<AppControl>>() {

            // On a network failure, falls back to the startup image cached by an earlier
            // successful response.
            @Override
            public void onError(VolleyError error) {
                //  这是错误结果的处理
                loadSplashImage(null);
            }

            @Override
            public void onSuccess(DataBean<AppControl> result) {
                // Requires both a success flag and non-null data. Any other response is handled
                // like a network error and uses the cached image.
                if (result.noError() && result.getData() != null) {
                    AppControl appControl = result.getData();
                    String img = appControl.getAppStartImg();
                    // Caches and loads the server's startup image now. It is ignored if a cached
                    // ad has already taken the screen.
                    loadSplashImage(img);

                    // 缓存第一条开屏广告
                    List<NativeAd> nativeAdList = appControl.getAdList();
                    // Keeps only the first ad in the list, serialized to JSON so checkAndShowAd
                    // can use it on the next launch.
                    if (CollectionUtils.isNotEmpty(nativeAdList)) {
                        NativeAd ad = nativeAdList.get(0);
                        String json = GsonUtils.toJson(ad);
                        cacheAdData(appControl.getAdUptime(), json);
                    }

                    // 读取SharedPreferences的实例并生成一个Editor实例，这样可以进行缓存存储
                    SharedPreferences.Editor edit = PrefsManager.getInstance().getPrefs().edit();

                    // 缓存邀请码
                    edit.putString(PrefKeys.officialInviteCode, appControl.getOfficialInviteCode());
                    // 缓存广告播放数
                    edit.putString(PrefKeys.adPlayNum, appControl.getAdPlayNum());
                    // 是否必选分类
                    edit.putString(PrefKeys.selectCate, appControl.getSelectCate());
                    // 是否展示文章详情
                    edit.putBoolean(PrefKeys.showDetail, appControl.getShowDetail());
                    // 是否展示底部大图
                    edit.putBoolean(PrefKeys.showBottomImg, appControl.getShowBottomImg());
                    // 广告是否展示的概率，例如： 0.5
                    edit.putString(PrefKeys.adRatio, appControl.getAdRatio());
                    // 视频播放是否为自动播放
                    edit.putBoolean(PrefKeys.autoPlayVideo, appControl.getAutoPlayVideo());
                    // These three popup values go through SPUtils and are written immediately. The
                    // Editor values wait for the commit at the end.
                    SPUtils.getInstance().put(PrefKeys.popupStatus, appControl.getPopupStatus());
                    SPUtils.getInstance().put(PrefKeys.popupImg, appControl.getPopupImg());
                    SPUtils.getInstance().put(PrefKeys.popupUrl, appControl.getPopupUrl());

                    // 唤醒屏幕
                    AppControl.ShowWakeScreen wakeScreen = appControl.getShowWakeScreen();
                    if (wakeScreen != null) {
                        //缓存开关是否打开
                        edit.putBoolean(PrefKeys.wakeSwitch, wakeScreen.getWakeSwitch() == 1);
                        // Scaled by 1000 before storing, so a wake time of 5 is saved as 5000.
                        edit.putInt(PrefKeys.wakeTime,  wakeScreen.getWakeTime() * 1000);
                        edit.putInt(PrefKeys.wakeShowNum, wakeScreen.getShowNum());
                    }

                    // 任务相关
                    AppControl.Mission mission = appControl.getMission();
                    if (mission != null) {
                        // Stored as JSON so the whole mission object can be read back later.
                        SPUtils.getInstance().put(PrefKeys.mission, GsonUtils.toJson(mission));
                    }
                    // Stores true only when the server sends exactly "1". A null or any other
                    // value stores false; the forceLogin flag below follows the same rule.
                    SPUtils.getInstance().put(PrefKeys.indexButtonSwitch,"1".equals(appControl.getIndexButtonSwitch()));

                    SPUtils.getInstance().put(PrefKeys.forceLogin,"1".equals(appControl.getForceLogin()));

                    String todayDate = DateUtils.formatNow("yyyy-MM-dd");
                    String cacheDate = PrefsManager.getInstance().getString(PrefKeys.dailyCountDate, "");
                    // The daily counter resets when the cached yyyy-MM-dd string differs from
                    // today's: the count goes to 0 and today's date is saved. A second launch on
                    // the same date leaves the count unchanged.
                    if (!TextUtils.equals(todayDate, cacheDate)) {
                        edit.putInt(PrefKeys.dailyCount, 0);
                        edit.putString(PrefKeys.dailyCountDate, todayDate);
                    }
                    // Also copied to a static field, so in-process readers see the new value
                    // without reading preferences.
                    PushSettings.autoPlayVideo = appControl.getAutoPlayVideo();

                    // A missing or empty preload list clears all seven preload slots. A non-empty
                    // list leaves the stored slots untouched here.
                    if (appControl.getPreloadAdList() == null || appControl.getPreloadAdList().size() <= 0) {
                        edit.putString(PrefKeys.firstPreloadAd, "");
                        edit.putString(PrefKeys.thirdPreloadAd, "");
                        edit.putString(PrefKeys.secondPreloadAd, "");
                        edit.putString(PrefKeys.fourthPreloadAd,"");
                        edit.putString(PrefKeys.fifthPreloadAd, "");
                        edit.putString(PrefKeys.sixthPreloadAd,"");
                        edit.putString(PrefKeys.seventhPreloadAd,"");
                    }

                    // Share settings and the static paramsType change only when a share config is
                    // present; otherwise the previous stored values remain.
                    if (appControl.getShareConfig() != null) {
                        ShareHelper2.paramsType = "appid";
                        edit.putString(PrefKeys.shareAppId, appControl.getShareConfig().getAppId());
                        edit.putString(PrefKeys.sharePackage, appControl.getShareConfig().getSharePackage());
                        edit.putString(PrefKeys.shareWay,appControl.getShareConfig().getShareWay());
                    }
                    edit.putString(PrefKeys.topicExpireTime,appControl.getTopicExpireTime());
                    edit.putString(PrefKeys.pushExpireTime, appControl.getPushExpireTime());
                    edit.putBoolean(PrefKeys.isGameShow, appControl.getShowGame());
                    // Stored under a literal key rather than a PrefKeys constant, so readers must
                    // use the same string.
                    edit.putString("main_game_interval_time", appControl.getHitGap());

                    edit.putString(PrefKeys.showAgreement, appControl.getShowAgreement());
                    edit.putString(PrefKeys.userAgreementUrl, appControl.getUserAgreementUrl());
                    edit.putString(PrefKeys.privateAgreementUrl, appControl.getPrivateAgreementUrl());
                    edit.putString(PrefKeys.agreementUrl,appControl.getAgreementUrl());

                    // commit writes synchronously. Nothing added to edit above is saved until this
                    // line runs.
                    edit.commit();
                } else {
                    // The server reported an error or returned no data, so the cached startup
                    // image is used instead.
                    loadSplashImage(null);
                }
            }
        };
        // The type token lets the callback receive a typed DataBean<AppControl>, and getTagName()
        // is passed as the request tag.
        HttpClient.request("https://api.demo-app.example/sys/appStartUp",
                new TypeToken<DataBean<AppControl>>(){}.getType(),
                getTagName(),
                requestMap,
                callback);

    }



    /**
     * Decides in order whether to show the cached launch ad: first the day check, then a random
     * draw against adRatio, then a non-empty ad id, then a supported type with a thumbnail.
     */
    private void checkAndShowAd() {
        bottomImageEnabled = PrefsManager.getInstance().getBoolean(PrefKeys.showBottomImg, false);
        // Compares only the day-of-month string. When it differs from the stored value, this
        // launch records the new day, clears the daily ad record and shows no ad.
        String today = DateUtils.formatNow("dd");
        String date = PrefsManager.getInstance().getString(PrefKeys.lastOpenDay, "");
        if (!TextUtils.equals(today, date)) {
            PrefsManager.getInstance().putString(PrefKeys.lastOpenDay, today);
            PrefsManager.getInstance().putString(PrefKeys.dailyAdRecord, "");
            return;
        }
        String probAdstr = PrefsManager.getInstance().getString(PrefKeys.adRatio, "");
        // Math.random() returns a value in [0, 1). With adRatio "0.5", a draw of 0.7 exceeds the
        // ratio and returns, while 0.3 continues. An empty ratio always returns.
        double prob = Math.random();
        // 没有概率配置或未命中概率时不展示广告
        if (TextUtils.isEmpty(probAdstr) || prob > NumberUtils.parseFloat(probAdstr, 0f)) {
            return;
        }
        String adDataStr = PrefsManager.getInstance().getString(PrefKeys.lunchAdStr, "");
        boolean showAd = false;
        if (!TextUtils.isEmpty(adDataStr)) {
            // If parsing yields nothing or the ad has no id, no ad is set up and adShown stays
            // false.
            final NativeAd nativeAd = GsonUtils.fromJson(adDataStr, NativeAd.class);
            if (nativeAd != null) {
                if (!TextUtils.isEmpty(nativeAd.getAdId())) {
                    // From here on, loadSplashImage returns early, so the startup image never
                    // replaces the ad.
                    adShown = true;
                    if (bottomImageEnabled){
                        bottomImageLayout.setVisibility(View.VISIBLE);
                    }else {
                        bottomImageLayout.setVisibility(View.GONE);
                    }
                    // Adds one second for ads. Starting from 4, the first tick shows 3 and the
                    // jump fires on the fourth tick, about 4 seconds after startCountdown.
                    countdownSeconds = 4;
                    // Type "5" requires at least one thumbnail. Its first entry is loaded, and a
                    // tap opens the ad's jump URL in WebActivity and finishes this screen.
                    if (TextUtils.equals("5", nativeAd.getAdType()) && nativeAd.getThumbList() != null && nativeAd.getThumbList().length > 0) {
                        ImageLoader.getInstance().loadImageWithListener(splashImage, nativeAd.getThumbList()[0],
                                new ControllerListener<ImageInfo>() {

                                    @Override
                                    public void onSubmit(String id, Object callerContext) {
                                    }

                                    @Override
                                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                        // The load callback can arrive after the screen has
                                        // started finishing, so views are touched only while it
                                        // has not.
                                        if (bottomImageLayout != null && !LunchActivity.this.isFinishing()) {
                                            if (bottomImageEnabled) {
                                                bottomImageLayout.setVisibility(View.VISIBLE);
                                                // With the bottom image enabled, the start layout
                                                // gets the common_font_color_6 background behind the
                                                // ad.
                                                startImageLayout.setBackgroundColor(getResources().getColor(R.color.common_font_color_6));
                                            } else {
                                                bottomImageLayout.setVisibility(View.GONE);
                                            }
                                            if (skipText != null) {
                                                // The skip label becomes visible only once the ad
                                                // image has actually loaded.
                                                skipText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                                    }

                                    @Override
                                    public void onFailure(String id, Throwable throwable) {
                                    }

                                    @Override
                                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                                    }

                                    @Override
                                    public void onRelease(String id) {
                                    }
                                });
                        splashImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(LunchActivity.this,WebActivity.class);
                                intent.putExtra("url", nativeAd.getJumpUrl());
                                startActivity(intent);
                                // Finishing leads to onDestroy, which cancels the countdown timer
                                // and any pending handler messages, including the timeout.
                                finish();
                            }
                        });
                        showAd = true;
                    } else if (TextUtils.equals("19", nativeAd.getAdType()) && nativeAd.getThumbList() != null && nativeAd.getThumbList().length > 0) {
                        // The exposure event is logged before the image load starts, not when it
                        // completes.
                        EventLogger.logEvent("game_exposed", TrackingKeys.instance.getScreen());
                        ImageLoader.getInstance().loadImageWithListener(splashImage, nativeAd.getThumbList()[0],
                                new ControllerListener<ImageInfo>() {

                                    @Override
                                    public void onSubmit(String id, Object callerContext) {
                                    }

                                    @Override
                                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                        if (bottomImageLayout != null && !LunchActivity.this.isFinishing()) {
                                            if (bottomImageEnabled) {
                                                bottomImageLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                bottomImageLayout.setVisibility(View.GONE);
                                            }
                                            if (skipText != null) {
                                                skipText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                                    }

                                    @Override
                                    public void onFailure(String id, Throwable throwable) {
                                    }

                                    @Override
                                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                                    }

                                    @Override
                                    public void onRelease(String id) {
                                    }
                                });
                        splashImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventLogger.logEvent("game_click", TrackingKeys.instance.getScreen());
                                EventLogger.logEvent("game_download", TrackingKeys.instance.getScreen());
                                // A download starts only when the package is not installed and no
                                // apk file named after getIPath() exists in the download
                                // directory.
                                if (AppUtils.isAppInstalled(nativeAd.getPackageName())) {
                                    ToastUtil.showToast("已下载");
                                } else {
                                    File gameFile = new File(GameDownloadManager.DOWNLOAD_DIR, nativeAd.getIPath() + ".apk");
                                    if (gameFile.exists() && gameFile.isFile()) {
                                        ToastUtil.showToast("已下载");
                                    } else {
                                        // Looks up existing download state by a tag derived from
                                        // the download URL. No record means a fresh download plus
                                        // saved download info.
                                        DownloadFileInfo downloadFileInfo = GameDownloadManager.getInstance().getDownloadFileInfo(NumberUtils.generateTag(nativeAd.getIUrl()));
                                        LogUtils.e(getTagName(), "downloadFileInfo->" + downloadFileInfo);
                                        if (downloadFileInfo == null) {
                                            ToastUtil.showToast("开始下载");
                                            GameDownloadManager.getInstance().startOrResumeDownload(nativeAd.getIUrl(), nativeAd.getIPath(),nativeAd);
                                            GameDownloadActivity.saveDownloadInfo(nativeAd.getIGameId(), nativeAd.getITitle(), nativeAd.getIUrl(), nativeAd.getIAppIcon(), nativeAd.getIGameSummary(),
                                                    nativeAd.getIPackageName(), nativeAd.getIPath(), nativeAd.getISize());
                                        } else {
                                            String status = downloadFileInfo.getDownloadStatus();
                                            // Any status other than DOWNLOADING starts or resumes
                                            // the download and saves the info again. An active
                                            // download only logs its status, so repeated taps do
                                            // not start it a second time.
                                            if (!"DOWNLOADING".equals(status)) {
                                                ToastUtil.showToast("开始下载");
                                                GameDownloadManager.getInstance().startOrResumeDownload(nativeAd.getIUrl(), nativeAd.getIPath(),nativeAd);
                                                GameDownloadActivity.saveDownloadInfo(nativeAd.getIGameId(), nativeAd.getITitle(), nativeAd.getIUrl(), nativeAd.getIAppIcon(), nativeAd.getIGameSummary(),
                                                        nativeAd.getIPackageName(), nativeAd.getIPath(), nativeAd.getISize());
                                            }
                                            LogUtils.e(getTagName(),"getDownloadStatus->" + status);
                                        }
                                    }
                                }
                            }
                        });
                        showAd = true;
                    }
                    // The skip label is clickable only when an ad is shown. In the startup-image
                    // path it has no click handler, and only the countdown or the timeout leaves
                    // the screen.
                    if (showAd) {
                        skipText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (skipText != null) {
                                    skipText.setVisibility(View.GONE);
                                }
                                if (loadingProgress != null) {
                                    loadingProgress.setVisibility(View.VISIBLE);
                                }
                                // Skipping goes straight to jumpToMain without waiting for the
                                // countdown to reach zero.
                                jumpToMain();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Requests the storage group and phone-state permission. The result leads to
     * initAfterPermission when granted, or to one of two dialogs when denied.
     */
    @SuppressLint("WrongConstant")
    private void requestPermissions() {
        PermissionUtils.permission(PermissionConstants.STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest callback) {
                        // Asks again immediately, without showing an explanation of its own.
                        callback.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // After the permission dialog has been shown, this is the only path that
                        // continues startup.
                        initAfterPermission();
                    }

                    @Override
                    public void onDenied(List<String> granted, List<String> deniedForever) {
                        // Nothing was granted, so the explanation dialog is shown again with the
                        // current grant state of each permission.
                        if (granted.isEmpty()) {
                            boolean hasPhoneStatePermission = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
                            boolean hasWriteStorePermission = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            Bundle phoneBundle = new Bundle();
                            phoneBundle.putBoolean(MiscConstants.ExtraKeys.phoneStateKey, hasPhoneStatePermission);
                            phoneBundle.putBoolean(MiscConstants.ExtraKeys.writeStorageKey, hasWriteStorePermission);

                            // Relies on the permissionDialog instance that initData created.
                            permissionDialog.setArguments(phoneBundle);
                            permissionDialog.showDialog(getSupportFragmentManager());
                        } else {
                            // 手机状态
                            boolean phoneStateForever = deniedForever.contains(Manifest.permission.READ_PHONE_STATE);
                            // 写入存储
                            boolean writeStorageForever = deniedForever.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            // Partial grant: the denied dialog receives flags saying which
                            // permissions were denied permanently.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(MiscConstants.ExtraKeys.phoneStateKey, phoneStateForever);
                            bundle.putBoolean(MiscConstants.ExtraKeys.writeStorageKey, writeStorageForever);
                            PermissionDeniedDialog lunchDialog =  PermissionDeniedDialog.newInstance(bundle);
                            lunchDialog.showDialog(getSupportFragmentManager());
                            lunchDialog.setOnActionListener(new PermissionDeniedDialog.OnActionListener() {
                                @Override
                                public void onRefuse() {
                                    /**
                                     * 拒绝：确认是否退出
                                     */
                                    ExitConfirmDialog dialog = ExitConfirmDialog.newInstance();
                                    dialog.showDialog(getSupportFragmentManager());
                                    dialog.setOnActionListener(new ExitConfirmDialog.OnActionListener() {
                                        @Override
                                        public void onBack() {
                                            // Going back re-shows the original permission dialog,
                                            // not the denied dialog.
                                            permissionDialog.showDialog(getSupportFragmentManager());
                                        }

                                        @Override
                                        public void onExit() {
                                            AppUtils.exitApp();
                                        }
                                    });
                                    permissionDialog.dismiss();
                                }

                                @Override
                                public void onOpenSettings() {
                                    // 打开设置并退出
                                    PermissionUtils.launchAppDetailsSettings();
                                    // The app exits right after the settings screen is launched,
                                    // so it must be started again after permissions change.
                                    AppUtils.exitApp();
                                }
                            });
                        }

                    }
                })
                .request();
    }

    /**
     * Static, with a weak reference, so that queued messages such as the 7-second timeout do not
     * keep a destroyed activity reachable.
     */
    private static class WeakHandler extends Handler {
        WeakReference<Activity> activityRef;

        public WeakHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Drops messages whose activity has already been garbage-collected.
            if (activityRef != null) {
                final Activity activity = activityRef.get();
                if (activity != null) {
                    LunchActivity.handleHandlerMessage(activity, msg);
                }
            }
        }
    }

    /**
     * Dispatches on msg.what: 0 switches to the bottom-image background, 2 is a countdown tick and
     * -1 is the timeout. Other codes, and activities that are not LunchActivity, are ignored.
     */
    private static void handleHandlerMessage(final Activity activity, Message msg) {
        LunchActivity activ = null;
        if (activity instanceof LunchActivity) {
            activ = (LunchActivity) activity;
        }
        if (msg != null && activ != null) {
            switch (msg.what) {
                case 0: {
                    // Applies only when the bottom image is enabled. It hides the splash image and
                    // shows the plain background color.
                    if (activ.bottomImageEnabled) {
                        if (activ.startImageLayout != null) {
                            activ.startImageLayout.setBackgroundColor(activ.getResources().getColor(R.color.common_font_color_6));
                            activ.splashImage.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case 2: {
                    // Decrements first and then renders. Starting from 3, the ticks show 2, 1 and
                    // 0, and the jump fires on the tick that shows 0.
                    activ.countdownSeconds--;
                    activ.skipText.setText(Html.fromHtml("跳过" + "\n<font color='#E55D5D'>" + activ.countdownSeconds + "</font>s"));
                    //倒计时到了，自动跳转到主界面
                    if (activ.countdownSeconds <= 0) {
                        // The timer is cancelled before jumping, so no further ticks reach
                        // jumpToMain.
                        if (activ.countdownTimer != null) {
                            activ.countdownTimer.cancel();
                            activ.countdownTimer = null;
                        }
                        activ.jumpToMain();
                    }
                    break;
                }
                case -1: {
                    // Opens MainActivity directly rather than going through jumpToMain.
                    activity.startActivity(new Intent(activ, MainActivity.class));
                    break;
                }
            }
        }
    }



    /**
     * Fetches the channel list with no parameters and caches it as JSON. Failures are ignored, so
     * any previously cached list stays in place.
     */
    private void requestChannels() {

        RequestCallback callback = new RequestCallback<DataBean<List<Channel>>>() {

            @Override
            public void onSuccess(DataBean<List<Channel>> result) {
                // The list is stored only when the response carries no error flag.
                if (result.noError()) {
                    String json = GsonUtils.toJson(result.getData());
                    SPUtils.getInstance().put(PrefKeys.channelList, json);
                }

            }

            @Override
            public void onError(VolleyError error) {
            }

        };

        HttpClient.request("https://api.demo-app.example/sys/channel",
                new TypeToken<DataBean<List<Channel>>>(){}.getType(),
                getTagName(),
                null,
                callback);


    }


    /**
     * 跳转到首页
     */
    private void jumpToMain() {
        // Starts as true so that MainActivity is still reached when there is no launch intent.
        boolean pushJump = true;

        /* 打开push内容 */
        Intent intent = getIntent();
        if (intent != null) {
            // Copies the push extras into a NewsEntity. Missing extras become null fields.
            String pushId = intent.getStringExtra("parameter1");
            String pushUrl = intent.getStringExtra("url");
            String serialId = intent.getStringExtra("serialId");
            String articleType = intent.getStringExtra("parameter2");

            NewsEntity entity = new NewsEntity();
            entity.setArticleId(pushId);
            entity.setArticleType(articleType);
            entity.setJumpUrl(pushUrl);
            entity.setSerialId(serialId);

            String pushType = intent.getStringExtra("push_type");
            // When openArticle returns true, the push target has been opened, and the MainActivity
            // start below is skipped.
            pushJump = !NewsRouter.openArticle(entity, this, pushType);
        }

        /* 跳转到首页 */
        if (pushJump && !ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
        // Always finishes, whether the target was a push article, a new MainActivity or an
        // existing one.
        this.finish();

    }

    /**
     * @Description 沉浸式处理
     */
    @Override
    protected void initStatusBar(boolean enabled) {
        // Ignores the requested flag and always passes false, then makes the status bar
        // transparent.
        super.initStatusBar(false);
        BarUtils.transparentStatusBar(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // Storage access is checked through WRITE_EXTERNAL_STORAGE alone.
        boolean hasPhoneStatePermission = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        boolean hasWriteStorePermission = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Bundle permissionBundle = new Bundle();
        permissionBundle.putBoolean(MiscConstants.ExtraKeys.phoneStateKey, hasPhoneStatePermission);
        permissionBundle.putBoolean(MiscConstants.ExtraKeys.writeStorageKey, hasWriteStorePermission);

        permissionDialog = PermissionDialog.newInstance(permissionBundle);

        // 缺少权限时先展示权限说明
        if (!(hasPhoneStatePermission && hasWriteStorePermission)) {
            // If either permission is missing, the explanation dialog is shown first, and startup
            // waits for onAgree and a grant.
            permissionDialog.showDialog(getSupportFragmentManager());
        } else {
            // 如果已经获取到权限
            initAfterPermission();
        }

        // Agree leads to the system permission request. Refuse leads to an exit confirmation,
        // whose back action re-shows this dialog.
        permissionDialog.setOnActionListener(new PermissionDialog.OnActionListener() {
            @Override
            public void onRefuse() {
                /**
                 * 拒绝：确认是否退出
                 */
                ExitConfirmDialog dialog = ExitConfirmDialog.newInstance();
                dialog.showDialog(getSupportFragmentManager());
                dialog.setOnActionListener(new ExitConfirmDialog.OnActionListener() {
                    @Override
                    public void onBack() {
                        permissionDialog.showDialog(getSupportFragmentManager());
                    }

                    @Override
                    public void onExit() {
                        AppUtils.exitApp();
                    }
                });
            }

            @Override
            public void onAgree() {
                // 继续：申请权限
                permissionDialog.dismiss();
                // Dismissed first so that the system request is not shown over the explanation
                // dialog.
                requestPermissions();
            }
        });

        // 请求频道列表
        requestChannels();

    }


    @Override
    protected void onDestroy() {
        // Stops the timer and drops queued handler messages, so neither a tick nor the 7-second
        // timeout reaches a destroyed screen. Setting handler to null also makes the timer task
        // skip its sends.
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to both analytics SDKs as a pair.
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);

    }

    /**
    * @Description 开始倒计时
    */
    private void startCountdown() {
        // Creates a new Timer. The first tick comes after 1000 ms and then every 1000 ms.
        countdownTimer = new Timer();
        // Renders the starting value before the first tick: 3 by default or 4 when an ad is shown.
        skipText.setText(Html.fromHtml("跳过" + "\n<font color='#E55D5D'>" + countdownSeconds + "</font>s"));
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    // The timer thread must not touch views, so each tick is passed to the
                    // main-thread handler as message 2.
                    handler.sendEmptyMessage(2);
                }
            }
        }, 1000, 1000);
    }


    /**
     * Chooses which startup image to load. A non-null URL is cached for later, and null reads the
     * last cached one. For example, on a network error the URL saved by an earlier launch is
     * loaded; if none was ever saved, nothing loads.
     */
    private void loadSplashImage(String url) {
        // Returns at once when an ad has already been shown.
        if (adShown) {
            return;
        }
        if (url == null) {
            url = PrefsManager.getInstance().getString(PrefKeys.appStartImg, "");
        } else {
            PrefsManager.getInstance().putString(PrefKeys.appStartImg, url);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (splashImage != null) {
            ImageLoader.getInstance().loadImageWithListener(splashImage,url,
                    new ControllerListener<ImageInfo>() {

                        @Override
                        public void onSubmit(String id, Object callerContext) {
                        }

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            // The bottom-image background is applied only after the startup image
                            // has finished loading and only while the screen is not finishing.
                            if (bottomImageLayout != null && !LunchActivity.this.isFinishing()) {
                                if (bottomImageEnabled) {
                                    bottomImageLayout.setVisibility(View.VISIBLE);
                                    startImageLayout.setBackgroundColor(getResources().getColor(R.color.common_font_color_6));
                                } else {
                                    bottomImageLayout.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                        }

                        @Override
                        public void onRelease(String id) {
                        }

                    });
        }
    }


    /**
     * Shows the skip label and reveals the start layout no earlier than one second after
     * startTime. If 300 ms have passed, message 0 is scheduled 700 ms later; at 1000 ms or more
     * the layout is shown immediately.
     */
    private void showSplashAfterDelay() {
        if (isFinishing()) {
            return;
        }
        if (skipText != null) {
            skipText.setVisibility(View.VISIBLE);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime >= 1000) {
            if (startImageLayout != null) {
                startImageLayout.setVisibility(View.VISIBLE);
                if (bottomImageEnabled) {
                    startImageLayout.setBackgroundColor(getResources().getColor(R.color.common_font_color_6));
                    splashImage.setVisibility(View.GONE);
                }
                return;
            }
        }
        if (startImageLayout != null && handler != null) {
            handler.sendEmptyMessageDelayed(0, 1000 - (endTime - startTime));
        }
    }


    /**
     * Returning true consumes every key event, including back, so a key press cannot leave the
     * launch screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 不允许点击返回键
        return true;
    }


}
