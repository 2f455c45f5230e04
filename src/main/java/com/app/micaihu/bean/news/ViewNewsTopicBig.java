/*
 * Binds one topic list row to a NewsEntity. initView looks up the row's views once and sizes the
 * multi-image rows. loadData is then called for each item: it fills text, avatar, rank and honour
 * icon, and picks one of three image arrangements by thumbnail count. loadData writes the author
 * id into the avatar and name tags, and onClick reads it back to open that author's page. The same
 * views are rebound for different items, so every branch of loadData sets visibility explicitly
 * instead of trusting the previous state.
 */
package com.app.micaihu.bean.news;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.ImageSizeListener;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.blankj.utilcode.util.StringUtils;

/**
 * 话题条目，带大图、两图或三图
 */
public class ViewNewsTopicBig implements View.OnClickListener {
	/** 标题 */
	public BiaoQinTextView title;
	/** 头像 */
	public CustomImageView userhead;
	/** 用户名 */
	public TextView username;
	/** 用户rank */
	public CustomImageView rankIcon;

	public TextView rankName;
	/** 大图 */
	public CustomImageView bigImg;
	/** 三张图的第一张 */
	public CustomImageView oneImg;
	/** 三张图的第二张 */
	public CustomImageView twoImg;
	/** 三张图的第三张 */
	public CustomImageView threeImg;
	/** 三张图的布局 */
	public View threeLayout;
	/** 两张图的布局 */
	public View twoimgLayout;
	/** 两张图的左边 */
	public CustomImageView twoOneImg;
	/** 两张图的右边 */
	public CustomImageView twoTwoImg;
	/** 评论数量 */
	private TextView commentView;
	/** 荣誉图标 */
	private ImageView ivHonourPic;
	/** 作者军团信息 */
	private TextView tvArmyGroupInfo;
	/**
	 * 话题图标
	 */
	public View imgTopic;

	public View allImgLayout;

	private TextView zanView;

	/**
	 * Built once around bigImg with fixed constants and reused for every single-thumbnail load, so
	 * it only ever applies to bigImg.
	 */
	private ImageSizeListener autoHeightControllerListener;

	public ViewNewsTopicBig(View baseview) {
		initView(baseview);
	}

	/**
	 * Must run before loadData, because every field used there is assigned here.
	 */
	public void initView(View view) {
		title = view.findViewById(R.id.item_public_title);
		userhead = view.findViewById(R.id.item_public_userhead);
		username = view.findViewById(R.id.item_public_username);
		rankIcon = view.findViewById(R.id.civ_rank);
		rankName = view.findViewById(R.id.item_public_rank_name);
		bigImg = view.findViewById(R.id.item_big_image);
		oneImg = view.findViewById(R.id.item_image_0);
		twoImg = view.findViewById(R.id.item_image_1);
		threeImg = view.findViewById(R.id.item_image_2);
		threeLayout = view.findViewById(R.id.item_three_layout);
		twoimgLayout = view.findViewById(R.id.item_two_layout);
		twoOneImg = view.findViewById(R.id.item_two_image1);
		twoTwoImg = view.findViewById(R.id.item_two_image2);
		commentView = view.findViewById(R.id.tv_commentnum);
		ivHonourPic = view.findViewById(R.id.ivHonourPic);
		tvArmyGroupInfo = view.findViewById(R.id.tvArmyGroupInfo);
		//为了符合宽高比  返回按屏幕高度来等比例变化的尺寸对象
		LayoutUtils.setHeightByScreenHeight(view.findViewById(R.id.item_three_layout),330);
		// The two-image row gets the same height value as the three-image row, so switching an
		// item between two and three thumbnails keeps the image area equally tall.
		LayoutUtils.setHeightByScreenHeight(twoimgLayout,330);
		imgTopic = view.findViewById(R.id.img_topic);
		allImgLayout=view.findViewById(R.id.img_layout);
		zanView = view.findViewById(R.id.tv_good);
		autoHeightControllerListener = new ImageSizeListener<>(bigImg, 4.35F, 1.58F);

		// Only the avatar and the name respond to taps, and onClick depends on loadData having put
		// the author id in their tags.
		userhead.setOnClickListener(this);
		username.setOnClickListener(this);

		view.setTag(this);
	}

