package com.app.micaihu.view.main.msgcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseSwipeMenuListActivity;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.message.NewEditorRmdBean;
import com.app.micaihu.listener.RequestCallback;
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
        requestDataWithParams("https://api.service.example/my/editorRecommend", type, params, new RequestCallback<DataBean<ArrayList<NewEditorRmdBean>>>() {

            @Override
            public void onStart() {
                super.onStart();
                if (items == null || items.isEmpty()) {
                    loadView.showLoading(null);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (!clear) {
                    page--;
                }
                showStatus(TYPE_ERROR, getString(R.string.neterror_click));
            }

            @Override
            public void onSuccess(DataBean<ArrayList<NewEditorRmdBean>> bean) {
                if (!bean.noError()) {
                    if (!clear) {
                        page--;
                    }
                    showStatus(TYPE_ERROR, bean.getNnderstoodMsg());
                    return;
                }
                List<NewEditorRmdBean> list = bean.getData();
                if (items == null) {
                    items = new ArrayList<>();
                }
                if (clear) {
                    items.clear();
                }
                if (list != null) {
                    items.addAll(list);
                }
                if (adapter == null) {
                    adapter = new EditorRecommendAdapter(items, EditorRecommendActivity.this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (list == null || list.isEmpty()) {
                    if (!clear) {
                        page--;
                    }
                    showStatus(TYPE_EMPTY, getString(R.string.msg_list_nomore));
                } else {
                    updateFooter(false, null);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 整行由EditorRecommendAdapter处理点击
    }
}
