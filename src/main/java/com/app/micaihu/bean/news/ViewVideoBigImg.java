/*
 * Video list row with a label image, extending ViewNewsParent. It binds the same player, duration,
 * corner icon and play count as the plain video row, and loads a label image when the item
 * supplies one. Duration and corner icon show only while the player is idle, and onEvent hides
 * both on event type 0 or 101. The two-argument loadData binds first and then passes the title and
 * a key to the parent's matchTitle.
 */
package com.app.micaihu.bean.news;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.ImageAspectListener;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.videoplayer.JCVideoPlayerStandard;
import com.app.micaihu.videoplayer.VideoUserActionListener;
import com.app.utils.common.image.ImageLoader;

import com.android.volley.Response;

/**
 * 视频条目，带标签
 */
public class ViewVideoBigImg extends ViewNewsParent implements VideoUserActionListener {

	/**
	 * 视频时长
	 */

	public TextView period;

	public JCVideoPlayerStandard jcVideoPlayer;
	/**
	 * 视频角标
	 */
	public ImageView attrImg;
	/**
	 * 视频标签
	 */
	public CustomImageView lable;
	/**
	 * 播放次数
	 */
	public TextView playCount;
	/**
	 * Created once in initView around the label view and reused for every label load.
	 */
	ImageAspectListener lableListener;

	public ViewVideoBigImg(View view) {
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
		lable = view.findViewById(R.id.item_public_lable);
		publishTime = null;
		playCount = view.findViewById(R.id.item_public_time);
		lableListener = new ImageAspectListener<>(lable);
		view.setTag(this);
	}

	@Override
	public void loadData(NewsEntity data) {
		super.loadData(data);
		commentCount.setText(data.getCommentNum() + "评论");
		playCount.setText(data.getClickNum());
		// The cover is the first thumbnail when one exists, otherwise an empty string.
		if(data.getArticleThumb() != null && data.getArticleThumb().length >0) {
			jcVideoPlayer.setUp(data.getVideoCurl(), 1, data.getArticleTitle(), data.getArticleThumb()[0]);
		}else{
			jcVideoPlayer.setUp(data.getVideoCurl(), 1, data.getArticleTitle(), "");
		}
		jcVideoPlayer.setNewsEntity(data,data.getUrlStatus());
		if (!jcVideoPlayer.isCurrentPlaying() && !TextUtils.isEmpty(data.getPeriod())) {
			period.setText(data.getPeriod());
			period.setVisibility(View.VISIBLE);
		} else {
			period.setVisibility(View.GONE);
		}
		// The corner icon is hidden when its URL is empty or the player is playing; otherwise it
		// is requested over the network and shown once a non-null bitmap returns.
		if(attrImg != null && (TextUtils.isEmpty(data.getAttrIcon()) || jcVideoPlayer.isCurrentPlaying())){
			if(attrImg.getVisibility() == View.VISIBLE){
				attrImg.setVisibility(View.GONE);
			}
		}else{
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
		// An empty label URL hides the label; otherwise it is made visible again in case a
		// previous item hid it.
		if(TextUtils.isEmpty(data.getLabelIcon())){
			if(lable.getVisibility() == View.VISIBLE){
				lable.setVisibility(View.GONE);
			}
		}else{
			if(lable.getVisibility() == View.GONE){
				lable.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().loadImageWithListener(lable, data.getLabelIcon(),lableListener);
		}
	}

	@Override
	public void onEvent(int type, String url, int screen, Object... objects) {
		// Only types 0 and 101 act; all others are ignored.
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

	/**
	 * Must be used instead of the one-argument form when a key is to be passed to matchTitle,
	 * since that form never calls it.
	 */
	public void loadData(NewsEntity data, String key) {
		loadData(data);
		super.matchTitle(data.getArticleTitle(), key);
	}

}
