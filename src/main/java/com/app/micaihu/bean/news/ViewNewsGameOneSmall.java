/*
 * Binds a game search-result row: title, slogan, rounded app icon, a download view, and an inline
 * video player that is shown only for the first result. loadData with search text and index
 * records an exposure event, fills the row, highlights the query in the title and sets up the
 * player. The one-argument loadData fills only the text, icon and download tag. The class does not
 * extend ViewNewsParent, so it carries its own copy of the title highlighting.
 */
package com.app.micaihu.bean.news;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.analytics.TrackingKeys;
import com.app.micaihu.custom.components.downandupload.LoadingView;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.videoplayer.JCVideoPlayerGame;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.generic.RoundingParams;

public class ViewNewsGameOneSmall {

    public TextView titleView;
    public TextView descView;
    public CustomImageView smallImg;

    public LoadingView downView;

    private JCVideoPlayerGame videoPlayer;

    public ViewNewsGameOneSmall(View convertView) {
        super();
        this.initView(convertView);
    }

    public void initView(View convertView) {
        videoPlayer = convertView.findViewById(R.id.videoPlayer);

        titleView = convertView.findViewById(R.id.item_public_title);
        descView = convertView.findViewById(R.id.item_public_desc);
        smallImg = convertView.findViewById(R.id.item_small_image);
        downView = convertView.findViewById(R.id.item_public_download);
        // Download tracking uses the search event data from TrackingKeys for every row built by
        // this holder.
        downView.setEventData(TrackingKeys.instance.getSearch());

        // Applies a corner radius of 28 to the app icon's drawee hierarchy.
        RoundingParams roundingParams = new RoundingParams().setCornersRadius(28);
        smallImg.getHierarchy().setRoundingParams(roundingParams);

        convertView.setTag(this);
    }

    public void loadData(NewsEntity newsEntity, String searchContent, int index) {
        // Sent on every bind, so scrolling a row back into view counts it again.
        StatService.onEvent(Utils.getApp().getApplicationContext(), "game_exposed", "搜索", 1);

        this.loadData(newsEntity);
        this.matchTitle(newsEntity.getArticleTitle(), searchContent);

        // Only the row at index 0 shows the player, but the player is still set up for the other
        // rows.
        if (index == 0) {
            videoPlayer.setVisibility(View.VISIBLE);
        } else {
            videoPlayer.setVisibility(View.GONE);
        }
        String[] thumb = newsEntity.getArticleThumb();
        String thumbUrl = "";
        // A null thumbnail array gives the player an empty cover URL.
        if (thumb != null) {
            thumbUrl = thumb[0];

        }
        videoPlayer.setmAutoDirection(false);
        videoPlayer.setUp(newsEntity.getVideoCurl(), 0, newsEntity.getArticleTitle(), thumbUrl);
        ShareBean shareBean = new ShareBean();
        shareBean.setArticleId(newsEntity.getArticleId());
        videoPlayer.setShareBean(shareBean);
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        // The start button is rewired on each bind to call startVideo directly.
        videoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayer.startVideo();
            }
        });
    }

    public void loadData(NewsEntity newsEntity) {
        titleView.setText(newsEntity.getArticleTitle());
        descView.setText(newsEntity.getSlogan());
        ImageLoader.getInstance().loadImage(smallImg, newsEntity.getAppIcon());
        downView.setTag(newsEntity);
    }

    protected void matchTitle(String str, String target) {
        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(str)) {

            // Matching ignores case, but the highlighted text keeps the title's own case, and only
            // the first match is wrapped. For example, "Super Game" with "game" becomes "Super
            // <font color='#E55D5D'>Game</font>".
            int index = str.toLowerCase().indexOf(target.toLowerCase());
            if (index >= 0) {
                int position = index + target.length();
                String begin = str.substring(0, index);
                if (position > str.length()) {
                    position = str.length();
                }
                String finish = str.substring(position);
                String result = begin + "<font color='#E55D5D'>" + str.substring(index, position) + "</font>" + finish;
                titleView.setText(Html.fromHtml(result));
            }
        }
    }
}
