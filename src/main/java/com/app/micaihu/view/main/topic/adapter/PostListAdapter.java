/*
 * List adapter for topic posts. getItemViewType maps each entry to one of three row types: null
 * entries, filtered users and unknown ctypes get an invisible placeholder, ctype "100" gets a
 * refresh hint, and ctype "1" gets a full post row. For post rows, PostViewHolder finds the child
 * views once, sizes them and registers this adapter as their click listener. bindPost then fills
 * them and stores the bean in view tags. onClick reads those tags back to open the author's page,
 * give a laud, open the detail screen or open the image viewer. currentPost remembers the last
 * post opened this way, and updateCurrentPost writes new counts into that post or removes it.
 */
package com.app.micaihu.view.main.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.comment.NormalComment;
import com.app.micaihu.bean.speak.IAttUser;
import com.app.micaihu.bean.topic.PostItemBean;
import com.app.micaihu.custom.view.AttentionView;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.ImageAspectListener;
import com.app.micaihu.utils.CommentEditManager;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.view.army.activity.ArmyDetailActivity;
import com.app.micaihu.view.army.activity.ArmyMedalListActivity;
import com.app.micaihu.view.comment.CommentCallback;
import com.app.micaihu.view.main.topic.PostDetailActivity;
import com.app.micaihu.view.newsdetail.ImageShowActivity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.util.view.DrawableLeftTextCenterTextView;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.StringUtils;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends BaseListAdapter<PostItemBean> implements
        View.OnClickListener {

    /**
     * These values are the row type ids. They must stay in the range 0 to getViewTypeCount() minus
     * 1, which is 0 to 2 here.
     */
    public static final int TOPIC_FLUSH_TYPE = 0;// 空的帖子列表
    public static final int TOPIC_POST_TYPE = 1;// 帖子
    public static final int TOPIC_FLUSH_POST_TYPE = 2;// 帖子列表刷新提示
    private boolean isTop;
    /**
     * Set when a post's detail or author page is opened from a click. Read by openCommentDialog
     * and updateCurrentPost, which act on whichever post was opened last.
     */
    private PostItemBean currentPost;
    /**
     * Created on first use in openCommentDialog and then reused for every later dialog.
     */
    private CommentCallback commentCallback;
    /**
     * A value of "1" logs comment and click statistics under the 推荐 label; any other value, null
     * included, logs them under 精华. It is also passed to the detail screen under indexTypeKey.
     */
    private String from;
    private int imageSize = 140;

    public PostListAdapter(List<PostItemBean> items, Context context, boolean isTop, String from) {
        super(items, context);
        this.from = from;
        this.isTop = isTop;
        // The default of 140 is replaced here, before any PostViewHolder exists, so every
        // thumbnail gets this computed square size.
        imageSize = (int) LayoutUtils.calculateItemSize(context, 3f, 30f);
    }

    /**
     * Acts only when the view's tag_first holds a PostItemBean. bindPost sets that tag on the row,
     * container, title, expand link and comment area, and that bean becomes currentPost.
     */
    private void openPostDetail(View view, boolean openComment) {
        com.app.micaihu.utils.EventLogger.logEvent("topiclist_click", "话题");
        if (view.getTag(R.id.tag_first) != null && view.getTag(R.id.tag_first) instanceof PostItemBean) {
            currentPost = (PostItemBean) view.getTag(R.id.tag_first);
            String postId = currentPost.getId();
            Intent intent = new Intent();
            intent.putExtra("parameter1", postId);
            intent.putExtra(MiscConstants.ExtraKeys.indexTypeKey, from);
            // The seeComment flag is added only for a click on the comment area; row, title and
            // expand clicks leave it out.
            if (openComment) {
                intent.putExtra("seeComment", true);
            }
            // The reply and praise counts are passed as the strings held in the bean, which can be
            // empty or null.
            intent.putExtra("COMMENT_SUM", currentPost.getReplyNum());
            intent.putExtra("PARISE_SUM", currentPost.getPraiseNum());
            intent.putExtra(MiscConstants.ExtraKeys.eventValueKey, "话题");
            intent.setClass(context, PostDetailActivity.class);
            Activity activity = (Activity) context;
            // Request code 10001 sends the result to the hosting Activity, and the cast means
            // context must be an Activity.
            activity.startActivityForResult(intent, 10001);
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }

    /**
     * Returns without a dialog when no post has been opened yet.
     */
    private void openCommentDialog() {
        if (currentPost == null) {
            return;
        }
        if (commentCallback == null) {
            commentCallback = new CommentCallback() {
                @Override
                public void onCommentAdded(NormalComment bean) {
                    // The reply count is parsed with 0 as the fallback, so "12" becomes "13", and
                    // an empty or non-numeric count becomes "1". Because the callback reads
                    // currentPost when it fires, the increment goes to whichever post is current
                    // at that moment.
                    int count = NumberUtils.parseInt(currentPost.getReplyNum(), 0);
                    count++;
                    currentPost.setReplyNum("" + count);
                    notifyDataSetChanged();
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onError(VolleyError error) {

                }
            };
        }
        CommentEditManager.getInstance().showReplyDialog((Activity) context, "", currentPost.getNewsId(), currentPost, commentCallback, false, false);
    }


    /**
     * Rebinds every part of a post row from one bean. It runs on fresh and recycled rows alike, so
     * each view state is set both ways here rather than left from an earlier post.
     */
    private void bindPost(View view, PostViewHolder viewHolder, PostItemBean bean) {
        view.setVisibility(View.VISIBLE);
        viewHolder.attention.setTag(bean);
        viewHolder.attention.setEventValue("话题");
        // A successful follow reaches attentionListener, which broadcasts the change over
        // EventBus.
        viewHolder.attention.setSucessListener(attentionListener);
        ImageLoader.getInstance().loadAvatar(viewHolder.headPic, bean.getHeadPic());
        viewHolder.nickName.setText(bean.getNickName());
        viewHolder.publishTime.setText(bean.getPublishTime());
        bindCounts(viewHolder, bean.getReplyNum(), bean.getPraiseNum());
        // A post counts as already lauded only if LaudManager reports it and its praise count
        // parses above 0. In that case the praise layout is tagged Boolean.TRUE instead of the
        // bean, and the count view is disabled.
        if (LaudManager.getInstance().isLauded(bean.getId(), true) && NumberUtils.parseInt(bean.getPraiseNum(), 0) > 0) {
            viewHolder.praiseCount.setEnabled(false);
            viewHolder.praiseLayout.setTag(Boolean.TRUE);
        } else {
            viewHolder.praiseCount.setEnabled(true);
            viewHolder.praiseLayout.setTag(bean);
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setPicText(bean.getContent());
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }
        // The expand link appears when the content, measured on one line with the content paint,
        // is wider than five screen widths. On a 1080-pixel screen that means over 5400 pixels of
        // text.
        if (!TextUtils.isEmpty(bean.getContent()) && viewHolder.paint.measureText(bean.getContent()) > LayoutUtils.getScreenWidth() * 5) {
            viewHolder.expandAll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.expandAll.setVisibility(View.GONE);
        }
        // Keeps the expand link hidden whenever the content view is hidden.
        if (viewHolder.content.getVisibility() == View.GONE) {
            viewHolder.expandAll.setVisibility(View.GONE);
        }
        bindImages(viewHolder, bean.getImgList());
        ImageLoader.getInstance().loadImage(viewHolder.rankIcon, bean.getRankIcon());
        if (StringUtils.isEmpty(bean.getHonourPic())) {
            viewHolder.honourPic.setVisibility(View.GONE);
        } else {
            viewHolder.honourPic.setVisibility(View.VISIBLE);
            GlideImageLoader.loadBitmap(bean.getHonourPic(), viewHolder.honourPic);
        }
        viewHolder.rankName.setText(bean.getRankName());
        viewHolder.armyGroupInfo.setText(bean.getArmyGroupInfo());
        if (TextUtils.isEmpty(bean.getTitle())) {
            viewHolder.title.setVisibility(View.GONE);
        } else {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(bean.getTitle());
        }
        // The nickname and avatar use the plain tag, which the author-page click reads with
        // getTag(). The views that open the detail screen use tag_first, which openPostDetail
        // reads. The comment area gets both.
        viewHolder.nickName.setTag(bean);
        viewHolder.headPic.setTag(bean);
        viewHolder.commentLayout.setTag(bean);
        viewHolder.commentLayout.setTag(R.id.tag_first, bean);
        viewHolder.expandAll.setTag(R.id.tag_first, bean);
        viewHolder.container.setTag(R.id.tag_first, bean);
        view.setTag(R.id.tag_first, bean);
        viewHolder.title.setTag(R.id.tag_first, bean);
        // New listeners are attached on every bind and capture this bean, so a recycled row opens
        // pages for its current post. The medal list opens only when the post has a non-empty uid.
        viewHolder.honourPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(bean.getUid())) {
                    Intent intent = new Intent(context, ArmyMedalListActivity.class);
                    intent.putExtra(MiscConstants.ExtraKeys.toUidKey, bean.getUid());
                    com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
                }
            }
        });
        viewHolder.armyGroupInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The army detail page needs both a uid and a group id; if either is empty the
                // click does nothing.
                if (!StringUtils.isEmpty(bean.getUid())
                        && !StringUtils.isEmpty(bean.getGid())) {
                    Intent intent = new Intent(context, ArmyDetailActivity.class);
                    intent.putExtra(MiscConstants.ExtraKeys.toUidKey, bean.getUid());
                    intent.putExtra(MiscConstants.ExtraKeys.idKey, bean.getGid());
                    com.blankj.utilcode.util.ActivityUtils.startActivity(intent);

                }

            }
        });
    }


    /**
     * One image shows a single large thumbnail, with an aspect listener that can later show the
     * long-picture label. Two or more images show the three-slot grid, and the third slot is
     * hidden when there are exactly two.
     */
    private void bindImages(PostViewHolder viewHolder, List<String> imgList) {
        if (imgList != null && imgList.size() > 0) {
            viewHolder.imageContainer.setVisibility(View.VISIBLE);
            if (imgList.size() == 1) {
                viewHolder.bigThumb.setVisibility(View.VISIBLE);
                viewHolder.imageContainer3.setVisibility(View.GONE);
                ImageLoader.getInstance().loadImageWithListener(viewHolder.bigThumb, imgList.get(0), viewHolder.bigThumbLoader);
            } else {
                viewHolder.bigThumb.setVisibility(View.GONE);
                viewHolder.imageContainer3.setVisibility(View.VISIBLE);
                viewHolder.thumb0.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(viewHolder.thumb0, imgList.get(0));
                viewHolder.thumb1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(viewHolder.thumb1, imgList.get(1));
                if (imgList.size() > 2) {
                    viewHolder.thumb2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(viewHolder.thumb2, imgList.get(2));
                } else {
                    viewHolder.thumb2.setVisibility(View.GONE);
                }
            }
            // Above three images the total is shown; for example, 5 images fill three slots and
            // show 5图.
            if (imgList.size() > 3) {
                viewHolder.imageCount.setText(imgList.size() + "图");
                viewHolder.imageCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageCount.setVisibility(View.GONE);
            }
            // Every thumbnail carries the whole list, so onClick opens the viewer at the index of
            // the slot tapped. The cast there needs this list to be an ArrayList at runtime.
            viewHolder.thumb0.setTag(imgList);
            viewHolder.thumb1.setTag(imgList);
            viewHolder.thumb2.setTag(imgList);
            viewHolder.bigThumb.setTag(imgList);
        } else {
            // A null or empty list hides the whole image area.
            viewHolder.imageContainer.setVisibility(View.GONE);
        }
    }

    private void openImageShow(ArrayList<String> allurls, int curindex) {
        Intent localIntent = new Intent(context, ImageShowActivity.class);
        localIntent.putStringArrayListExtra("parameter1", allurls);
        localIntent.putExtra("parameter2", curindex);
        localIntent.setClass(context, ImageShowActivity.class);
        // The viewer starts only when context is an Activity; with any other context nothing
        // happens.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context instanceof Activity) {
            context.startActivity(localIntent);
            ((Activity) context).overridePendingTransition(R.anim.base_alpha_in, R.anim.base_slide_remain);
        }
    }

    /**
     * An empty count or exactly "0" shows the plain label instead of a number. For example, "0"
     * shows the comment label and "23" shows 23. Other strings are shown as they are.
     */
    private void bindCounts(PostViewHolder viewHolder, String replyCount, String paiseCount) {
        if (TextUtils.isEmpty(replyCount) || TextUtils.equals("0", replyCount)) {//评论数为0，需要替换对应的标题
            viewHolder.commentCount.setText(AppApplication.getInstance().getString(R.string.comment));
        } else {
            viewHolder.commentCount.setText(replyCount);
        }
        if (TextUtils.isEmpty(paiseCount) || TextUtils.equals("0", paiseCount)) {//点赞数为0，需要替换对应的标题
            viewHolder.praiseCount.setText(AppApplication.getInstance().getString(R.string.common_zan));
        } else {
            viewHolder.praiseCount.setText(paiseCount);
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        PostItemBean item = list.get(position);
        // Logged on every call, so each time a row is built or rebound counts as one exposure.
        com.app.micaihu.utils.EventLogger.logEvent("topiclist_exposed", "话题");
        int type = getItemViewType(position);
        PostViewHolder viewHolder;
        // New rows are inflated per type, and only post rows get a PostViewHolder and a bind.
        if (convertView == null) {
            switch (type) {
                case TOPIC_FLUSH_POST_TYPE:// 话题刷新文章提示
                    convertView = inflater.inflate(R.layout.item_newslist_flush, null);
                    break;
                case TOPIC_POST_TYPE:// 文章
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, null);
                    viewHolder = new PostViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    bindPost(convertView, viewHolder, item);
                    break;
                case TOPIC_FLUSH_TYPE:// 默认情况的话题
                default:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_gone, null);
                    // The EmptyHolder tag marks placeholder rows, which are never rebound.
                    convertView.setTag(new EmptyHolder());
                    break;
            }
        } else {
            // Only recycled post rows are rebound. Hint and placeholder rows show nothing
            // item-specific, and the cast relies on the list reusing rows only within the same
            // type.
            if (type == TOPIC_POST_TYPE) {// 文章
                viewHolder = (PostViewHolder) convertView.getTag();
                bindPost(convertView, viewHolder, item);
            }
        }

        return convertView;
    }

    /**
     * A marker tag for placeholder rows; it holds no views.
     */
    class EmptyHolder {

    }

    /**
     * Built once per inflated post row. It finds the child views, gives the three thumbnails the
     * square imageSize, and makes the adapter the click listener for the avatar, nickname,
     * thumbnails, counts, expand link, title and the row itself.
     */
    class PostViewHolder {
        LinearLayout container;
        CustomImageView headPic;
        TextView nickName;
        TextView publishTime;
        BiaoQinTextView content;
        CustomImageView thumb0;
        CustomImageView thumb1;
        CustomImageView thumb2;
        CustomImageView bigThumb;
        TextView imageCount;
        DrawableLeftTextCenterTextView commentCount;
        DrawableLeftTextCenterTextView praiseCount;
        FrameLayout commentLayout;
        FrameLayout.LayoutParams layoutParams;
        ImageAspectListener bigThumbLoader;
        TextView expandAll;
        TextPaint paint;
        LinearLayout imageContainer3;
        FrameLayout imageContainer;
        TextView title;
        TextView rankName;
        TextView armyGroupInfo;
        AttentionView attention;
        CustomImageView rankIcon;
        FrameLayout praiseLayout;
        CustomImageView honourPic;
        ImageAspectListener.AspectCallback bigThumbListener;

        PostViewHolder(View view) {
            container = view.findViewById(R.id.ll_item_post);
            headPic = view.findViewById(R.id.civ_headpic);
            nickName = view.findViewById(R.id.tv_nickname);
            publishTime = view.findViewById(R.id.tv_publishtime);
            content = view.findViewById(R.id.tv_postcontent);
            expandAll = view.findViewById(R.id.tv_allcontent);
            armyGroupInfo = view.findViewById(R.id.tvArmyGroupInfo);
            imageContainer = view.findViewById(R.id.fl_imagecontainer);
            imageContainer3 = view.findViewById(R.id.ll_image_container3);
            thumb0 = view.findViewById(R.id.civ_thumb0);
            thumb1 = view.findViewById(R.id.civ_thumb1);
            thumb2 = view.findViewById(R.id.civ_thumb2);
            LayoutUtils.setViewSize(thumb0, imageSize, imageSize);
            LayoutUtils.setViewSize(thumb1, imageSize, imageSize);
            LayoutUtils.setViewSize(thumb2, imageSize, imageSize);
            bigThumb = view.findViewById(R.id.civ_big_thumb);
            imageCount = view.findViewById(R.id.tv_num);
            commentCount = view.findViewById(R.id.tv_commentnum);
            praiseCount = view.findViewById(R.id.tv_good);
            commentLayout = view.findViewById(R.id.fl_comment);
            praiseLayout = view.findViewById(R.id.fl_laud);
            // commentCount and praiseCount share one LayoutParams object set to half the screen
            // width, so on a 1080-pixel screen each is 540 pixels wide.
            layoutParams = (FrameLayout.LayoutParams) commentCount.getLayoutParams();
            layoutParams.width = LayoutUtils.getScreenWidth() / 2;
            commentCount.setLayoutParams(layoutParams);
            praiseCount.setLayoutParams(layoutParams);
            commentLayout.setOnClickListener(PostListAdapter.this);
            praiseLayout.setOnClickListener(PostListAdapter.this);
            headPic.setOnClickListener(PostListAdapter.this);
            nickName.setOnClickListener(PostListAdapter.this);
            bigThumb.setOnClickListener(PostListAdapter.this);
            thumb0.setOnClickListener(PostListAdapter.this);
            thumb1.setOnClickListener(PostListAdapter.this);
            thumb2.setOnClickListener(PostListAdapter.this);
            expandAll.setOnClickListener(PostListAdapter.this);
            view.setOnClickListener(PostListAdapter.this);
            bigThumbLoader = new ImageAspectListener<>(bigThumb);
            title = view.findViewById(R.id.tv_posttitle);
            rankName = view.findViewById(R.id.tv_rankname);
            attention = view.findViewById(R.id.tv_attention);
            rankIcon = view.findViewById(R.id.civ_rank);
            honourPic = view.findViewById(R.id.ivHonourPic);
            title.setOnClickListener(PostListAdapter.this);
            // When the large thumbnail's aspect ratio is extreme, the image count view is reused
            // to show the long-picture label; otherwise it is hidden.
            bigThumbListener = new ImageAspectListener.AspectCallback() {
                @Override
                public void onAspectResolved(CustomImageView imageView, boolean isExtremeRatio) {
                    if (isExtremeRatio) {
                        imageCount.setVisibility(View.VISIBLE);
                        imageCount.setText(AppApplication.getInstance().getString(R.string.longpic));
                    } else {
                        imageCount.setVisibility(View.GONE);
                    }
                }
            };
            bigThumbLoader.setCallback(bigThumbListener);
            // The content view's paint is kept so bindPost can measure text width without looking
            // it up on each bind.
            paint = content.getPaint();
        }
    }

    @Override

    public int getViewTypeCount() {
        // Three types, matching the three constants returned by getItemViewType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        PostItemBean bean = list.get(position);
        // Checks run in order: null entry, then filtered user, then ctype. A filtered user's post
        // is therefore always a placeholder, whatever its ctype.
        if (bean == null) {
            return TOPIC_FLUSH_TYPE;
        }
        if (LaudManager.getInstance().isFilteredUser(bean.getUid())) {
            return TOPIC_FLUSH_TYPE;
        }
        String ctype = bean.getCtype();
        // ctype is switched on directly, so it must be non-null here. For example, "100" gives the
        // hint row, "1" gives a post row and "2" gives a placeholder.
        switch (ctype) {
            case "100":
                return TOPIC_FLUSH_POST_TYPE;
            case "1":// 帖子
                return TOPIC_POST_TYPE;
            default:
                return TOPIC_FLUSH_TYPE;
        }
    }

    /**
     * Does nothing when no post has been opened. For example, count 5 and commentCount 3 set the
     * praise count to "5" and the reply count to "3". With isDetete set, the post is removed from
     * the list by equality and the counts are ignored.
     */
    public void updateCurrentPost(int count, int commentCount, boolean isDetete) {
        if (currentPost != null) {
            if (isDetete) {
                list.remove(currentPost);
            } else {
                currentPost.setPraiseNum("" + count);
                currentPost.setReplyNum("" + commentCount);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Broadcasts a Bundle with type 1, the follow type as "parameter1" and the target uid as
     * "parameter2". A null result sends nothing.
     */
    private AttentionView.SuccessListener attentionListener = new AttentionView.SuccessListener() {
        @Override
        public void onSuccess(IAttUser result) {
            if (result != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("parameter1", result.getIAttType());
                bundle.putString("parameter2", result.getIToUid());
                EventBus.getDefault().post(bundle);
            }

        }
    };

    /**
     * Dispatches by view id. Each branch relies on the tags that bindPost and bindImages put on
     * that view.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_nickname:
            case R.id.civ_headpic:
                try {
                    // The plain tag on the avatar and nickname is the bean. A failed cast is
                    // caught and printed, so the click does nothing in that case.
                    currentPost = (PostItemBean) view.getTag();
                    if (currentPost != null) {
                        MyHomepageDynamicActivity.start((Activity)context,currentPost.getUid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fl_laud:
                // The laud layout's tag is the bean or Boolean.TRUE, depending on whether bindPost
                // found the post already lauded.
                LaudManager.getInstance().laud((FrameLayout) view, null);
                break;
            case R.id.fl_comment:
                if ("1".equals(from)) {
                    StatService.onEvent(context, "post_comment", "推荐", 1);
                    com.app.micaihu.utils.EventLogger.logEvent("post_comment", "推荐");
                } else {
                    StatService.onEvent(context, "post_comment", "精华", 1);
                    com.app.micaihu.utils.EventLogger.logEvent("post_comment", "精华");
                }
                openPostDetail(view, true);
                break;
            // The large thumbnail only appears for a single image, so it opens the viewer at index
            // 0, the same as the first grid slot.
            case R.id.civ_big_thumb:
            case R.id.civ_thumb0:
                if (view.getTag() instanceof List<?>) {
                    openImageShow((ArrayList<String>) view.getTag(), 0);
                }
                break;
            case R.id.civ_thumb1:
                if (view.getTag() instanceof List<?>) {
                    openImageShow((ArrayList<String>) view.getTag(), 1);
                }
                break;
            case R.id.civ_thumb2:
                if (view.getTag() instanceof List<?>) {
                    openImageShow((ArrayList<String>) view.getTag(), 2);
                }
                break;
            case R.id.tv_allcontent:
            case R.id.tv_posttitle:
            case R.id.ll_item_post:
                if ("1".equals(from)) {
                    StatService.onEvent(context, "post_click", "推荐", 1);
                    com.app.micaihu.utils.EventLogger.logEvent("post_click", "推荐");
                } else {
                    StatService.onEvent(context, "post_click", "精华", 1);
                    com.app.micaihu.utils.EventLogger.logEvent("post_click", "精华");
                }
                openPostDetail(view, false);
                break;
        }
    }
}
