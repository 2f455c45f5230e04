package com.app.micaihu.custom.components.downandupload;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.bean.game.IDownload;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.view.main.game.GameDownloadActivity;
import com.app.utils.common.AppInfo;
import com.blankj.utilcode.util.AppUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.HashMap;

/**
 * 游戏下载按钮：tag 为要下载的游戏(IDownload)。未安装时点击开始/暂停下载，安装包已下载时安装，已安装时打开游戏；
 * 下载进度来自 GameDownloadManager 发出的 "gameDownLoad" 事件。
 */
public class LoadingView extends TextView implements View.OnClickListener {

    private HashMap<String, Object> eventData;

    /** 已下载的进度，暂停、继续时显示它；下载完成后归零 */
    private int reached;

    private final Observer<HashMap> progressObserver = new Observer<HashMap>() {
        @Override
        public void onChanged(HashMap data) {
            IDownload download = getDownload();
            if (data == null || download == null
                    || !TextUtils.equals(String.valueOf(data.get(MiscConstants.ExtraKeys.urlKey)), download.getIUrl())) {
                return;
            }
            Object progress = data.get(MiscConstants.ExtraKeys.progressKey);
            float percent = 0;
            try {
                percent = Float.parseFloat(String.valueOf(progress));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            reached = percent >= 100 ? 0 : (int) percent;
            setText(percent >= 100 ? "安装" : ((int) percent) + "%");
        }
    };

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF4A90E2);
        setTextSize(12);
        setText("下载");
        setOnClickListener(this);
    }

    /** 点击下载时随统计事件上报的参数 */
    public void setEventData(HashMap<String, Object> eventData) {
        this.eventData = eventData;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        refreshState();
    }

    private IDownload getDownload() {
        Object tag = getTag();
        return tag instanceof IDownload ? (IDownload) tag : null;
    }

    private void refreshState() {
        IDownload download = getDownload();
        if (download == null) {
            return;
        }
        if (!TextUtils.isEmpty(download.getIPackageName())
                && AppInfo.isAppInstalled(getContext(), download.getIPackageName())) {
            setText("打开");
        } else {
            setText(GameDownloadActivity.apkFile(download).exists() ? "安装" : "下载");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LiveEventBus.get("gameDownLoad", HashMap.class).observeForever(progressObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        LiveEventBus.get("gameDownLoad", HashMap.class).removeObserver(progressObserver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        IDownload download = getDownload();
        if (download == null || TextUtils.isEmpty(download.getIUrl())) {
            return;
        }
        if (!TextUtils.isEmpty(download.getIPackageName())
                && AppInfo.isAppInstalled(getContext(), download.getIPackageName())) {
            AppInfo.launchApp(getContext(), download.getIPackageName());
            return;
        }
        File apk = GameDownloadActivity.apkFile(download);
        if (apk.exists()) {
            AppUtils.installApp(apk);
            return;
        }
        if (eventData != null) {
            EventLogger.logEvent("game_download", eventData);
        }
        GameDownloadActivity.saveDownloadInfo(download.getIGameId(), download.getITitle(), download.getIUrl(),
                download.getIAppIcon(), download.getIGameSummary(), download.getIPackageName(),
                download.getIPath(), download.getISize());
        GameDownloadManager.getInstance().startOrResumeDownload(download.getIUrl(), download.getIPath(), download);
        setText(reached + "%");
    }
}
