/*
 * Adapter for recommended topics. Each row shows a banner image and the title in '#' marks. It
 * uses a TopicViewHolder stored as the row tag, so recycled rows skip inflation and lookup.
 */
package com.app.micaihu.view.main.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.topic.TopicInfo;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

import java.util.List;

public class TopicRecommendAdapter extends BaseListAdapter<TopicInfo> {

    public TopicRecommendAdapter(List<TopicInfo> items, Context context) {
        super(items, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder viewHolder = null;
        if (null == convertView) {//第一次，完全初始化
            viewHolder = new TopicViewHolder();
            convertView = inflater.inflate(R.layout.item_topic_recommend_head, null);
            viewHolder.banner = convertView.findViewById(R.id.civ_banner);
            viewHolder.title = convertView.findViewById(R.id.tv_title);
            // The banner size is set once, at inflation, as 300 by 300 on the 1080-wide layout
            // basis. Recycled rows keep it.
            LayoutUtils.setSizeScaledTo1080(viewHolder.banner, 300, 300);
            convertView.setTag(viewHolder);
        } else {//不是第一次，从viewHolder中取
            // Every row this adapter hands out is built above with a holder tag, so the cast holds
            // for recycled rows.
            viewHolder = (TopicViewHolder) convertView.getTag();
        }
        TopicInfo bean = list.get(position);
        // A null topic returns the row untouched, so a recycled row still shows the banner and
        // title of the topic it last showed.
        if (bean == null) {
            return convertView;
        }
        ImageLoader.getInstance().loadImage(viewHolder.banner, bean.getBanner());
        // A topic titled Tanks is shown as #Tanks#.
        viewHolder.title.setText("#"+bean.getTitle()+"#");
        return convertView;
    }

    private class TopicViewHolder {
        CustomImageView banner;
        TextView title;
    }
}
