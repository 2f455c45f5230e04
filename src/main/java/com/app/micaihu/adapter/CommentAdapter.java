package com.app.micaihu.adapter;

import android.app.Activity;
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
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.CommentCallback;
import com.app.micaihu.utils.CommentManager;
import com.app.micaihu.utils.LaudManager;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.util.view.expression.view.BiaoQinTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章评论列表：分组标题(精彩评论/最新评论)与评论，评论下显示楼中楼回复
 */
public class CommentAdapter extends BaseListAdapter<NewsComment> implements View.OnClickListener {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_COMMENT = 1;
    /** 每条评论下最多显示的回复数 */
    private static final int MAX_CHILD = 3;

    /** 热门评论数量 */
    public int hotCount;
    private final Activity activity;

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
            holder.timeView = convertView.findViewById(R.id.comment_time);
            holder.laudLayout.setOnClickListener(this);
            holder.messageView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().loadAvatar(holder.headView, comment.getHeadPic());
        holder.nickNameView.setText(comment.getNickName());
        holder.messageView.setPicText(comment.getContent());
        holder.messageView.setTag(R.id.tag_first, comment);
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
        bindChildren(holder.childLayout, comment.getChildList());
        return convertView;
    }

    private void bindChildren(LinearLayout childLayout, List<NewsComment> children) {
        childLayout.removeAllViews();
        if (children == null || children.isEmpty()) {
            childLayout.setVisibility(View.GONE);
            return;
        }
        childLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < children.size() && i < MAX_CHILD; i++) {
            NewsComment child = children.get(i);
            if (child == null) {
                continue;
            }
            BiaoQinTextView childView = (BiaoQinTextView) inflater.inflate(R.layout.item_news_child_comment, childLayout, false)
                    .findViewById(R.id.comment_message);
            ((ViewGroup) childView.getParent()).removeView(childView);
            StringBuilder text = new StringBuilder(TextUtils.isEmpty(child.getNickName()) ? "" : child.getNickName());
            if (!TextUtils.isEmpty(child.getReplyType()) && !TextUtils.isEmpty(child.getpNickName())) {
                text.append(" ").append(child.getReplyType()).append(" ").append(child.getpNickName());
            }
            text.append(": ").append(child.getContent() == null ? "" : child.getContent());
            childView.setPicText(text);
            childView.setTag(R.id.tag_first, child);
            childView.setOnClickListener(this);
            childLayout.addView(childView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_laud) {
            LaudManager.getInstance().laud((FrameLayout) v, null);
        } else if (v.getTag(R.id.tag_first) instanceof NewsComment) {
            reply((NewsComment) v.getTag(R.id.tag_first));
        }
    }

    /**
     * 回复评论，成功后显示在该评论的回复中
     */
    private void reply(final NewsComment comment) {
        CommentManager.getInstance().showCommentDialog(activity, null, comment.getArticleId(), comment,
                new CommentCallback() {
                    @Override
                    public void commentStart() {
                    }

                    @Override
                    public void commentSuccess(NewsComment newComment) {
                        if (newComment == null) {
                            return;
                        }
                        List<NewsComment> children = comment.getChildList();
                        if (children == null) {
                            children = new ArrayList<>();
                            comment.setChildList(children);
                        }
                        children.add(0, newComment);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void commentFail(VolleyError error) {
                    }
                });
    }

    private static class ViewHolder {
        CustomImageView headView;
        TextView nickNameView;
        FrameLayout laudLayout;
        TextView laudCountView;
        BiaoQinTextView messageView;
        LinearLayout childLayout;
        TextView timeView;
    }
}
