package com.app.micaihu.view.user.userinfo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.infor.UserHomePageNavBean;
import com.app.micaihu.bean.news.NewsEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页：动态（navType 5，含获得勋章等）
 */
public class DynamicListFragment extends UserHomeListFragment<NewsEntity> {

    public static DynamicListFragment newInstance(UserHomePageNavBean nav, String toUid) {
        DynamicListFragment fragment = new DynamicListFragment();
        fragment.setArguments(buildArguments(nav, toUid));
        return fragment;
    }

    @Override
    protected String getListUrl() {
        return "http://api.homepage.example/my/personalDynamic";
    }

    @Override
    protected Type getListType() {
        return new TypeToken<DataBean<ArrayList<NewsEntity>>>() {
        }.getType();
    }

    @Override
    protected BaseListAdapter<NewsEntity> createAdapter(List<NewsEntity> list) {
        return new NewsListFragment.NewsAdapter(list, getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsEntity entity = adapter.getItem(position);
        if (entity != null) {
            NewsRouter.openArticle(entity, getActivity(), "9");
        }
    }
}
