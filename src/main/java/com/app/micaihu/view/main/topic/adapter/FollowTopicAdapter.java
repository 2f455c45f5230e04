/*
 * List adapter for followed topics. getItemViewType sorts rows into two kinds: a null topic
 * becomes an empty placeholder layout, and any other topic becomes a row with its title in '#'
 * marks, its post count and a container with one PostItemView per non-null post. getItemView
 * inflates or reuses rows and keeps a FollowViewHolder as the row's tag. The adapter is also the
 * click listener given to each PostItemView. A click on a PostItemView opens post detail; a click
 * on any other view opens the image viewer from URL and index tags stored on that view.
 */
package com.app.micaihu.view.main.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.topic.FllowTopic;
import com.app.micaihu.bean.topic.PostBean;
import com.app.micaihu.custom.view.dataview.PostItemView;
import com.app.micaihu.view.main.topic.PostDetailActivity;
import com.app.micaihu.view.newsdetail.ImageShowActivity;
import com.app.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowTopicAdapter extends BaseListAdapter<FllowTopic> implements View.OnClickListener {

    public FollowTopicAdapter(List<FllowTopic> items, Context context) {
        super(items, context);
    }

    /**
     * Sends the URL list as "parameter1" and the start index as "parameter2". The transition call
     * casts context to Activity, so this adapter must be built with an Activity context.
     */
    private void openImages(ArrayList<String> urls, int index) {
        Intent localIntent = new Intent(context, ImageShowActivity.class);
        localIntent.putStringArrayListExtra("parameter1", urls);
        localIntent.putExtra("parameter2", index);
        localIntent.setClass(context, ImageShowActivity.class);
        context.startActivity(localIntent);
        ((Activity) context).overridePendingTransition(R.anim.base_alpha_in, R.anim.base_slide_remain);
    }

    private class FollowViewHolder {
        TextView title;
        ViewGroup commentsContainer;
        TextView postCount;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        FllowTopic item = list.get(position);
        int type = getItemViewType(position);

        FollowViewHolder viewHolder = null;
        if (null == convertView) {//第一次，完全初始化
            // Type 0 is TOPIC_FLUSH_TYPE, the null-topic case. Its layout gets no holder or tag
            // and is returned at once.
            if (type == 0) {
                convertView = inflater.inflate(R.layout.layout_fllowtopic_empty, null);
                return convertView;
            } else {
                viewHolder = new FollowViewHolder();
                convertView = inflater.inflate(R.layout.item_topic_fllow, null);
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.commentsContainer = convertView.findViewById(R.id.framelayout);
                viewHolder.postCount = convertView.findViewById(R.id.postCount);
                convertView.setTag(viewHolder);
            }
        } else {//不是第一次，可以考虑从viewHolder中取，要是失败，就在进行初始化
            // A recycled placeholder row is returned as it is. This relies on the list handing
            // back only views of the same type, which getViewTypeCount and getItemViewType make
            // possible.
            if (type == TOPIC_FLUSH_TYPE) {
                return convertView;
            }
            viewHolder = (FollowViewHolder) convertView.getTag();
            // A recycled row with no holder tag is rebuilt from scratch rather than cast, so the
            // code below always has a filled holder.
            if (null == viewHolder) {//若是没有取到，就在进行初始化
                viewHolder = new FollowViewHolder();
                convertView = inflater.inflate(R.layout.item_topic_fllow, null);
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.commentsContainer = convertView.findViewById(R.id.framelayout);
                viewHolder.postCount = convertView.findViewById(R.id.postCount);
                convertView.setTag(viewHolder);
            }

        }
        // A reused row may have been hidden earlier, so it is made visible before binding.
        if (convertView.getVisibility() == View.GONE) {
            convertView.setVisibility(View.VISIBLE);
        }
        // A topic titled Tanks is shown as #Tanks#, and a comment count of 12 as 12 followed by
        // the post label.
        viewHolder.title.setText("#" + item.getTitle() + "#");

        viewHolder.postCount.setText(item.getCommentNum() + "帖子");
        if (item.getCmtList() != null && item.getCmtList().size() > 0) {
            // The container of a recycled row still holds the previous topic's post views, so they
            // are cleared before new ones are added.
            viewHolder.commentsContainer.removeAllViews();
            for (int i = 0; i < item.getCmtList().size(); i++) {
                // Null posts are skipped, so the container can hold fewer views than the list has
                // entries.
                if(item.getCmtList().get(i) == null) {
                    continue;
                }
                // Each post view gets this adapter as its click listener, so its clicks arrive in
                // onClick below.
                PostItemView view = new PostItemView(context,this);
                view.setData(item.getCmtList().get(i));
                viewHolder.commentsContainer.addView(view);
            }
            viewHolder.commentsContainer.setVisibility(View.VISIBLE);
        } else {
            // With a null or empty post list the container is hidden, which also hides any views
            // left in it from earlier.
            viewHolder.commentsContainer.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static final int TOPIC_FLUSH_TYPE = 0;// 空的帖子列表
    public static final int TOPIC_POST_TYPE = 1;// 帖子


    @Override
    public int getViewTypeCount() {
        // Two types, matching the values 0 and 1 that getItemViewType returns. The list requires
        // every type value to be below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null entry maps to the placeholder type; every other topic is a post row.
        FllowTopic item = list.get(position);
        if (item == null) {
            return TOPIC_FLUSH_TYPE;
        } else {
            return TOPIC_POST_TYPE;
        }
    }


    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if(view instanceof PostItemView) {
            PostBean post = ((PostItemView)view).getPostBean();
            Intent intent = new Intent(context, PostDetailActivity.class);
            // A post view with no bean shows a "post deleted" toast and opens nothing.
            if (post == null) {
                ToastUtil.showToast("此贴子已被删除");
                return;
            }
            // The detail screen gets the topic id as "parameter1" and the post id as "parameter2".
            intent.putExtra("parameter1", post.getTopicId());
            intent.putExtra("parameter2", post.getId());
            context.startActivity(intent);
        }else{
            // Any clicked view that is not a post view must carry an ArrayList of URL strings
            // under tag_first and an Integer index under tag_secong, or these casts fail.
            openImages((ArrayList<String>) view.getTag(R.id.tag_first), (Integer) view.getTag(R.id.tag_secong));
        }
    }
}
