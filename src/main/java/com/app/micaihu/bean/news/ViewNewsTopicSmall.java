/*
 * Binds one small-image topic list row to a NewsEntity in the same way as the big-image row.
 * initView finds the views and fixes both thumbnail sizes; loadData fills each item; onClick opens
 * the author page from the id kept in the avatar and name tags. The image arrangement depends on
 * both the title and the thumbnails. With a title, the first thumbnail goes on the right beside a
 * mark image; without one, it goes on the left and the mark is hidden.
 */
package com.app.micaihu.bean.news;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.ImageAspectListener;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.blankj.utilcode.util.StringUtils;

/**
 * 话题条目，带小图
 */
public class ViewNewsTopicSmall implements View.OnClickListener {
	/** 标题 */
	public BiaoQinTextView title;
	/** 头像 */
	public CustomImageView userhead;
	/** 用户名 */
	public TextView username;
	/** 用户rank */
	public CustomImageView rankIcon;

	public TextView rankName;
	/** 评论数量 */
	private TextView commentView;
	/** 小图的左边 */
	public CustomImageView smallImgLeft;
	/** 小图的右边 */
	public CustomImageView smallImgRight;
	/**
	 * 图标
	 */
	public CustomImageView imgTopic;
	/**
	 * 点赞
	 */
	private TextView zanView;
	/** 荣誉图标 */
	private ImageView ivHonourPic;
	/** 作者军团信息 */
	private TextView tvArmyGroupInfo;

	/**
	 * Created once around imgTopic and passed with every mark image load.
	 */
	ImageAspectListener autoWidthControllerListener;

	public ViewNewsTopicSmall(View baseview) {
		initView(baseview);
	}

	public void initView(View view) {
		title = view.findViewById(R.id.item_public_title);
		userhead = view.findViewById(R.id.item_public_userhead);
		username = view.findViewById(R.id.item_public_username);
		rankIcon = view.findViewById(R.id.civ_rank);
		rankName = view.findViewById(R.id.item_public_rank_name);
		commentView = view.findViewById(R.id.tv_commentnum);
		smallImgLeft = view.findViewById(R.id.item_small_image_left);
		smallImgRight = view.findViewById(R.id.item_small_image_right);
		imgTopic = view.findViewById(R.id.item_public_alt_mark);
		zanView = view.findViewById(R.id.tv_good);
		ivHonourPic = view.findViewById(R.id.ivHonourPic);
		tvArmyGroupInfo = view.findViewById(R.id.tvArmyGroupInfo);
		//为了符合宽高比  返回按屏幕高度来等比例变化的尺寸对象
		LayoutUtils.setSizeScaledTo1080(smallImgLeft,324,232);
		// Both sides receive identical size values, since either one may end up holding the item's
		// thumbnail.
		LayoutUtils.setSizeScaledTo1080(smallImgRight,324,232);
		autoWidthControllerListener = new ImageAspectListener<>(imgTopic);
		userhead.setOnClickListener(this);
		username.setOnClickListener(this);

		view.setTag(this);
	}

	public void loadData(NewsEntity data) {
		if (StringUtils.isEmpty(data.getHonourPic())) {
			ivHonourPic.setVisibility(View.GONE);

		} else {
			ivHonourPic.setVisibility(View.VISIBLE);
			GlideImageLoader.loadBitmap(data.getHonourPic(), ivHonourPic);
		}
		tvArmyGroupInfo.setText(data.getArmyGroupInfo());
		ImageLoader.getInstance().loadImage(userhead, data.getAuthorHeadPic());
		ImageLoader.getInstance().loadImage(rankIcon, data.getAuthorRankIcon());
		rankName.setText(data.getAuthorRankName());
		username.setText(data.getAuthorName());

		//根据authorId 进入个人主页
		username.setTag(data.getAuthorId());
		userhead.setTag(data.getAuthorId());
		if(!TextUtils.isEmpty(data.getArticleTitle())){
			if(title.getVisibility() == View.GONE){
				title.setVisibility(View.VISIBLE);
			}
			title.setPicText(data.getArticleTitle());
			// smallImgRight and imgTopic are always toggled together, so checking the right image
			// alone decides both.
			if(data.getArticleThumb() == null || data.getArticleThumb().length == 0){
				if (smallImgRight.getVisibility() == View.VISIBLE) {
					smallImgRight.setVisibility(View.GONE);
					imgTopic.setVisibility(View.GONE);
				}
				if (smallImgLeft.getVisibility() == View.VISIBLE) {
					smallImgLeft.setVisibility(View.GONE);
				}
			}else{
				if (smallImgRight.getVisibility() == View.GONE) {
					smallImgRight.setVisibility(View.VISIBLE);
					imgTopic.setVisibility(View.VISIBLE);
				}
				// The mark image comes from getArticleMark rather than from the thumbnail array.
				ImageLoader.getInstance().loadImageWithListener(imgTopic, data.getArticleMark(),autoWidthControllerListener);
				if (smallImgLeft.getVisibility() == View.VISIBLE) {
					smallImgLeft.setVisibility(View.GONE);
				}
				// Only index 0 is used; any further thumbnails are ignored.
				ImageLoader.getInstance().loadImage(smallImgRight, data.getArticleThumb()[0]);
			}
		}else{
			// Without a title, the thumbnail moves to the left, and the right image and its mark
			// are hidden.
			title.setVisibility(View.GONE);
			if(data.getArticleThumb() == null || data.getArticleThumb().length == 0){
				if (smallImgRight.getVisibility() == View.VISIBLE) {
					smallImgRight.setVisibility(View.GONE);
					imgTopic.setVisibility(View.GONE);
				}
				if (smallImgLeft.getVisibility() == View.VISIBLE) {
					smallImgLeft.setVisibility(View.GONE);
				}
			}else{
				if (smallImgRight.getVisibility() == View.VISIBLE) {
					smallImgRight.setVisibility(View.GONE);
					imgTopic.setVisibility(View.GONE);
				}
				if (smallImgLeft.getVisibility() == View.GONE) {
					smallImgLeft.setVisibility(View.VISIBLE);
				}
				ImageLoader.getInstance().loadImage(smallImgLeft, data.getArticleThumb()[0]);
			}
		}

		// The count is followed by the label, so 5 displays as 5评论.
		commentView.setText(data.getCommentNum() + "评论");

		zanView.setText( data.getPraiseNum());
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {

		case R.id.item_public_userhead:
		case R.id.item_public_username:
			// A null tag or a non-Activity context throws inside the try; the exception is printed
			// and the tap does nothing.
			try {
				String authorId = v.getTag().toString();
				MyHomepageDynamicActivity.start((Activity) v.getContext(),authorId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
