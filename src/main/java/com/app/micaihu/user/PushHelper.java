/*
 * Singleton that sets up push delivery and turns pushed articles into notifications or an in-app
 * dialog. initPush chooses MiPush when the manufacturer string is exactly "Xiaomi" and GeTui
 * otherwise, and only while the isPull preference is on; enablePushPrompt turns it back on.
 * showNotification builds a notification that starts DispatchActivity with article extras.
 * handleLaunch shows a dialog at most once per pending flag, using the given news or a stored
 * message still inside its expiry window. The dialog buttons then call onPositive and onNegative,
 * which use the activity and article saved by handleLaunch.
 */
package com.app.micaihu.user;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.app.micaihu.R;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.receiver.DemoIntentService;
import com.app.micaihu.receiver.DemoPushService;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.view.main.DispatchActivity;
import com.app.utils.common.AppInfo;
import com.app.utils.common.NumberUtils;
import com.baidu.mobstat.StatService;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * 推送管理
 */
public class PushHelper implements DialogManager.ActivityStateListener {
    private static PushHelper instance;
    /**
     * Saved by handleLaunch and used later by onPositive to open the article, so it holds the
     * activity that showed the dialog.
     */
    private Activity activity;
    private String source;

    private PushHelper() {
    }

    public static PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    //判断是否主进程
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) AppApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = AppApplication.getInstance().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads pendingNews for the description, so pendingNews must be assigned first. Registering
     * this object as the listener routes the dialog's buttons to onPositive and onNegative.
     * Clearing the stored message means a saved push produces a dialog at most once.
     */
    private void showPushDialog(Activity aActivity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", aActivity.getString(R.string.push_dialog_title));

        map.put("desc", pendingNews.getArticleTitle());
        map.put("btnPosi", aActivity.getString(R.string.push_go));
        map.put("btnNega", aActivity.getString(R.string.push_ignore));
        DialogManager.getInstance().setListener(this);
        DialogManager.getInstance().show(aActivity, map);
        //不论是否点击，都重置状态
        PrefsManager.getInstance().putString(PrefKeys.pushFocusNews, "");
    }

    @Override
    public void onPositive() {
        // Dismisses first, logs a StatService event, then opens pendingNews in the activity saved
        // by handleLaunch, passing "4" through to NewsRouter.
        DialogManager.getInstance().dismiss();
        StatService.onEvent(AppApplication.getInstance(), "028", "要闻推送点击", 1);
        NewsRouter.openArticle(pendingNews, activity, "4");
    }

    @Override
    public void onNegative() {
        DialogManager.getInstance().dismiss();
    }

    /**
     * 小米机型调用推送 SDK 接口，并清空下一次启动弹框时间
     */
    public void registerPush() {
        // The SDK call made here is MiPushClient.unregisterPush, and only on "Xiaomi" devices;
        // every other device just gets the time reset.
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && TextUtils.equals(manufacturer, "Xiaomi")) {
            MiPushClient.unregisterPush(AppApplication.getInstance());
        }

        // 清空下一次启动弹框时间
        PrefsManager.getInstance().putLong(PrefKeys.pushDialogShowTime, 0);
    }

    /**
     * 根据厂商进行不同的推送初始化
     */
    public void initPush() {
        // isPull defaults to true, so push starts unless it was stored as false. The manufacturer
        // match is exact and case-sensitive.
        if (PrefsManager.getInstance().getBoolean(PrefKeys.isPull, true)) {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer) && TextUtils.equals(manufacturer, "Xiaomi")) {
                initMiPush();
            } else {
                initGeTui();
            }
        }
    }

    public void initMiPush() {
        MiPushClient.registerPush(AppApplication.getInstance(), "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        // Subscribes to a topic named after the app's version name, right after registering.
        MiPushClient.subscribe(AppApplication.getInstance(), AppInfo.getVersionName(), null);
    }

    public void initGeTui() {
        // 个推初始化
        PushManager.getInstance().initialize(AppApplication.getInstance(), DemoPushService.class);
        // 注册 intentService，由 DemoIntentService 接收推送数据
        PushManager.getInstance().registerPushIntentService(AppApplication.getInstance(), DemoIntentService.class);
    }

    /**
     * Article behind the current dialog, set by handleLaunch either from its argument or from the
     * stored JSON.
     */
    private NewsEntity pendingNews;

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public boolean isAppBackground(Context context) {
        // From Lollipop on, it scans running processes for one at IMPORTANCE_FOREGROUND whose
        // package list contains this app. Before that, it checks whether the single most recent
        // task's top activity belongs to this app. Either finding means foreground, so false;
        // otherwise true.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : tasks) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        } else {
            // 获取最近运行的一个任务
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    //仅做判空，无其他处理
    public void checkEmpty(String aString) {
        TextUtils.isEmpty(aString);
    }

    /**
     * 处理case 1 、内容不为空： 直接弹框 弹框显示消息内容
     * case 2 、内容为空(剩余内容弹框)：读取保存的推送消息内容、推送时间，以及push消息内容的过期时间---
     * case 2.1 、 在启动处计算差值 差值在规定范围内:弹框显示内容
     * case 2.2、 差值不在规定范围内: 不展示弹框
     *
     * @param aActivity 当前页面
     * @param aNews     推送消息
     * @param aSource   推送来源
     */
    public void handleLaunch(Activity aActivity, NewsEntity aNews, String aSource) {
        if (!AppConstants.pushDialogPending) {     //非第一次恢复，不需要弹框
            return;
        }
        // The flag is cleared before any dialog is shown, so later calls return at the check above
        // until something sets it true again.
        activity = aActivity;
        source = aSource;
        //只在首次拉起时弹出
        AppConstants.pushDialogPending = false;
        if (aNews != null) {
            //case 1： 内容已经存在： 直接弹框
            pendingNews = aNews;
            showPushDialog(aActivity);
        } else {
            // case 2： 内容为空:  读取上次保存的推送消息内容 、 推送时间、 来源
            String data = PrefsManager.getInstance().getString(PrefKeys.pushFocusNews, "");
            if (!TextUtils.isEmpty(data)) {      //此时存有push消息
                // The stored string is cut at each "}_" sequence. The first three pieces are taken
                // as message JSON, push time in milliseconds, and source. Data with fewer pieces
                // is ignored and left stored.
                String s[] = data.split("\\}_");        //解析消息内容、推送时间、来源
                if (s.length >= 3) {
                    String json = s[0];
                    String timeStr = s[1];
                    source = s[2];
                    Long pushTime = Long.valueOf(timeStr);
                    long nowTime = System.currentTimeMillis();
                    // Expiry is kept in seconds as a string preference, 7200 when absent, and
                    // passed to NumberUtils.parseLong with 7200 as its fallback.
                    long overTime = NumberUtils.parseLong(PrefsManager.getInstance().getString(PrefKeys.pushExpireTime, "7200"), 7200L);  //push默认过期时间--默认2个小时 秒为单位
                    //内容过期处理
                    if (nowTime - pushTime > overTime * 1000) {
                        PrefsManager.getInstance().putString(PrefKeys.pushFocusNews, "");
                    } else {
                        //case 2.1： 内容未过期：直接弹框
                        Gson gson = new Gson();
                        try {
                            pendingNews = gson.fromJson(json, NewsEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showPushDialog(aActivity);
                    }
                }
            }
        }
    }

    /**
     * 通知栏推送
     *
     * @param context 上下文
     * @param news    推送内容
     */
    public void showNotification(Context context, NewsEntity news, String PushType) {
        if (news == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = null;
        // Android 8.0 and later require a channel; calling createNotificationChannel again with
        // the same id does not change an existing channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNELID = "static";// 通知渠道，Notification Channel，仅 8.0 及以上创建
            CharSequence NAME = "Primary Channel";
            NotificationChannel Channel = new NotificationChannel(CHANNELID, NAME, NotificationManager
                    .IMPORTANCE_HIGH);
            manager.createNotificationChannel(Channel);
            builder = new NotificationCompat.Builder(context, CHANNELID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        String articleType = news.getArticleType();
        String articleId = news.getArticleId();
        String articleTitle = news.getArticleTitle();
        String articleSummary = news.getArticleSummary();
        builder.setContentTitle(articleTitle);
        builder.setContentText(articleSummary);
        //通知栏小图标
        builder.setSmallIcon(R.drawable.push_small);
        //通知栏大图标
        builder.setLargeIcon(BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.icon));
        //使用全部默认效果（声音、震动、闪灯）
        builder.setDefaults(~0);
        builder.setAutoCancel(true);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //携带消息内容链接  其他消息
        intent.putExtra("parameter1", articleId);
        intent.putExtra("parameter2", articleType);
        intent.putExtra("push_type", PushType);
        if (!TextUtils.isEmpty(news.getJumpUrl())) {
            intent.putExtra("url", news.getJumpUrl());
        }
        if (!TextUtils.isEmpty(news.getSerialId())) {
            intent.putExtra("serialId", news.getSerialId());
        }

        intent.putExtra("push_or_wakeup", true);
        intent.setClass(context, DispatchActivity.class);

        //百度统计--打点统计
        intent.putExtra("Baidu_mtj_push_call", true);
        intent.putExtra("Baidu_mtj_push_msg", news.getArticleTitle());


        // The request code is the current time in seconds, so notifications posted in different
        // seconds get separate PendingIntents. With a shared code, FLAG_UPDATE_CURRENT would
        // overwrite the extras of earlier ones, since extras do not count when PendingIntents are
        // matched.
        PendingIntent pi = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() / 1000), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);
        Notification notification = builder.build();
        // 最后通知
        manager.notify(Long.valueOf(NumberUtils.parseLong(articleId, 0L)).intValue(), notification);
    }

    /**
     * 重新打开 push通知
     */
    public void enablePushPrompt() {
        // On "Xiaomi" devices it registers MiPush again right away; elsewhere it only turns isPull
        // back on, so GeTui starts at the next initPush.
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && TextUtils.equals(manufacturer, "Xiaomi")) {
            MiPushClient.registerPush(AppApplication.getInstance(), "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }
        PrefsManager.getInstance().putBoolean(PrefKeys.isPull, true);
    }
}
