/*
 * Binds rows of topics that can be followed, and lets the user follow or unfollow each topic from
 * the row's button. getItemView fills a recycled row and stores the row's TopicInfo as the
 * button's tag. onClick asks the user to log in first, then toggleAttention reads that tag and
 * sends a follow or unfollow request. On success the callback flips the item's flag and sets
 * AppConstants.followChanged. It restyles the button only if the button still carries the same
 * item.
 */
package com.app.micaihu.view.main.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.topic.TopicInfo;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.HttpClient;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.List;

public class TopicHotAdapter extends BaseListAdapter<TopicInfo> implements
		View.OnClickListener {

	public TopicHotAdapter(List<TopicInfo> list, Context context) {
		super(list, context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		TopicHolder holder = null;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_topic_hot, null);
			holder = new TopicHolder();
			holder.title = convertView.findViewById(R.id.item_public_title);
			holder.image = convertView.findViewById(R.id.item_small_image);
			holder.attentionButton = convertView.findViewById(R.id.attention);
			// The listener is attached once per inflated row, and the current item travels in the
			// button's tag, so one listener serves every position.
			holder.attentionButton.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (TopicHolder) convertView.getTag();
		}
		
		TopicInfo indexItem = list.get(position);
		// A null entry returns the row unchanged, so a recycled row keeps showing its previous
		// topic.
		if (indexItem == null) {
			return convertView;
		}
		ImageLoader.getInstance().loadImage(holder.image, indexItem.getThumb());

		holder.title.setText("#"+indexItem.getTitle()+"#");
		// onClick and the request callback use this tag to find which topic the button belongs to;
		// recycling the row overwrites it.
		holder.attentionButton.setTag(indexItem);
		// A followed topic shows an unselected button with left-drawable level 5, and any other
		// topic a selected button with level 4. The layout must give the button a left compound
		// drawable, since index 0 of getCompoundDrawables is dereferenced.
		if (indexItem.getIsAttention()) {
			holder.attentionButton.setSelected(false);
			holder.attentionButton.getCompoundDrawables()[0].setLevel(5);
			holder.attentionButton.setText(context
					.getString(R.string.homepage_attentioned));
		} else {
			holder.attentionButton.setSelected(true);
			holder.attentionButton.getCompoundDrawables()[0].setLevel(4);
			holder.attentionButton.setText(context
					.getString(R.string.homepage_attention));
		}

		return convertView;

	}

	@Override
	public void onClick(View v) {
		// attention button
		if (!UserManager.getInstance().isLogin()) {
			// This cast requires the adapter's context to be an Activity.
			UserManager.getInstance().toLogin((Activity) context);
			return;
		}
		toggleAttention(v);
	}

	private void toggleAttention(View v) {

		final TopicInfo info = (TopicInfo) v.getTag();
		if (info == null) {
			return;
		}
		// The flag is captured before the request, so the callback flips it from this value rather
		// than from whatever the item holds when the response arrives.
		final boolean isAttention = info.getIsAttention();		
		EncodedParamMap params = new EncodedParamMap();
		params.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
		params.putEncoded("topicId", info.getTopicId());

		// type "1" requests a follow and type "2" an unfollow, and each logs its own analytics
		// event.
		if (!isAttention) {
			params.putEncoded("type", "1");
			StatService.onEvent(context, "043", "关注话题", 1);
		} else {
			params.putEncoded("type", "2");
			StatService.onEvent(context, "043", "取消关注", 1);
		}

		HttpClient.addCommonParams(params);

		final View attentionView = v;
		final RequestCallback<DataBean> callback = new RequestCallback<DataBean>() {

			@Override
			public void onStart() {

				super.onStart();
			}

			@Override
			public void onSuccess(DataBean bean) {
				DialogManager.getInstance().dismiss();
				if (bean.noError()) {
					if (isAttention) {
						// The setter takes a string: "0" clears the flag that getIsAttention reads
						// and "1" sets it.
						info.setIsAttention("0");
					} else {
						info.setIsAttention("1");
					}

					// If the row was recycled for another topic while the request ran, its button
					// now belongs to that other item. In that case only the data and the global
					// flag change.
					if (attentionView.getTag() != info) {
						AppConstants.followChanged=true;
						return;
					}
					attentionView.setTag(info);

					if (info.getIsAttention()) {
						((TextView) attentionView).setSelected(false);
						((TextView) attentionView).getCompoundDrawables()[0]
								.setLevel(5);
						((TextView) attentionView).setText(context
								.getString(R.string.homepage_attentioned));
					} else {
						((TextView) attentionView).setSelected(true);
						((TextView) attentionView).getCompoundDrawables()[0]
								.setLevel(4);
						((TextView) attentionView).setText(context
								.getString(R.string.homepage_attention));
					}
					// TopicFragment reads this flag to decide whether to refresh the second page
					// when that page is selected.
					AppConstants.followChanged=true;
				} else {
					ToastUtil.showToast(bean.getFailureMsg());
				}

			}

			@Override
			public void onError(VolleyError error) {
				// On a network error the item and the button are left unchanged, so the user can
				// tap again.
				ToastUtil.showToast(context.getString(R.string.neterror));
			}

		};



		String url = "http://api.service.example/topic/attentionTopic";
		Type type = new TypeToken<DataBean>() {
		}.getType();
		HttpClient.request(url, type, null, params, callback);
	}



	/**
	 * Caches one row's views so a recycled row skips findViewById.
	 */
	private class TopicHolder {
		CustomImageView image;
		TextView title;
		TextView attentionButton;
	}

}
