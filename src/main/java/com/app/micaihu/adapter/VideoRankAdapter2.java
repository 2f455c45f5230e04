/*
 * Fills ranked video rows from VideoRankEntity items with title, period, first thumbnail and play
 * count, plus a rank badge chosen by position. Rows are reused through a holder kept in the view
 * tag, and an analytics exposure event is sent on every bind.
 */
package com.app.micaihu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.news.VideoRankEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;

import java.util.List;

public class VideoRankAdapter2 extends BaseListAdapter<VideoRankEntity> {
  public VideoRankAdapter2(List<VideoRankEntity> list, Context context) {
    super(list, context);
  }

  @Override
  public View getItemView(int position, View view, ViewGroup viewGroup) {
    VideoRankHolder holder;
    if (null == view) {
      view = inflater.inflate(R.layout.item_video_rank, null);
      holder = new VideoRankHolder(view);
      view.setTag(holder);
    } else {
      holder = (VideoRankHolder) view.getTag();
    }

    // Sent before the null check and on each getItemView call, so scrolling back over a row counts
    // it again.
    StatService.onEvent(context, "article_exposed", "视频榜_视频", 1);
    VideoRankEntity entity = list.get(position);
    if (entity == null) {
      return view;
    }
    holder.titleView.setText(entity.getArticleTitle());
    holder.timeView.setText(entity.getPeriod());
    // Only the first thumbnail is loaded; with none, the image view keeps what a recycled row
    // held.
    if (entity.getArticleThumb() != null && entity.getArticleThumb().length > 0) {
      ImageLoader.getInstance().loadImage(holder.logoView, entity.getArticleThumb()[0]);
    }

    holder.countView.setText(entity.getClickNum() + "播放");
    // Both badge views are reset on every bind because a recycled row may come from either branch
    // below.
    holder.rankNumView.setVisibility(View.INVISIBLE);
    holder.rankImageView.setVisibility(View.VISIBLE);
    if (position == 0) {
      holder.rankImageView.setImageResource(R.drawable.game_ranking_a);
    } else if (position == 1) {
      holder.rankImageView.setImageResource(R.drawable.game_ranking_b);
    } else if (position == 2) {
      holder.rankImageView.setImageResource(R.drawable.game_ranking_c);
    } else {
      holder.rankNumView.setVisibility(View.VISIBLE);
      holder.rankImageView.setVisibility(View.INVISIBLE);
      holder.rankNumView.setText("" + (position + 1));
    }
    return view;
  }

  class VideoRankHolder {

    private TextView titleView;
    private TextView timeView;
    private TextView countView;
    private TextView rankNumView;
    private ImageView rankImageView;
    private CustomImageView logoView;

    public VideoRankHolder(View view) {
      titleView = view.findViewById(R.id.video_title);
      timeView = view.findViewById(R.id.video_time);
      countView = view.findViewById(R.id.video_count);
      rankNumView = view.findViewById(R.id.tv_rank_num);
      rankImageView = view.findViewById(R.id.iv_rank_num);
      logoView = view.findViewById(R.id.video_logo);
    }
  }
}
