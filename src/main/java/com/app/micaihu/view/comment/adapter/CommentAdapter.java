package com.app.micaihu.view.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.comment.ChildComment;
import com.app.micaihu.bean.comment.NormalComment;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.CommentEditManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.view.comment.CommentCallback;
import com.app.micaihu.view.comment.SecondaryCommentDetailActivity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.util.view.expression.view.BiaoQinTextView;

import java.util.List;

/**
 * 帖子/动态的评论列表：分组标题(热门评论/最新评论)、评论、暂无评论(null)三种行。
 * 一级评论列表点击评论进入该评论的详情(楼中楼)，二级评论列表点击评论则直接回复；
 * 自己的评论可删除。
 */
public class CommentAdapter extends BaseListAdapter<NormalComment> implements View.OnClickListener {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_EMPTY = 2;
    /** 每条评论下最多预览的回复数 */
    private static final int MAX_CHILD = 2;
    /** 打开评论详情的请求码，详情页返回时带回是否点过赞 */
    public static final int REQUEST_DETAIL = 1;

    /** 列表开头的热门评论数 */
    public int hotCount;
    private final Activity activity;
    /** 是否为新闻评论(否则为帖子/话题评论) */
    private final boolean isArticle;
    /** 是否为二级评论列表(某条评论的回复) */
    private final boolean isSecondary;
    /** 最后点开详情的评论 */
    private NormalComment selectedComment;
    private OnCommentActionListener onCommentActionListener;

    /**
     * 评论列表上的操作
     */
    public interface OnCommentActionListener {
        /** 删除了一条评论 */
        void onCommentDecrease();
    }

    /**
     * 一级评论列表
     *
     * @param isArticle 是否为新闻评论
     */
    public CommentAdapter(List<NormalComment> list, Activity activity, boolean isArticle) {
        super(list, activity);
        this.activity = activity;
        this.isArticle = isArticle;
        this.isSecondary = false;
    }

    /**
     * 二级评论列表(某条评论下的回复)
     */
    public CommentAdapter(List<NormalComment> list, Activity activity) {
        super(list, activity);
        this.activity = activity;
        this.isArticle = false;
        this.isSecondary = true;
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.onCommentActionListener = listener;
    }

