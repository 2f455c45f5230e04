/*
 * Binds a game video row with an inline player, author avatar and name, and a download button, and
 * handles taps on that button. loadData caches the entity, its install state, package name and
 * serial id in fields, and onClick reads them, so a click works only after loadData has run for
 * the current row. Installed games are launched, others are queued for download, and a log entry
 * is uploaded when a serial id exists.
 */
package com.app.micaihu.bean.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.ad.AdHelper;
import com.app.micaihu.custom.components.downandupload.GameDownloadManager;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.videoplayer.JCVideoPlayerGame;
import com.app.micaihu.view.main.game.GameDownloadActivity;
import com.app.utils.common.AppInfo;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;

public class ViewGameVideoTwo extends ViewNewsParent implements View.OnClickListener {

    public JCVideoPlayerGame jcVideoPlayerStandard;
    public TextView downloadView;

    public CustomImageView userHead;
    public TextView userName;

    private String downloadUrl;
    private String downloadName;
    private boolean isinstall; // 是否已经安装
    private String packageName;
    /**
     * Holds the last bound entity; onClick reads the download details from it.
     */
    private NewsEntity nativeAd;
    private String serialId;

    public ViewGameVideoTwo(View convertView) {
        super();
        this.initView(convertView);
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        jcVideoPlayerStandard = convertView.findViewById(R.id.item_videoplayer);
        jcVideoPlayerStandard.setShowTitle(true);
        userHead = convertView.findViewById(R.id.video_usericon);
        userName = convertView.findViewById(R.id.video_username);

        downloadView = convertView.findViewById(R.id.ad_download);

        // The mark gets a fixed drawable once here. loadData uses loadDataNoMark, so the entity's
        // own mark never replaces or hides this drawable.
        ImageLoader.getInstance().loadResource(mark, R.drawable.infor_list_home_game, false);

        downloadView.setOnClickListener(this);

        convertView.setTag(this);
    }

    @Override
    public void loadData(NewsEntity newsEntity) {
        this.nativeAd = newsEntity;
        super.loadDataNoMark(newsEntity);
        // Needs at least one thumbnail URL. The first one is handed to the player together with
        // the video URL, title and play time.
        jcVideoPlayerStandard.setUp(newsEntity.getVideoCurl(), 1, newsEntity.getArticleTitle(), newsEntity.getArticleThumb()[0], newsEntity.getPlayTime());
        jcVideoPlayerStandard.setNewsEntity(newsEntity, newsEntity.getUrlStatus());

        ImageLoader.getInstance().loadAvatar(userHead, newsEntity.getAuthorHeadPic());
        userName.setText(newsEntity.getAuthorName());
        // The avatar and the name both carry the author id as their tag.
        userHead.setTag(newsEntity.getAuthorId());
        userName.setTag(newsEntity.getAuthorId());

        this.downloadUrl = newsEntity.getJumpUrl();
        this.downloadName = newsEntity.getAuthorName();
        this.isinstall = newsEntity.isinstall();
        this.packageName = newsEntity.getPackageName();
        this.serialId = newsEntity.getSerialId();
        // The button text follows the cached install flag: "立即打开" (open now) when the game is
        // installed, "立即下载" (download now) otherwise.
        if (isinstall) // 如果已经安装
        {
            downloadView.setText("立即打开");
        } else {
            downloadView.setText("立即下载");
        }

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ad_download: {
                // status ends as "2" after launching or "3" after starting a download, and is then
                // sent with the serial id.
                String status = "";
                if (isinstall) {
                    AppInfo.launchApp(v.getContext(), packageName);
                    status = "2";
                } else {
                    // The download info is saved before the download starts; both use the entity
                    // cached by loadData.
                    GameDownloadActivity.saveDownloadInfo(nativeAd.getIGameId(), nativeAd.getITitle(), nativeAd.getIUrl(),
                            nativeAd.getIAppIcon(), nativeAd.getArticleSummary(), nativeAd.getPackageName(),
                            nativeAd.getIPath(), nativeAd.getISize());
                    GameDownloadManager.getInstance().startOrResumeDownload(nativeAd.getIUrl(), nativeAd.getIPath(),
                            nativeAd);
                    StatService.onEvent(mConvertView.getContext(), "057", "视频列表视频游戏下载", 1);
                    status = "3";
                }
                // Rows without a serial id skip the log upload but still launch or download.
                if (!TextUtils.isEmpty(serialId)) {
                    AdHelper.uploadAdLog(serialId, status, "18");
                }
            }
            break;
            default:
                break;
        }

    }
}
