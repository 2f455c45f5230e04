package com.app.micaihu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.comment.NewsComment;
import com.app.micaihu.bean.comment.NormalComment;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.CommentEditManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.view.comment.SecondaryCommentDetailActivity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.util.view.expression.view.BiaoQinTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章评论列表：分组标题(精彩评论/最新评论)与评论，评论下显示楼中楼回复(ChildCommentAdapter)；
 * 点击评论进入该评论的详情(回复与点赞的人)，自己的评论可删除
 */
public class CommentAdapter extends BaseListAdapter<NewsComment> implements View.OnClickListener {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_COMMENT = 1;
    /** 每条评论下最多显示的回复数 */
    private static final int MAX_CHILD = 3;

    /** 热门评论数量 */
    public int hotCount;
    private final Activity activity;
    /** 楼中楼里回复后刷新 */
    private final DataSetObserver childObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommentAdapter(List<NewsComment> list, Activity activity) {
        super(list, activity);
        this.activity = activity;
    }

    /**
     * 点赞状态可能已变化，重新显示
     */
    public void refreshState() {
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        NewsComment comment = getItem(position);
        return comment == null || TextUtils.isEmpty(comment.getId()) ? TYPE_TITLE : TYPE_COMMENT;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        NewsComment comment = getItem(position);
        if (getItemViewType(position) == TYPE_TITLE) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_news_comment_title, parent, false);
            }
            ((TextView) convertView).setText(comment == null ? "" : comment.getCommentTypeName());
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_comment, parent, false);
            holder = new ViewHolder();
            holder.headView = convertView.findViewById(R.id.comment_head);
            holder.nickNameView = convertView.findViewById(R.id.comment_nickname);
            holder.laudLayout = convertView.findViewById(R.id.comment_laud);
            holder.laudCountView = convertView.findViewById(R.id.comment_laud_count);
            holder.messageView = convertView.findViewById(R.id.comment_message);
            holder.childLayout = convertView.findViewById(R.id.comment_child_list);
            holder.childMoreView = convertView.findViewById(R.id.comment_child_more);
            holder.timeView = convertView.findViewById(R.id.comment_time);
            holder.deleteView = convertView.findViewById(R.id.comment_delete);
            holder.laudLayout.setOnClickListener(this);
            holder.messageView.setOnClickListener(this);
            holder.headView.setOnClickListener(this);
            holder.nickNameView.setOnClickListener(this);
            holder.childMoreView.setOnClickListener(this);
            holder.deleteView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().loadAvatar(holder.headView, comment.getHeadPic());
        holder.nickNameView.setText(comment.getNickName());
        holder.messageView.setPicText(comment.getContent());
        holder.messageView.setTag(R.id.tag_first, comment);
        holder.headView.setTag(R.id.tag_first, comment);
        holder.nickNameView.setTag(R.id.tag_first, comment);
        holder.childMoreView.setTag(R.id.tag_first, comment);
        holder.deleteView.setTag(R.id.tag_first, comment);
        boolean isMine = UserManager.getInstance().isLogin()
                && TextUtils.equals(UserManager.getInstance().getUserInfo().getUid(), comment.getUid());
        holder.deleteView.setVisibility(isMine ? View.VISIBLE : View.GONE);
        holder.timeView.setText(comment.getPublishTime());
        int praise = NumberUtils.parseInt(comment.getPraiseNum(), 0);
        holder.laudCountView.setText(praise > 0 ? String.valueOf(praise) : context.getString(R.string.common_zan));
        if (LaudManager.getInstance().isLauded(comment.getId(), true)) {
            holder.laudCountView.setEnabled(false);
            holder.laudLayout.setTag(Boolean.TRUE);
        } else {
            holder.laudCountView.setEnabled(true);
            holder.laudLayout.setTag(comment);
        }
        bindChildren(holder, comment);
        return convertView;
    }

    /**
     * 评论下预览几条回复(名字点开主页，内容点开回复)，回复更多时显示"查看全部N条回复"
     */
    private void bindChildren(ViewHolder holder, NewsComment comment) {
        LinearLayout childLayout = holder.childLayout;
        List<NewsComment> children = comment.getChildList();
        childLayout.removeAllViews();
        if (children == null || children.isEmpty()) {
            childLayout.setVisibility(View.GONE);
            holder.childMoreView.setVisibility(View.GONE);
            return;
        }
        childLayout.setVisibility(View.VISIBLE);
        ChildCommentAdapter childAdapter = new ChildCommentAdapter(children, activity);
        childAdapter.registerDataSetObserver(childObserver);
        for (int i = 0; i < childAdapter.getCount() && i < MAX_CHILD; i++) {
            childLayout.addView(childAdapter.getView(i, null, childLayout));
        }
        int total = Math.max(NumberUtils.parseInt(comment.getChildNum(), 0), children.size());
        if (total > MAX_CHILD) {
            holder.childMoreView.setVisibility(View.VISIBLE);
            holder.childMoreView.setText(context.getString(R.string.comment_reply_more, String.valueOf(total)));
        } else {
            holder.childMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_laud) {
            LaudManager.getInstance().laud((FrameLayout) v, null);
            return;
        }
        if (!(v.getTag(R.id.tag_first) instanceof NewsComment)) {
            return;
        }
        NewsComment comment = (NewsComment) v.getTag(R.id.tag_first);
        switch (v.getId()) {
            case R.id.comment_head:
            case R.id.comment_nickname:
                MyHomepageDynamicActivity.start(activity, comment.getUid());
                break;
            case R.id.comment_delete:
                deleteComment(comment);
                break;
            default:
                openDetail(comment);
                break;
        }
    }

    /**
     * 打开评论详情(该评论的全部回复和点赞的人)
     */
    private void openDetail(NewsComment comment) {
        Intent intent = new Intent(activity, SecondaryCommentDetailActivity.class);
        intent.putExtra("parameter1", comment.getArticleId());
        intent.putExtra("parameter2", comment.getId());
        intent.putExtra(SecondaryCommentDetailActivity.MODE_FIRST, true);
        activity.startActivity(intent);
    }

    /**
     * 确认后删除自己的评论
     */
    private void deleteComment(final NewsComment comment) {
        Map<String, String> info = new HashMap<>();
        info.put("title", context.getString(R.string.comment_del_title));
        info.put("desc", context.getString(R.string.comment_del_msg));
        info.put("btnPosi", context.getString(R.string.common_confirm));
        info.put("btnNega", context.getString(R.string.common_cancel));
        DialogManager.getInstance().setListener(new DialogManager.ActivityStateListener() {
            @Override
            public void onPositive() {
                CommentEditManager.getInstance().deleteComment(comment.getArticleId(), comment.getId(), comment.getType(),
                        new com.app.micaihu.view.comment.CommentCallback() {
                            @Override
                            public void onCommentAdded(NormalComment result) {
                                DialogManager.getInstance().dismissLoading();
                                ToastUtil.showToast(context.getString(R.string.common_delete_suc));
                                list.remove(comment);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(VolleyError error) {
                                DialogManager.getInstance().dismissLoading();
                                ToastUtil.showToast(context.getString(R.string.common_delete_failure));
                            }

                            @Override
                            public void onFinish() {
                                DialogManager.getInstance().showLoading(activity, context.getString(R.string.common_deleteing));
                            }
                        }, "");
            }

            @Override
            public void onNegative() {
            }
        });
        DialogManager.getInstance().show(activity, info);
    }

    private static class ViewHolder {
        CustomImageView headView;
        TextView nickNameView;
        FrameLayout laudLayout;
        TextView laudCountView;
        BiaoQinTextView messageView;
        LinearLayout childLayout;
        TextView childMoreView;
        TextView timeView;
        TextView deleteView;
    }
}
