package com.app.micaihu.view.newsdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListActivity;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.PariseBean;
import com.app.micaihu.bean.comment.PariseList;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.view.newsdetail.adapter.PariseAdapter;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞的人：一条评论(或帖子)的点赞用户列表，点击用户打开其主页。
 * parameter1 为评论所属的文章/话题ID(帖子本身为"0")，parameter2 为评论(帖子)ID
 */
public class CommentPariseActivity extends BaseListActivity<PariseBean> {

    private String articleId;
    private String commentId;
    /** 点赞人数等提示 */
    private TextView noticeView;

    @Override
    protected void initHeaderView() {
        articleId = getIntent().getStringExtra("parameter1");
        commentId = getIntent().getStringExtra("parameter2");
        setHeadTitle(getString(R.string.comment_parise_title));
        noticeView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_news_comment_title, null);
        noticeView.setVisibility(View.GONE);
        listView.getRefreshableView().addHeaderView(noticeView, null, false);
    }

    @Override
    protected void loadData(final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId == null ? "" : articleId);
        params.put("commentId", commentId == null ? "" : commentId);
        params.put("page", page + "");
        RequestCallback<DataBean<PariseList>> callback = new RequestCallback<DataBean<PariseList>>() {
            @Override
            public void onStart() {
                super.onStart();
                setViewState(STATE_LOADING, null);
            }

            @Override
            public void onError(VolleyError error) {
                setViewState(STATE_FAIL, AppApplication.getInstance().getString(R.string.neterror_click));
            }

            @Override
            public void onSuccess(DataBean<PariseList> info) {
                if (!info.noError()) {
                    setViewState(STATE_FAIL_MSG, info.getMsg());
                    return;
                }
                PariseList data = info.getData();
                List<PariseBean> users = data == null ? null : data.getPraiseList();
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                if (refresh) {
                    dataList.clear();
                }
                if (users != null) {
                    for (PariseBean user : users) {
                        // 过滤指定用户
                        if (user != null && !LaudManager.getInstance().isFilteredUser(user.getUid())) {
                            dataList.add(user);
                        }
                    }
                }
                if (data != null && data.getNotice() != null && data.getNotice().length() > 0) {
                    noticeView.setText(data.getNotice());
                    noticeView.setVisibility(View.VISIBLE);
                }
                if (adapter == null) {
                    adapter = new PariseAdapter(dataList, CommentPariseActivity.this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (dataList.isEmpty()) {
                    loadView.showEmpty();
                    listView.onRefreshComplete();
                } else {
                    setViewState(STATE_SUCCESS, null);
                }
            }
        };
        requestDataWithParams("http://api.news-app.example/comment/praiseList",
                new TypeToken<DataBean<PariseList>>() {
                }.getType(), params, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof PariseBean) {
            MyHomepageDynamicActivity.start(this, ((PariseBean) item).getUid());
        }
    }
}