    /**
     * 最后点开详情的评论(详情页返回时据此更新赞数)
     */
    public NormalComment getSelectedComment() {
        return selectedComment;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        NormalComment comment = getItem(position);
        if (comment == null) {
            return TYPE_EMPTY;
        }
        return TextUtils.isEmpty(comment.getCommentTitle()) ? TYPE_COMMENT : TYPE_TITLE;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_COMMENT;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_comment_empty, parent, false);
            }
            return convertView;
        }
        NormalComment comment = getItem(position);
        if (type == TYPE_TITLE) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_news_comment_title, parent, false);
            }
            ((TextView) convertView).setText(comment.getCommentTitle());
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment, parent, false);
            holder = new ViewHolder(convertView);
            holder.headView.setOnClickListener(this);
            holder.nickNameView.setOnClickListener(this);
            holder.laudLayout.setOnClickListener(this);
            holder.messageView.setOnClickListener(this);
            holder.childLayout.setOnClickListener(this);
            holder.deleteView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().loadAvatar(holder.headView, comment.getHeadPic());
        holder.nickNameView.setText(comment.getNickName());
        if (TextUtils.isEmpty(comment.getRankIcon())) {
            holder.rankIconView.setVisibility(View.GONE);
        } else {
            holder.rankIconView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(holder.rankIconView, comment.getRankIcon());
        }
        holder.rankNameView.setText(comment.getRankName());
        holder.armyGroupView.setText(comment.getArmyGroupInfo());
        holder.timeView.setText(comment.getPublishTime());
        holder.messageView.setPicText(comment.getContent());
        int praise = NumberUtils.parseInt(comment.getPraiseNum(), 0);
        holder.laudCountView.setText(praise > 0 ? String.valueOf(praise) : context.getString(R.string.common_zan));
        if (LaudManager.getInstance().isLauded(comment.getICommentId(), true)) {
            holder.laudCountView.setEnabled(false);
            holder.laudLayout.setTag(Boolean.TRUE);
        } else {
            holder.laudCountView.setEnabled(true);
            holder.laudLayout.setTag(comment);
        }
        boolean isMine = UserManager.getInstance().isLogin()
                && TextUtils.equals(UserManager.getInstance().getUserInfo().getUid(), comment.getUid());
        holder.deleteView.setVisibility(isMine ? View.VISIBLE : View.GONE);
        holder.headView.setTag(R.id.tag_first, comment);
        holder.nickNameView.setTag(R.id.tag_first, comment);
        holder.messageView.setTag(R.id.tag_first, comment);
        holder.childLayout.setTag(R.id.tag_first, comment);
        holder.deleteView.setTag(R.id.tag_first, comment);
        bindChildren(holder, comment);
        return convertView;
    }

    /**
     * 评论下预览几条回复，回复更多时显示"查看全部N条回复"
     */
    private void bindChildren(ViewHolder holder, NormalComment comment) {
        LinearLayout childLayout = holder.childLayout;
        List<ChildComment> children = comment.getChildList();
        // 预览行之外的视图是"查看全部"
        while (childLayout.getChildCount() > 1) {
            childLayout.removeViewAt(0);
        }
        if (isSecondary || children == null || children.isEmpty()) {
            childLayout.setVisibility(View.GONE);
            return;
        }
        childLayout.setVisibility(View.VISIBLE);
        int shown = 0;
        for (int i = 0; i < children.size() && shown < MAX_CHILD; i++) {
            ChildComment child = children.get(i);
            if (child == null) {
                continue;
            }
            BiaoQinTextView childView = (BiaoQinTextView) inflater.inflate(R.layout.item_comment_child, childLayout, false);
            StringBuilder text = new StringBuilder(TextUtils.isEmpty(child.getNickName()) ? "" : child.getNickName());
            if (!TextUtils.isEmpty(child.getpNickName())) {
                text.append(context.getString(R.string.comment_reply_to)).append(child.getpNickName());
            }
            text.append(": ").append(child.getContent() == null ? "" : child.getContent());
            childView.setPicText(text);
            childLayout.addView(childView, shown);
            shown++;
        }
        int total = Math.max(NumberUtils.parseInt(comment.getChildNum(), 0), children.size());
        if (total > shown) {
            holder.childMoreView.setVisibility(View.VISIBLE);
            holder.childMoreView.setText(context.getString(R.string.comment_reply_more, String.valueOf(total)));
        } else {
            holder.childMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_laud_container) {
            LaudManager.getInstance().laud((FrameLayout) v, null);
            return;
        }
        Object tag = v.getTag(R.id.tag_first);
        if (!(tag instanceof NormalComment)) {
            return;
        }
        NormalComment comment = (NormalComment) tag;
        switch (v.getId()) {
            case R.id.comment_usericon:
            case R.id.comment_username:
                MyHomepageDynamicActivity.start(activity, comment.getUid());
                break;
            case R.id.comment_delete:
                deleteComment(comment);
                break;
            case R.id.comment_message:
            case R.id.comment_child_list:
                if (isSecondary) {
                    reply(comment);
                } else {
                    openDetail(comment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开评论详情(该评论的全部回复)
     */
    private void openDetail(NormalComment comment) {
        selectedComment = comment;
        Intent intent = new Intent(activity, SecondaryCommentDetailActivity.class);
        intent.putExtra("parameter1", comment.getNewsId());
        intent.putExtra("parameter2", comment.getICommentId());
        intent.putExtra(SecondaryCommentDetailActivity.MODE_FIRST, isArticle);
        activity.startActivityForResult(intent, REQUEST_DETAIL);
    }

    /**
     * 回复某条回复，成功后插到列表里该条之后
     */
    private void reply(final NormalComment comment) {
        CommentEditManager.getInstance().showSecondaryReplyDialog(activity, activity.getClass().getSimpleName(),
                comment.getNewsId(), comment, new CommentCallback() {
                    @Override
                    public void onCommentAdded(NormalComment newComment) {
                        if (newComment == null || list == null) {
                            return;
                        }
                        int index = list.indexOf(comment);
                        list.add(index < 0 ? list.size() : index + 1, newComment);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onFinish() {
                    }
                }, comment.getNewsOrTopic(), true);
    }

    /**
     * 删除自己的评论
     */
    private void deleteComment(final NormalComment comment) {
        CommentEditManager.getInstance().showDeleteConfirm(activity, comment, new CommentCallback() {
            @Override
            public void onCommentAdded(NormalComment result) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showToast(AppApplication.getInstance().getString(R.string.common_delete_suc));
                if (list != null) {
                    list.remove(comment);
                }
                notifyDataSetChanged();
                if (onCommentActionListener != null) {
                    onCommentActionListener.onCommentDecrease();
                }
            }

            @Override
            public void onError(VolleyError error) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showToast(AppApplication.getInstance().getString(R.string.common_delete_failure));
            }

            @Override
            public void onFinish() {
                DialogManager.getInstance().showLoading(activity,
                        AppApplication.getInstance().getString(R.string.common_deleteing));
            }
        }, false);
    }

    private static class ViewHolder {
        final CustomImageView headView;
        final TextView nickNameView;
        final CustomImageView rankIconView;
        final TextView rankNameView;
        final TextView armyGroupView;
        final TextView timeView;
        final FrameLayout laudLayout;
        final TextView laudCountView;
        final BiaoQinTextView messageView;
        final LinearLayout childLayout;
        final TextView childMoreView;
        final TextView deleteView;

        ViewHolder(View view) {
            headView = view.findViewById(R.id.comment_usericon);
            nickNameView = view.findViewById(R.id.comment_username);
            rankIconView = view.findViewById(R.id.comment_rank);
            rankNameView = view.findViewById(R.id.comment_rank_name);
            armyGroupView = view.findViewById(R.id.tvArmyGroupInfo);
            timeView = view.findViewById(R.id.comment_time);
            laudLayout = view.findViewById(R.id.fl_laud_container);
            laudCountView = view.findViewById(R.id.comment_zan);
            messageView = view.findViewById(R.id.comment_message);
            childLayout = view.findViewById(R.id.comment_child_list);
            childMoreView = view.findViewById(R.id.comment_child_more);
            deleteView = view.findViewById(R.id.comment_delete);
        }
    }
}