	/**
	 * The title is forced visible again when present because a previous item bound to this row may
	 * have hidden it.
	 */
	public void loadData(NewsEntity data) {
		if (StringUtils.isEmpty(data.getHonourPic())) {
			ivHonourPic.setVisibility(View.GONE);

		} else {
			ivHonourPic.setVisibility(View.VISIBLE);
			GlideImageLoader.loadBitmap(data.getHonourPic(),ivHonourPic);
		}
		tvArmyGroupInfo.setText(data.getArmyGroupInfo());
		ImageLoader.getInstance().loadImage(userhead, data.getAuthorHeadPic());
		ImageLoader.getInstance().loadImage(rankIcon, data.getAuthorRankIcon());
		if(!TextUtils.isEmpty(data.getArticleTitle())){
			if(title.getVisibility() == View.GONE){
				title.setVisibility(View.VISIBLE);
			}
			title.setPicText(data.getArticleTitle());
		}else{
			title.setVisibility(View.GONE);
		}
		rankName.setText(data.getAuthorRankName());
		username.setText(data.getAuthorName());

		// 根据authorId 进入个人主页
		username.setTag(data.getAuthorId());
		userhead.setTag(data.getAuthorId());
		// With a null or empty thumbnail array, the whole image area and the topic mark are
		// hidden; they are always toggled together, so checking allImgLayout decides both.
		if(data.getArticleThumb() == null || data.getArticleThumb().length == 0){
			if (allImgLayout.getVisibility() == View.VISIBLE) {
				allImgLayout.setVisibility(View.GONE);
				imgTopic.setVisibility(View.GONE);
			}
		}else {
			// With exactly one thumbnail, bigImg is shown and both grid rows are hidden, since a
			// previous item may have left one of them visible.
			if(data.getArticleThumb().length == 1) {
				if (allImgLayout.getVisibility() == View.GONE) {
					allImgLayout.setVisibility(View.VISIBLE);
					imgTopic.setVisibility(View.VISIBLE);
				}
				if (bigImg.getVisibility() == View.GONE) {
					bigImg.setVisibility(View.VISIBLE);
				}
				ImageLoader.getInstance().loadImageWithListener(bigImg, data.getArticleThumb()[0],autoHeightControllerListener);

				if (threeLayout.getVisibility() == View.VISIBLE) {
					threeLayout.setVisibility(View.GONE);
				}
				if (twoimgLayout.getVisibility() == View.VISIBLE) {
					twoimgLayout.setVisibility(View.GONE);
				}
			}else if(data.getArticleThumb().length == 2){
				if (allImgLayout.getVisibility() == View.GONE) {
					allImgLayout.setVisibility(View.VISIBLE);
					imgTopic.setVisibility(View.VISIBLE);
				}
				if (bigImg.getVisibility() == View.VISIBLE) {
					bigImg.setVisibility(View.GONE);
				}
				if (threeLayout.getVisibility() == View.VISIBLE) {
					threeLayout.setVisibility(View.GONE);
				}
				if (twoimgLayout.getVisibility() == View.GONE) {
					twoimgLayout.setVisibility(View.VISIBLE);
				}
				// With exactly two thumbnails, only the two-image row shows, filled left then
				// right from indexes 0 and 1.
				ImageLoader.getInstance().loadImage(twoOneImg, data.getArticleThumb()[0]);
				ImageLoader.getInstance().loadImage(twoTwoImg, data.getArticleThumb()[1]);
			}else if(data.getArticleThumb().length >= 3){
				// With three or more thumbnails, only the first three are shown, so an item with
				// five displays indexes 0, 1 and 2.
				if (allImgLayout.getVisibility() == View.GONE) {
					allImgLayout.setVisibility(View.VISIBLE);
					imgTopic.setVisibility(View.VISIBLE);
				}
				if (bigImg.getVisibility() == View.VISIBLE) {
					bigImg.setVisibility(View.GONE);
				}
				if (threeLayout.getVisibility() == View.GONE) {
					threeLayout.setVisibility(View.VISIBLE);
				}
				if (twoimgLayout.getVisibility() == View.VISIBLE) {
					twoimgLayout.setVisibility(View.GONE);
				}
				ImageLoader.getInstance().loadImage(oneImg, data.getArticleThumb()[0]);
				ImageLoader.getInstance().loadImage(twoImg, data.getArticleThumb()[1]);
				ImageLoader.getInstance().loadImage(threeImg, data.getArticleThumb()[2]);
			}
		}

		// The label is appended to the count, so a count of 12 displays as 12评论.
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
			// A null tag (loadData not yet run) or a non-Activity context throws here; the
			// exception is printed and the tap opens nothing.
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
