package com.app.micaihu.view.newsdetail.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.activity.PagedListFragment;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.utils.GlideImageLoader;

import java.util.List;

/**
 * 视频页里的视频列表：首页可由页面直接带入，滑到底部时分页加载，点击条目交给 onVideoClick
 */
public abstract class VideoPageListFragment extends PagedListFragment<NewsEntity> {

    protected abstract void onVideoClick(NewsEntity entity);

    /**
     * 页面带入的首页数据
     */
    public void setNewsList(List<NewsEntity> list) {
        setFirstPage(list);
    }

    @Override
    protected BaseListAdapter<NewsEntity> createAdapter(List<NewsEntity> list) {
        return new VideoAdapter(list, getActivity());
    }

    @Override
    protected int getEmptyText() {
        return R.string.vidoe_empty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof NewsEntity) {
            onVideoClick((NewsEntity) item);
        }
    }

    /**
     * 视频条目：封面（带时长）、标题、播放次数
     */
    static class VideoAdapter extends BaseListAdapter<NewsEntity> {

        VideoAdapter(List<NewsEntity> list, android.content.Context context) {
            super(list, context);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_video_page, parent, false);
            }
            ImageView thumb = convertView.findViewById(R.id.iv_video_thumb);
            TextView period = convertView.findViewById(R.id.tv_video_period);
            TextView title = convertView.findViewById(R.id.tv_video_title);
            TextView playCount = convertView.findViewById(R.id.tv_video_playcount);
            NewsEntity entity = list.get(position);
            if (entity == null) {
                return convertView;
            }
            title.setText(entity.getArticleTitle());
            period.setText(entity.getPeriod());
            period.setVisibility(TextUtils.isEmpty(entity.getPeriod()) ? View.GONE : View.VISIBLE);
            playCount.setText(entity.getClickNum());
            String[] thumbs = entity.getArticleThumb();
            GlideImageLoader.loadBitmap(thumbs != null && thumbs.length > 0 ? thumbs[0] : null, thumb);
            return convertView;
        }
    }
}
