/*
 * Binds NewsEntity rows into a ranking-style list showing title, time, first thumbnail and comment
 * count. On every row bind it reports an "article_exposed" event through Baidu Mobile Statistics.
 * The rank widgets get the same fixed visibility on every row: number text invisible, icon
 * visible, number frame gone, spacer visible.
 */
package com.app.micaihu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;

import java.util.List;

public class VideoRankAdapter extends BaseListAdapter<NewsEntity> {

    public VideoRankAdapter(List<NewsEntity> dataList, Context context) {
        super(dataList, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and reused through the tag on recycled rows.
        VideoRankViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_rank, null);
            holder = new VideoRankViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoRankViewHolder) convertView.getTag();
        }
        // Fires on every getItemView call, including re-binds while scrolling, and before the null
        // check, so null rows are counted too.
        StatService.onEvent(context, "article_exposed", "内容榜_文章", 1);
        NewsEntity data = list.get(position);
        if (data == null) {
            return convertView;
        }
        holder.titleView.setText(data.getArticleTitle());
        holder.timeView.setText(data.getArticleTime());
        // Only the first thumbnail is loaded; with no thumbnails, a recycled row keeps whatever
        // image it showed before.
        if (data.getArticleThumb() != null && data.getArticleThumb().length > 0) {
            ImageLoader.getInstance().loadImage(holder.logoView, data
                .getArticleThumb()[0]);
        }
        // For example, a count of "12" is shown as "12评论".
        holder.countView.setText(data.getCommentNum() + "评论");
        // These four visibility calls run on every bind, so recycled rows never keep a different
        // rank layout.
        holder.rankNumText.setVisibility(View.INVISIBLE);
        holder.rankIcon.setVisibility(View.VISIBLE);
        holder.rankNumFrame.setVisibility(View.GONE);
        holder.spacer.setVisibility(View.VISIBLE);

        return convertView;
    }

    class VideoRankViewHolder {
        private TextView titleView, timeView, countView, rankNumText;
        private ImageView rankIcon;
        private CustomImageView logoView;
        private FrameLayout rankNumFrame;
        private Space spacer;

        public VideoRankViewHolder(View convertView) {
            titleView = convertView.findViewById(R.id.video_title);
            timeView = convertView.findViewById(R.id.video_time);
            countView = convertView.findViewById(R.id.video_count);
            rankNumText = convertView.findViewById(R.id.tv_rank_num);
            rankIcon = convertView.findViewById(R.id.iv_rank_num);
            logoView = convertView.findViewById(R.id.video_logo);
            rankNumFrame = convertView.findViewById(R.id.rank_num);
            spacer = convertView.findViewById(R.id.space);
        }
    }
}
