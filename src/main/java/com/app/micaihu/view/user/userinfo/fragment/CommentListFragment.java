package com.app.micaihu.view.user.userinfo.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.MyComment;
import com.app.micaihu.bean.infor.UserHomePageNavBean;
import com.app.micaihu.bean.news.NewsEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页：评论（navType 0），点击打开被评论的文章
 */
public class CommentListFragment extends UserHomeListFragment<MyComment> {

    public static CommentListFragment newInstance(UserHomePageNavBean nav, String toUid) {
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(buildArguments(nav, toUid));
        return fragment;
    }

    /**
     * 主页接口带回的第一页
     */
    public void setCommentList(List<MyComment> commentList) {
        if (commentList != null) {
            setFirstPage(commentList);
        }
    }

    @Override
    protected String getListUrl() {
        return "http://api.homepage.example/my/personalComment";
    }

    @Override
    protected Type getListType() {
        return new TypeToken<DataBean<ArrayList<MyComment>>>() {
        }.getType();
    }

    @Override
    protected BaseListAdapter<MyComment> createAdapter(List<MyComment> list) {
        return new CommentAdapter(list, getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyComment comment = adapter.getItem(position);
        if (comment == null || TextUtils.isEmpty(comment.getArticleId())) {
            return;
        }
        NewsEntity entity = new NewsEntity();
        entity.setArticleId(comment.getArticleId());
        entity.setArticleType(comment.getArticleType());
        entity.setArticleTitle(comment.getArticleTitle());
        entity.setGameId(comment.getGameId());
        NewsRouter.openArticle(entity, getActivity(), "9");
    }

    static class CommentAdapter extends BaseListAdapter<MyComment> {

        CommentAdapter(List<MyComment> list, Context context) {
            super(list, context);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_userhome_comment, parent, false);
            }
            TextView content = convertView.findViewById(R.id.tv_userhome_comment);
            TextView article = convertView.findViewById(R.id.tv_userhome_title);
            TextView time = convertView.findViewById(R.id.tv_userhome_time);
            MyComment comment = list.get(position);
            content.setText(comment.getComment());
            if (!TextUtils.isEmpty(comment.getParentContent())) {
                article.setText("//@" + (comment.getpNickName() == null ? "" : comment.getpNickName()) + "：" + comment.getParentContent());
            } else {
                article.setText(comment.getArticleTitle());
            }
            time.setText(comment.getPublishTime());
            return convertView;
        }
    }
}
