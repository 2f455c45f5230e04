/*
 * Renders second-level replies as a list whose rows show a publish time and a message built from
 * up to three highlighted spans: the author nickname, an optional reply-target nickname, and the
 * content. Each span carries a click tag in a parallel list. A span click opens a user homepage
 * for a uid tag, or the reply dialog for the comment tag. A click on the row also opens the dialog
 * for that row's comment. A successful reply from the dialog is inserted at the top of this
 * adapter's list, and rows flagged hidden are removed while being bound.
 */
package com.app.micaihu.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.comment.NewsComment;
import com.app.micaihu.listener.CommentCallback;
import com.app.micaihu.utils.CommentManager;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.app.utils.util.view.span.SpanClickHandler.SpanItemClickListener;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级回复的适配器
 */
public class ChildCommentAdapter extends BaseListAdapter<NewsComment> implements View.OnClickListener, SpanItemClickListener {
    public ChildCommentAdapter(List<NewsComment> dataList, Activity context) {
        super(dataList, context);
    }

    /**
     * Created once on first use and shared by every dialog this adapter opens, so every successful
     * reply lands in this adapter's list.
     */
    private CommentCallback commentCallback;

    private void sendComment(NewsComment item) {
        if (item == null) {
            return;
        }
        if (commentCallback == null) {
            commentCallback = new CommentCallback() {
                @Override
                public void commentSuccess(NewsComment newsComment) {
                    if (newsComment == null) {
                        return;
                    }
                    // The new reply goes to index 0 so it shows first; the fail and start
                    // callbacks do nothing.
                    list.add(0, newsComment);
                    notifyDataSetChanged();
                }

                @Override
                public void commentFail(VolleyError error) {

                }

                @Override
                public void commentStart() {

                }
            };
        }
        // The item is passed as the reply target, along with its article id; the constructor takes
        // an Activity, so the cast matches what was stored.
        CommentManager.getInstance().showCommentDialog((Activity) context, null, item.getArticleId(), item, commentCallback);
    }


    @Override
    public void onSpanClick(int index, ArrayList<Object> clickItems) {
        if (clickItems == null) {
            return;
        }
        // The tag list sizes come from getItemView: 2 when there is no reply type (author uid,
        // comment), 3 when there is one (author uid, target uid, comment); any other size is
        // ignored.
        if(clickItems.size()==2){
            //两项时 第一项是用户uid 第二项是评论
            if (index == 0) {
                String toUid = clickItems.get(0).toString();
                MyHomepageDynamicActivity.start(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), toUid);
            }else {
                // Any index other than 0 is treated as the content span, which carries the
                // NewsComment itself.
                sendComment((NewsComment) clickItems.get(1));
            }
        }
        else if (clickItems.size() == 3) {
            if (index == 0) {
                String toUid = clickItems.get(0).toString();
                MyHomepageDynamicActivity.start(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), toUid);
            }
            else if (index == 1) {
                String toUid = clickItems.get(1).toString();
                MyHomepageDynamicActivity.start(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), toUid);
            }
            else  {
                // Index 2 or higher maps to the content span and its NewsComment tag.
                sendComment((NewsComment) clickItems.get(2));
            }
        }

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ChildCommentAdapter.CommentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_child_comment, null);
            holder = new ChildCommentAdapter.CommentViewHolder();

            holder.parentLayout = convertView.findViewById(R.id.comment_parentlayout);
            holder.timeView = convertView.findViewById(R.id.comment_time);

            holder.messageView = convertView.findViewById(R.id.comment_message);

            // The listener is attached only when the view is created; the comment it acts on is
            // refreshed on every bind through the tag set below.
            holder.parentLayout.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ChildCommentAdapter.CommentViewHolder) convertView.getTag();
        }
        NewsComment data = list.get(position);

        // A null item hides the row instead of skipping it, because a view must still be returned.
        if (data == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        // Recycled views may come from a hidden null row, so visibility must be restored before
        // binding.
        if (convertView.getVisibility() == View.GONE) {
            convertView.setVisibility(View.VISIBLE);
        }
        // A hidden item is removed and the item that shifts into this position is bound instead.
        // If the hidden item was last (e.g. position 2 of 3), the bounds check fails and the
        // removed item is still bound. The shifted-in item is not rechecked for null or isHide.
        if (data.isHide) {
            list.remove(position);
            notifyDataSetChanged();
            if (position >= 0 && position < list.size()) {
                data = list.get(position);
            }
        }

        // onClick reads this tag back to find which comment the row belongs to.
        holder.parentLayout.setTag(R.id.tag_first, data);

        holder.timeView.setText(data.getPublishTime());

        // The three lists are parallel: index i holds the span text, its color and its click tag.
        ArrayList spanItemTagList = new ArrayList<>();
        ArrayList<Integer> spanItemColorList = new ArrayList<>();

        ArrayList<Object> clickTagList = new ArrayList<>();

        spanItemTagList.add(data.getNickName() + ": ");
        spanItemColorList.add(Color.parseColor("#546a93"));
        clickTagList.add(data.getUid());


        // A non-empty reply type adds a middle span made of the type text, the parent nickname and
        // a trailing space, with the parent uid as its tag. This makes the tag list 3 long.
        String t = data.getReplyType();
        if (!TextUtils.isEmpty(t)) {
            spanItemTagList.add(t + data.getpNickName() + " ");
            spanItemColorList.add(Color.parseColor("#546a93"));
            clickTagList.add(data.getpUid());
        }
        spanItemTagList.add(data.getContent());
        spanItemColorList.add(Color.parseColor("#ff333333"));
        // The content span's tag is the comment object, which onSpanClick casts back to
        // NewsComment.
        clickTagList.add(data);

        holder.messageView.setHighlightSpans(spanItemTagList, spanItemColorList, clickTagList, this);


        return convertView;
    }

    private class CommentViewHolder {
        TextView timeView;
        BiaoQinTextView messageView;
        View parentLayout;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.comment_parentlayout) {
            NewsComment item = null;
            // If the cast fails, item stays null and sendComment returns without opening the
            // dialog.
            try {
                item = (NewsComment) view.getTag(R.id.tag_first);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendComment(item);
        }

    }
}
