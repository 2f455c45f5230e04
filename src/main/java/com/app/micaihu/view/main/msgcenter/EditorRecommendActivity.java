package com.app.micaihu.view.main.msgcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.activity.BaseSwipeMenuListActivity;
import com.app.micaihu.activity.SwipeMenuPageCallback;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.message.NewEditorRmdBean;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.main.msgcenter.adapter.EditorRecommendAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 虎哥推荐：小编推荐的文章列表
 * <p>
 * title_name 标题
 */
public class EditorRecommendActivity extends BaseSwipeMenuListActivity<NewEditorRmdBean> {

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title_name");
        setHeadTitle(TextUtils.isEmpty(title) ? getString(R.string.editor_recommend_title) : title);
    }

    @Override
    protected void setupAdapter() {
    }

    @Override
    protected void loadData(final boolean clear) {
        if (clear) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        } else {
            params.put("uid", "0");
        }
        params.put("page", String.valueOf(page));

        Type type = new TypeToken<DataBean<ArrayList<NewEditorRmdBean>>>() {
        }.getType();
        requestDataWithParams("https://api.service.example/my/editorRecommend", type, params, new SwipeMenuPageCallback<ArrayList<NewEditorRmdBean>, NewEditorRmdBean>(this, clear) {
            @Override
            protected List<NewEditorRmdBean> getList(ArrayList<NewEditorRmdBean> data) {
                return data;
            }

            @Override
            protected BaseListAdapter<NewEditorRmdBean> createAdapter(List<NewEditorRmdBean> items) {
                return new EditorRecommendAdapter(items, EditorRecommendActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 整行由EditorRecommendAdapter处理点击
    }
}
