package com.app.micaihu.image;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;

import com.app.micaihu.R;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.game.IDownload;
import com.app.micaihu.bean.message.MsgCenter;
import com.app.micaihu.custom.components.downandupload.GameDownloadManager;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.receiver.NoticeReceiver;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.DownloadProgress;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.view.main.dialog.UnreadDialogFragment;
import com.app.utils.common.NumberUtils;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 未读消息数（消息中心 my/msgPage）与通知栏提醒
 */
public class UnreadRepository {

    private static final String TAG = "UnreadRepository";
    private static final String MSG_PAGE_URL = "http://api.service.example/my/msgPage";
    private static final String DOWNLOAD_CHANNEL_ID = "download";

    /**
     * 最近一次取到的未读消息总数
     */
    private static int unreadCount;
    private static NotificationManager notificationManager;

    public static int getUnreadCount() {
        return unreadCount;
    }

    /**
     * 重新获取未读消息数，并刷新底部消息 tab 的数字
     */
    public static void refreshUnread() {
        loadUnread(null);
    }

    /**
     * 获取未读消息数，有未读时弹出未读提醒
     */
    public static void showUnreadDialog(FragmentManager manager) {
        loadUnread(manager);
    }

    private static void loadUnread(final FragmentManager manager) {
        Map<String, String> params = new HashMap<>();
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        } else {
            params.put("uid", "0");
        }
        RequestCallback<DataBean<ArrayList<MsgCenter>>> callback = new RequestCallback<DataBean<ArrayList<MsgCenter>>>() {
            @Override
            public void onSuccess(DataBean<ArrayList<MsgCenter>> bean) {
                if (bean == null || !bean.noError() || bean.getData() == null) {
                    return;
                }
                int count = 0;
                for (MsgCenter msgCenter : bean.getData()) {
                    if (msgCenter != null) {
                        count += NumberUtils.parseInt(msgCenter.getNum(), 0);
                    }
                }
                unreadCount = count;
                LiveEventBus.get("flushMsgRed", Integer.class).post(count);
                if (manager != null && count > 0) {
                    showDialog(manager, count);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        HttpClient.get(MSG_PAGE_URL, new TypeToken<DataBean<ArrayList<MsgCenter>>>() {
        }.getType(), TAG, params, callback);
    }

    private static void showDialog(FragmentManager manager, int count) {
        if (manager.isDestroyed() || manager.isStateSaved()
                || manager.findFragmentByTag(UnreadDialogFragment.class.getSimpleName()) != null) {
            return;
        }
        UnreadDialogFragment dialog = new UnreadDialogFragment();
        Bundle args = new Bundle();
        args.putInt(MiscConstants.ExtraKeys.maxKey, count);
        dialog.setArguments(args);
        dialog.showDialog(manager);
    }

    public static NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AppApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 在通知栏显示下载进度，通知 id 为游戏 id
     *
     * @param progress 0 - 100
     */
    public static void showProgress(Context context, IDownload download, int progress) {
        if (download == null) {
            return;
        }
        NotificationManager manager = getNotificationManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(DOWNLOAD_CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(DOWNLOAD_CHANNEL_ID,
                    context.getString(R.string.download_channel_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DOWNLOAD_CHANNEL_ID)
                .setSmallIcon(R.drawable.push_small)
                .setContentTitle(download.getITitle())
                .setContentText(context.getString(R.string.download_progress, progress))
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(progress < 100)
                .setAutoCancel(true);
        int notifyId = (int) NumberUtils.parseLong(download.getIGameId(), 0L);
        // 点击通知：下载完成时由 NoticeReceiver 安装
        DownloadProgress.progressMap.put(String.valueOf(notifyId), progress);
        Intent intent = new Intent(NoticeReceiver.ACTION_DOWNLOAD_PUSH).setClass(context, NoticeReceiver.class);
        intent.putExtra("notifyId", String.valueOf(notifyId));
        intent.putExtra("download_path", GameDownloadManager.DOWNLOAD_DIR + download.getIPath() + ".apk");
        builder.setContentIntent(PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(notifyId, builder.build());
    }
}
