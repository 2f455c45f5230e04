package com.app.micaihu.view.user.userinfo.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.app.micaihu.activity.PagedListFragment;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.infor.UserHomePageNavBean;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.HttpClient;
import com.app.utils.scrollablelayout.helper.ScrollableHelperView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人主页中的列表页：参数为 tab（parameter1）和主页用户 id（parameter2），
 * 首页数据可由主页直接带入，滑到底部时分页加载
 */
public abstract class UserHomeListFragment<T> extends PagedListFragment<T> implements ScrollableHelperView {

    protected UserHomePageNavBean navBean;
    protected String toUid;

    protected static Bundle buildArguments(UserHomePageNavBean nav, String toUid) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("parameter1", nav);
        bundle.putString("parameter2", toUid);
        return bundle;
    }

    /**
     * @return 分页接口地址
     */
    protected abstract String getListUrl();

    /**
     * @return DataBean&lt;ArrayList&lt;T&gt;&gt; 的类型
     */
    protected abstract Type getListType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            navBean = (UserHomePageNavBean) args.getSerializable("parameter1");
            toUid = args.getString("parameter2");
        }
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    protected void requestPage(int page) {
        HashMap<String, String> params = new HashMap<>();
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        }
        params.put("toUid", toUid == null ? "" : toUid);
        if (navBean != null && navBean.getNavType() != null) {
            params.put("navType", navBean.getNavType());
        }
        params.put("page", String.valueOf(page));
        HttpClient.request(getListUrl(), getListType(), simpleName, params, new RequestCallback<DataBean<ArrayList<T>>>() {
            @Override
            public void onError(VolleyError error) {
                onPageError(null);
            }

            @Override
            public void onSuccess(DataBean<ArrayList<T>> result) {
                if (result.noError()) {
                    onPageLoaded(result.getData());
                } else {
                    onPageError(result.getFailureMsg());
                }
            }
        });
    }
}
