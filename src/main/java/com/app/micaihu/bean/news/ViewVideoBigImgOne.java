/*
 * Video list row that holds only a player on top of the shared ViewNewsParent row. The player is
 * configured with each item's video address, title and first thumbnail.
 */
package com.app.micaihu.bean.news;

import android.view.View;

import com.app.micaihu.R;
import com.app.micaihu.videoplayer.JCVideoPlayerStandard;

/**
 * 视频条目，只有播放器
 */
public class ViewVideoBigImgOne extends ViewNewsParent {

	private JCVideoPlayerStandard jcVideoPlayerStandard;

	public ViewVideoBigImgOne(View view) {
		initView(view);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		jcVideoPlayerStandard = view.findViewById(R.id.item_videoplayer);
		jcVideoPlayerStandard.setShowTitle(false);
		view.setTag(this);
	}

	@Override
	public void loadData(NewsEntity data) {
		super.loadData(data);
		// The first thumbnail is read without a check, so every item bound here needs at least
		// one.
		jcVideoPlayerStandard.setUp(data.getVideoCurl(), 1, data.getArticleTitle(), data.getArticleThumb()[0]);
		jcVideoPlayerStandard.setNewsEntity(data,data.getUrlStatus());
	}

	public void loadData(NewsEntity data, String key) {
		loadData(data);
		super.matchTitle(data.getArticleTitle(), key);
	}

}
