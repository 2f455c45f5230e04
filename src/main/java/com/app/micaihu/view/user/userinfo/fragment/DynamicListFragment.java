package com.app.micaihu.view.user.userinfo.fragment;

import com.app.micaihu.bean.infor.UserHomePageNavBean;

/**
 * 个人主页：动态（navType 5，含获得勋章等）
 */
public class DynamicListFragment extends NewsListFragment {

    public static DynamicListFragment newInstance(UserHomePageNavBean nav, String toUid) {
        DynamicListFragment fragment = new DynamicListFragment();
        fragment.setArguments(buildArguments(nav, toUid));
        return fragment;
    }

    @Override
    protected String getListUrl() {
        return "http://api.homepage.example/my/personalDynamic";
    }
}
