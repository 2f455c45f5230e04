/*
 * Video list row built on ViewNewsParent. initView adds a player, a duration text, a corner icon
 * and a play count, and registers this object as the player's user-action listener. loadData
 * configures the player for each item. Duration and corner icon show only while the player is not
 * playing, and onEvent hides them when the player reports type 0 or 101.
 */
package com.app.micaihu.bean.news;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.videoplayer.JCVideoPlayerStandard;
import com.app.micaihu.videoplayer.VideoUserActionListener;

import com.android.volley.Response;

/**
 * 视频条目
 */
public class ViewVideo extends ViewNewsParent implements VideoUserActionListener {

	public TextView period;

	public JCVideoPlayerStandard jcVideoPlayer;
	/**
	 * 视频封图角标
	 */
	public ImageView attrImg;
	/**
	 * 播放次数
	 */
	public TextView playCount;

	public ViewVideo(View view) {
		initView(view);
	}

	@Override
	public void initView(View view) {
		super.initView(view);

		period = view.findViewById(R.id.item_period);

		jcVideoPlayer = view.findViewById(R.id.item_videoplayer);
		jcVideoPlayer.setShowTitle(false);
		jcVideoPlayer.setJcUserAction(this);
		attrImg = view.findViewById(R.id.item_attricon);
		// The parent's publishTime reference is cleared, and the view with id item_public_time is
		// reused as the play count.
		publishTime = null;
		playCount = view.findViewById(R.id.item_public_time);
		view.setTag(this);
	}

	@Override
	public void loadData(NewsEntity data) {
		super.loadData(data);
		commentCount.setText(data.getCommentNum() + "评论");
		playCount.setText(data.getClickNum());
		jcVideoPlayer.setShowTitle(false);
		if(data.getArticleThumb() != null && data.getArticleThumb().length >0) {
			// The first thumbnail becomes the player cover; with no thumbnails, an empty string is
			// passed.
			jcVideoPlayer.setUp(data.getVideoCurl(), 1, data.getArticleTitle(), data.getArticleThumb()[0]);
		}else{
			jcVideoPlayer.setUp(data.getVideoCurl(), 1, data.getArticleTitle(), "");
		}
		jcVideoPlayer.setNewsEntity(data,data.getUrlStatus());
		// Showing the duration during playback would cover the running video, so it appears only
		// when idle and non-empty.
		if (!jcVideoPlayer.isCurrentPlaying() && !TextUtils.isEmpty(data.getPeriod())) {
			period.setText(data.getPeriod());
			period.setVisibility(View.VISIBLE);
		} else {
			period.setVisibility(View.GONE);
		}
		if(attrImg != null && (TextUtils.isEmpty(data.getAttrIcon()) || jcVideoPlayer.isCurrentPlaying())){
			if(attrImg.getVisibility() == View.VISIBLE){
				attrImg.setVisibility(View.GONE);
			}
		}else{
			// The bitmap is fetched asynchronously, and the icon becomes visible only when a
			// non-null bitmap arrives.
			HttpClient.requestBitmap(data.getAttrIcon(),"",0,0,new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap response) {
					if (null != response && null != attrImg) {
						attrImg.setVisibility(View.VISIBLE);
						attrImg.setImageBitmap(response);
					}
				}
			},null);
		}
	}
	@Override
	public void onEvent(int type, String url, int screen, Object... objects) {
		// Any type other than 0 and 101 leaves the row unchanged.
		switch (type){
			case 0:
			case 101:
				if(period != null && period.getVisibility() == View.VISIBLE){
					period.setVisibility(View.GONE);
				}
				if(attrImg != null && attrImg.getVisibility() == View.VISIBLE){
					attrImg.setVisibility(View.GONE);
				}
				break;
		}
	}
}
