package com.app.micaihu.view.newsdetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseFragment;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频页里的视频列表：首页可由页面直接带入，滑到底部时分页加载，点击条目交给 onVideoClick
 */
public abstract class VideoPageListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, View.OnClickListener {

    protected final List<NewsEntity> items = new ArrayList<>();
    protected VideoAdapter adapter;
    protected ListView listView;
    private TextView stateText;
    private View rootView;
    protected int page = 1;
    private boolean loading;
    private boolean noMore;
    /**
     * 页面已带入首页数据
     */
    private boolean firstPageSet;

    /**
     * 请求第 page 页，结果交给 onPageLoaded / onPageError
     */
    protected abstract void requestPage(int page);

    protected abstract void onVideoClick(NewsEntity entity);

    /**
     * 页面带入的首页数据
     */
    public void setNewsList(List<NewsEntity> list) {
        firstPageSet = true;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        page = 1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateState(null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
            listView = (ListView) rootView.findViewById(R.id.lv_video_list);
            stateText = (TextView) rootView.findViewById(R.id.tv_video_list_state);
            stateText.setOnClickListener(this);
            adapter = new VideoAdapter(items, getActivity());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnScrollListener(this);
            if (firstPageSet && !items.isEmpty()) {
                updateState(null);
            } else {
                loadData(true);
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected void loadData(boolean refresh) {
        if (loading) {
            return;
        }
        if (refresh) {
            page = 1;
            noMore = false;
        }
        loading = true;
        if (items.isEmpty() && stateText != null) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.loading);
        }
        requestPage(page);
    }

    protected void onPageLoaded(List<NewsEntity> list) {
        loading = false;
        if (!isAdded()) {
            return;
        }
        if (page == 1) {
            items.clear();
        }
        if (list == null || list.isEmpty()) {
            noMore = true;
            if (page > 1) {
                page--;
            }
        } else {
            items.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateState(null);
    }

    protected void onPageError(String msg) {
        loading = false;
        if (page > 1) {
            page--;
        }
        if (isAdded()) {
            updateState(TextUtils.isEmpty(msg) ? getString(R.string.neterror) : msg);
        }
    }

    /**
     * 列表为空时显示提示（错误信息或空数据），否则隐藏
     */
    private void updateState(String error) {
        if (stateText == null) {
            return;
        }
        if (items.isEmpty()) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(TextUtils.isEmpty(error) ? getString(R.string.vidoe_empty) : error);
        } else {
            stateText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof NewsEntity) {
            onVideoClick((NewsEntity) item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.tv_video_list_state && items.isEmpty()) {
            loadData(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && !noMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            page++;
            loadData(false);
        }
    }

    @Override
    public void onDestroy() {
        HttpClient.cancelByTag(simpleName);
        super.onDestroy();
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
            ImageView thumb = (ImageView) convertView.findViewById(R.id.iv_video_thumb);
            TextView period = (TextView) convertView.findViewById(R.id.tv_video_period);
            TextView title = (TextView) convertView.findViewById(R.id.tv_video_title);
            TextView playCount = (TextView) convertView.findViewById(R.id.tv_video_playcount);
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
