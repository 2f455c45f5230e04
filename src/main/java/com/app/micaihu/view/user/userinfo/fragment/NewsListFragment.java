package com.app.micaihu.view.user.userinfo.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.infor.UserHomePageNavBean;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.utils.GlideImageLoader;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页：文章 / 视频 / 图集等（navType 1-4）
 */
public class NewsListFragment extends UserHomeListFragment<NewsEntity> {

    public static NewsListFragment newInstance(UserHomePageNavBean nav, String toUid) {
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(buildArguments(nav, toUid));
        return fragment;
    }

    /**
     * 主页接口带回的第一页
     */
    public void setNewsList(List<NewsEntity> newsList) {
        if (newsList != null) {
            setFirstPage(newsList);
        }
    }

    @Override
    protected String getListUrl() {
        return "http://api.homepage.example/my/personalNews";
    }

    @Override
    protected Type getListType() {
        return new TypeToken<DataBean<ArrayList<NewsEntity>>>() {
        }.getType();
    }

    @Override
    protected BaseListAdapter<NewsEntity> createAdapter(List<NewsEntity> list) {
        return new NewsAdapter(list, getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsEntity entity = adapter.getItem(position);
        if (entity != null) {
            NewsRouter.openArticle(entity, getActivity(), "9");
        }
    }

    static class NewsAdapter extends BaseListAdapter<NewsEntity> {

        NewsAdapter(List<NewsEntity> list, android.content.Context context) {
            super(list, context);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_userhome_news, parent, false);
            }
            ImageView thumb = convertView.findViewById(R.id.iv_userhome_thumb);
            TextView title = convertView.findViewById(R.id.tv_userhome_title);
            TextView time = convertView.findViewById(R.id.tv_userhome_time);
            NewsEntity entity = list.get(position);
            title.setText(entity.getArticleTitle());
            time.setText(entity.getArticleTime());
            String[] thumbs = entity.getArticleThumb();
            if (thumbs != null && thumbs.length > 0) {
                thumb.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefault(thumbs[0], thumb);
            } else {
                thumb.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
