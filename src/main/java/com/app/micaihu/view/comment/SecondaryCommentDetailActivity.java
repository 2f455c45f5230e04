/*
 * Shows one comment with its replies, in one of two modes fixed at creation by the MODE_FIRST
 * extra: a reply to a news article or a reply to a topic post. onCreate reads the ids,
 * initHeaderView builds the header and bottom bar, and loadData calls one of two endpoints for the
 * current page. A refresh response fills the header through bindArticleInfo, bindHeader and
 * bindPraises, and every response feeds its child list to renderChildComments. The laud listener,
 * the reply dialog callback and onBackPressed then update the same dataList, praise row and
 * hasLaudChanged flag.
 */
package com.app.micaihu.view.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListActivity;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.CommentSecondaryBean;
import com.app.micaihu.bean.comment.NormalComment;
import com.app.micaihu.bean.comment.PariseBean;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.speak.ICommentEntity;
import com.app.micaihu.bean.speak.ILaud;
import com.app.micaihu.bean.topic.PostCmtSecondaryBean;
import com.app.micaihu.bean.topic.PostCmtSecondaryHeaderBean;
import com.app.micaihu.custom.view.AvatarImageView;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.LaudCallback;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.CommentEditManager;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.view.comment.adapter.CommentAdapter;
import com.app.micaihu.view.newsdetail.CommentPariseActivity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级评论
 */
public class SecondaryCommentDetailActivity extends BaseListActivity<NormalComment> {

    /**
     * Intent extra key for a boolean mode flag. It defaults to true, which means news-comment
     * mode; false selects topic-post mode.
     */
    public static final String MODE_FIRST = "comment_or_post";
    /**
     * Filled only in news mode, from each commentDetail response. In post mode it stays null, and
     * openNewsDetail uses that to choose its branch.
     */
    private CommentSecondaryBean newsComment = null;

    private CustomImageView headIcon; // 头像
    private ImageView honourPic;
    private TextView armyGroupView;
    private TextView nicknameView; // 名字
    private CustomImageView rankIcon; // 等级图标
    private TextView rankNameView; // 等级名称
    private TextView laudCountView; // 点赞按钮
    private TextView publishTimeView; // 发布时间
    private BiaoQinTextView contentView; // 评论内容
    private CustomImageView newsImage; // 原新闻图片
    private BiaoQinTextView newsTitle; // 原新闻标题


    /**
     * Set by bindPraises after blocked users are filtered out. When the current user has already
     * lauded, their entry sits at index 0, and onUnlaud relies on that to avoid a duplicate
     * avatar.
     */
    private List<PariseBean> praiseList; // 点赞列表
    private TextView praiseCountView; // 点赞数量
    private View praiseLayout; // 点赞布局
    private LinearLayout praiseAvatarList; // 点评头像列表
    /**
     * Name derived from the header's article type. It is shown as the bracketed prefix of the
     * header title.
     */
    private String articleTypeName;
    /**
     * Read from the "parameter1" extra and sent as articleId in news mode or as topicId in post
     * mode. If it is empty, onCreate finishes the activity.
     */
    private String targetId;
    private String commentId;
    /**
     * bindPraises sets its tag to true when the comment is already lauded, otherwise to the ILaud
     * entity, before onClick passes it to LaudManager.laud.
     */
    private FrameLayout laudContainer;
    private View praiseDivider;
    private PostCmtSecondaryHeaderBean postHeader;
    /**
     * Header entity used to open the author's profile. It is assigned only on refresh responses,
     * so it stays null until the first one arrives.
     */
    private ICommentEntity commentEntity;
    /**
     * Set once the praise count is updated in onUnlaud. onBackPressed reports it to the caller.
     */
    private boolean hasLaudChanged;// 是否进行点赞过
    private boolean isNewsComment;
    /**
     * Created lazily on the first openCommentInput call and reused for every later reply dialog.
     */
    private CommentCallback commentCallback;

    /**
     * onLaud does nothing, so all praise-row changes happen in onUnlaud.
     */
    private LaudCallback laudListener = new LaudCallback() {
        @Override
        public void onLaud(ILaud laud) {

        }


        @Override
        public void onUnlaud(ILaud laud) {
            // Only a logged-in user gets an avatar inserted, but the count text below is updated
            // for guests as well.
            if (UserManager.getInstance().isLogin()) {
                // If the first avatar is already the current user, as bindPraises arranges when
                // the comment was lauded, this returns early, which also skips the count update
                // and the hasLaudChanged flag.
                if (praiseList != null && praiseList.size() > 0
                        && TextUtils.equals(UserManager.getInstance()
                        .getUserInfo().getUid(), praiseList.get(0).getUid())) { // 第一个是自己
                    return;
                }
                // The praise row and its divider stay hidden while nobody has praised, so they are
                // shown on the first insertion.
                if (praiseLayout.getVisibility() == View.GONE) { // 第一次添加
                    praiseLayout.setVisibility(View.VISIBLE);
                    praiseDivider.setVisibility(View.VISIBLE);
                }
                UserInfor infor = UserManager.getInstance().getUserInfo();
                ImageView view = new AvatarImageView(SecondaryCommentDetailActivity.this, infor
                        .getHeadPic(), 32, R.color.common_bg_color_9);
                // Inserted at index 0 so the current user's avatar comes before the existing ones.
                praiseAvatarList.addView(view, 0);
                // The uid tag is what the click listener reads to open the profile.
                view.setTag(infor.getUid()); // 设置Tag
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                        .getLayoutParams();
                // Uses the same 5dp spacing that bindPraises gives the other avatars.
                params.rightMargin = LayoutUtils.dpToPx(SecondaryCommentDetailActivity.this, 5);
                view.setLayoutParams(params);
                view.setOnClickListener(new View.OnClickListener() { // 点击打开 个人主页
                    @Override
                    public void onClick(View arg0) {
                        if (arg0 != null && arg0.getTag() != null) {
                            final String uid = arg0.getTag().toString();
                            MyHomepageDynamicActivity.start(ActivityUtils.getTopActivity(), uid);
                        }
                    }
                });
            }
            // The count shown is whatever getILaudNum returns on the ILaud passed to this
            // callback.
            if (praiseCountView != null) {
                praiseCountView.setText(AppApplication.getInstance().getString(
                        R.string.common_laud_num, (laud.getILaudNum())));
                hasLaudChanged = true;
            }

        }

    };

    /**
     * Inflates the comment header, routes its clickable views to this activity's onClick, and
     * attaches it to the list. The header is added here, before renderChildComments first sets the
     * adapter.
     */
    @Override
    protected void initHeaderView() {
        setHeadTitle(getResources().getString(R.string.detail_image_comment_title));

        View head = LayoutInflater.from(this).inflate(R.layout.layout_comment_detail_head, null);
        headIcon = head.findViewById(R.id.comment_usericon);
        honourPic = head.findViewById(R.id.ivHonourPic);
        armyGroupView = head.findViewById(R.id.tvArmyGroupInfo);
        nicknameView = head.findViewById(R.id.comment_username);
        rankIcon = head.findViewById(R.id.comment_rank);
        laudCountView = head.findViewById(R.id.comment_zan);
        laudContainer = head.findViewById(R.id.fl_laud_container);
        publishTimeView = head.findViewById(R.id.comment_time);
        contentView = head.findViewById(R.id.comment_message);
        newsImage = head.findViewById(R.id.comment_news_img);
        newsTitle = head.findViewById(R.id.comment_news_title);
        rankNameView = head.findViewById(R.id.comment_rank_name);
        View newsLayout = head.findViewById(R.id.comment_news_layout);
        RelativeLayout rootLayout = head.findViewById(R.id.rl_container);
        // The container, news block, content, avatar, name and laud area all dispatch to the
        // onClick switch by view id.
        rootLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        contentView.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        laudContainer.setOnClickListener(this);

        praiseLayout = head.findViewById(R.id.comment_parise_layout);

        praiseLayout.setOnClickListener(this);
        praiseAvatarList = head.findViewById(R.id.comment_zan_list);
        praiseCountView = head.findViewById(R.id.comment_zan_sum);
        praiseDivider = head.findViewById(R.id.commont_zan_driver);
        listView.getRefreshableView().addHeaderView(head);
        // The bottom bar exists only if the base class provides a container. The container's click
        // also goes to onClick, and renderChildComments fires it programmatically when there are
        // no replies.
        if (bottomContainer != null) {
            final View bottomView = getLayoutInflater().inflate(
                    R.layout.layout_imagecomment_bottom, null);
            bottomContainer.addView(bottomView);
            bottomContainer.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch matches on view id.
        super.onClick(v);
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            // Tapping the header body, the bottom bar or the comment text all open the reply
            // input.
            case R.id.rl_container:
            case R.id.fl_common_bottom:
            case R.id.comment_message:
                openCommentInput();
                break;
            case R.id.comment_news_layout:
                openNewsDetail();
                break;
            case R.id.fl_laud_container:
                LaudManager.getInstance().laud((FrameLayout) v, laudListener);
                break;
            // The praise list screen needs both ids, passed as parameter1 and parameter2, so the
            // tap is ignored while either is empty.
            case R.id.comment_parise_layout:
                if (TextUtils.isEmpty(targetId)) {
                    return;
                }
                if (TextUtils.isEmpty(commentId)) {
                    return;
                }
                Intent intent = new Intent(SecondaryCommentDetailActivity.this, CommentPariseActivity.class);
                intent.putExtra("parameter1", targetId);
                intent.putExtra("parameter2", commentId);
                startActivity(intent);
                break;
            // Opens the profile of the header entity's getIToUid. Until the first refresh response
            // sets commentEntity, the tap does nothing.
            case R.id.comment_usericon:
            case R.id.comment_username:
                if (commentEntity == null) {
                    return;
                }
                MyHomepageDynamicActivity.start(this, commentEntity.getIToUid());
                break;
        }
    }

    /**
     * Taps on reply rows are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        super.onRefresh(refreshView);
    }

    /**
     * Builds the request for the current page. In news mode with page 1 the params are
     * articleId=targetId, page="1" and commentId, plus uid only when logged in; post mode sends
     * topicId instead of articleId.
     */
    @Override
    protected void loadData(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        if (isNewsComment) {
            params.put("articleId", targetId);
        } else {
            params.put("topicId", targetId);
        }
        params.put("page", page + "");
        params.put("commentId", commentId);
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        }
        // The mode decides both the endpoint and the response type parsed.
        if (isNewsComment) {
            requestCommentDetail(refresh, params);
        } else {
            requestPostDetail(refresh, params);
        }

    }

    /**
     * 请求评论详情
     */
    private void requestCommentDetail(final boolean refresh, Map<String, String> params) {
        RequestCallback<DataBean<CommentSecondaryBean>> requestCallback =
                new RequestCallback<DataBean<CommentSecondaryBean>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading state is shown as soon as the request starts.
                        setViewState(STATE_LOADING, null);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        setViewState(STATE_FAIL, AppApplication.getInstance()
                                .getString(R.string.neterror_click));
                    }

                    @Override
                    public void onSuccess(DataBean<CommentSecondaryBean> info) {
                        // A response that noError rejects shows the server's own message instead
                        // of the generic network error.
                        if (!info.noError()) { // 提取错误信息
                            setViewState(STATE_FAIL_MSG, info.getMsg());
                            return;
                        }
                        // newsComment is replaced on every page, including load-more pages, but
                        // the header is rebound only on a refresh.
                        newsComment = info.getData();
                        if (newsComment != null) {
                            articleTypeName = NewsRouter.getArticleTypeName(newsComment.getArticleType());
                            // Rebinding only on refresh keeps load-more pages from re-adding
                            // praise avatars or rewriting the header.
                            if (refresh) {
                                bindArticleInfo(articleTypeName);
                                commentEntity = info.getData();
                            }
                            renderChildComments(refresh, newsComment.getChildList());
                        } else {
                            setViewState(STATE_FAIL, AppApplication.getInstance()
                                    .getString(R.string.neterror_click));
                        }
                    }
                };
        // The TypeToken keeps the generic DataBean type so the response can be parsed into
        // CommentSecondaryBean.
        Type type = new TypeToken<DataBean<CommentSecondaryBean>>() {
        }.getType();
        requestDataWithParams("http://api.news-app.example/comment/commentDetail", type, params, requestCallback);
    }

    /**
     * 请求动态评论详情
     */
    private void requestPostDetail(final boolean refresh, Map<String, String> params) {
        RequestCallback<DataBean<PostCmtSecondaryBean>> requestCallback =
                new RequestCallback<DataBean<PostCmtSecondaryBean>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        setViewState(STATE_LOADING, null);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        setViewState(STATE_FAIL, AppApplication.getInstance()
                                .getString(R.string.neterror_click));
                    }

                    @Override
                    public void onSuccess(DataBean<PostCmtSecondaryBean> info) {
                        if (!info.noError()) { // 提取错误信息
                            setViewState(STATE_FAIL_MSG, info.getMsg());
                            return;
                        }
                        PostCmtSecondaryBean bean = info.getData();
                        if (bean != null) {
                            // The header comes from cmtInfo. When cmtInfo is null this callback
                            // neither renders replies nor changes the view state.
                            postHeader = info.getData().getCmtInfo();
                            if (postHeader != null) {
                                articleTypeName = NewsRouter.getArticleTypeName(bean.getCmtInfo().getArticleType());
                                if (refresh) {
                                    // commentEntity is set before binding here; bindArticleInfo
                                    // does not read it, so the order differs from the news path
                                    // without effect.
                                    commentEntity = info.getData().getCmtInfo();
                                    bindArticleInfo(articleTypeName);
                                }

                                renderChildComments(refresh, bean.getChildList());
                            }
                        } else {
                            setViewState(STATE_FAIL, AppApplication.getInstance()
                                    .getString(R.string.neterror_click));
                        }
                    }
                };
        Type type = new TypeToken<DataBean<PostCmtSecondaryBean>>() {
        }.getType();
        requestDataWithParams("http://api.news-app.example/topic/secondCmtDetail", type, params, requestCallback);
    }

    /**
     * 渲染评论列表
     *
     * @param clearDatas 是否清空原数据
     * @param newData    新数据
     */
    private void renderChildComments(boolean clearDatas, List<NormalComment> newData) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (newData != null && newData.size() > 0) {
            for (int i = 0; i < newData.size(); i++) {
                // Removal is in place, so decrementing i re-checks the element that shifted down.
                // For [a, b blocked, c], at i=1 b is removed, i drops to 0, the loop moves back to
                // 1, and c is checked.
                if (LaudManager.getInstance().isFilteredUser(newData.get(i).getUid())) {
                    newData.remove(newData.get(i));
                    --i;
                }
            }
            // A refresh clears old rows and puts a title-only NormalComment at index 0 as the "all
            // comments" header, but only if some reply survived filtering. An empty refresh page
            // leaves the old rows in place.
            if (clearDatas) { // 下拉刷新
                dataList.clear();
                if (newData.size() > 0) {
                    NormalComment comment = new NormalComment();
                    comment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_all));
                    dataList.add(0, comment);
                }
            }
            dataList.addAll(newData);
        }
        // On the first render with no replies, a single null entry is added as placeholder and the
        // bottom bar is clicked to open the reply input. onCommentAdded later replaces that null
        // with the title row.
        if (adapter == null) {
            if (dataList.size() == 0) { // 没有评论数据
                dataList.add(null);
                bottomContainer.performClick();
            }
            adapter = new CommentAdapter(dataList, currentActivity);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Success is set even when the page was empty.
        setViewState(STATE_SUCCESS, null);
    }


    /**
     * 绑定文章信息信息
     */
    private void bindArticleInfo(String message) {
        if (isNewsComment && newsComment != null) {
            bindHeader(newsComment);
            newsTitle.setMaxLines(2);
            ViewGroup.LayoutParams params = newsTitle.getLayoutParams();
            if (params != null) {
                params.height = LayoutUtils.dpToPx(this, 50);
            }
            newsTitle.setLayoutParams(params);
            // m_bracket combines the article type name with the article title.
            newsTitle.setText(AppApplication.getInstance().getString(R.string.m_bracket, message, newsComment.getArticleTitle()));
            // Only the first thumbnail is loaded; with none, the image view is left as it is.
            if (newsComment.getArticleThumb() != null && newsComment.getArticleThumb().size() > 0)
                ImageLoader.getInstance().loadImage(newsImage, newsComment.getArticleThumb().get(0));
            bindPraises(newsComment, newsComment.getPraiseList());
        } else if (!isNewsComment && postHeader != null) {
            bindHeader(postHeader);
            newsTitle.setText(AppApplication.getInstance().getString(R.string.m_bracket, message, postHeader.getTitle()));
            if (!TextUtils.isEmpty(postHeader.getThumb())) {
                ImageLoader.getInstance().loadImage(newsImage, postHeader.getThumb());
                newsImage.setVisibility(View.VISIBLE);
            }
            // In post mode the header comment's text is written into newsTitle via setPicText, so
            // the separate content view is hidden.
            contentView.setVisibility(View.GONE);
            newsTitle.setMaxLines(Integer.MAX_VALUE);
            ViewGroup.LayoutParams params = newsTitle.getLayoutParams();
            if (params != null) {
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            newsTitle.setLayoutParams(params);
            // 原评论
            newsTitle.setPicText(postHeader.getContent());
            newsImage.setVisibility(View.GONE);
            bindPraises(postHeader, postHeader.getPraiseList());
        }
    }


    /**
     * 添加用户基本信息
     *
     * @param entity 用户信息实体
     */
    private void bindHeader(ICommentEntity entity) {
        ImageLoader.getInstance().loadAvatar(headIcon, entity.getIHeadPic());
        GlideImageLoader.loadBitmap(entity.getIHonourPic(), honourPic);
        armyGroupView.setText(entity.getIArmyGroupInfo());
        nicknameView.setText(entity.getINickName());
        ImageLoader.getInstance().loadImage(rankIcon, entity.getIRankIcon());
        rankNameView.setText(entity.getIRankName());
        contentView.setPicText(entity.getIContent());
        publishTimeView.setText(entity.getIPublishTime());
    }


    /**
     * 显示点赞人
     */
    private void bindPraises(ILaud laud, List<PariseBean> praiseList) {

        this.praiseList = praiseList;

        if (this.praiseList == null) {
            this.praiseList = new ArrayList<>();
        }
        // An empty or "0" count is shown blank. For example "12" shows "12" and "0" shows "".
        laudCountView.setText(TextUtils.isEmpty(laud.getILaudNum())
                || laud.getILaudNum().equals("0") ? "" : laud.getILaudNum());
        // Blocked users are removed in place, with the same index step back as in
        // renderChildComments.
        for (int j = 0; j < this.praiseList.size(); j++) {
            if (LaudManager.getInstance().isFilteredUser(praiseList.get(j).getUid())) {
                praiseList.remove(praiseList.get(j));
                --j;
            }
        }
        // If this comment is already lauded, the button is disabled, the tag becomes true, and the
        // logged-in user is put first in the list, which is what onUnlaud checks.
        if (LaudManager.getInstance().isLauded(laud.getICommentId(), true)) {
            laudCountView.setEnabled(false);
            laudContainer.setTag(true);
            if (UserManager.getInstance().isLogin()) {
                UserInfor infor = UserManager.getInstance().getUserInfo();
                PariseBean pariseBean = new PariseBean();
                pariseBean.setHeadPic(infor.getHeadPic());
                pariseBean.setNickName(infor.getNickName());
                pariseBean.setUid(infor.getUid());
                this.praiseList.add(0, pariseBean);
            }

        } else {
            laudCountView.setEnabled(true);
            laudContainer.setTag(laud);
        }

        // The row and divider are shown only when at least one praiser remains.
        if (this.praiseList.size() > 0) {
            praiseLayout.setVisibility(View.VISIBLE);
            praiseDivider.setVisibility(View.VISIBLE);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (arg0 != null && arg0.getTag() != null) {
                        final String uid = arg0.getTag().toString();
                        MyHomepageDynamicActivity.start(ActivityUtils.getTopActivity(), uid);
                    }
                }
            };
            if (praiseAvatarList != null) {
                // Old avatars are cleared first so that rebinding on each refresh does not stack
                // duplicates.
                this.praiseAvatarList.removeAllViews();
                for (int i = 0; i < this.praiseList
                        .size(); i++) {
                    // Only indexes 0–4 get an avatar; the loop still walks the rest of the list
                    // but does nothing for them.
                    if (i < 5) { // 5张头像
                        PariseBean bean = this.praiseList.get(i);
                        // Null entries are dropped, and i steps back so the element that moves
                        // into this slot is still drawn.
                        if (bean == null) {
                            --i;
                            praiseList.remove(bean);
                            continue;
                        }
                        // The current user is kept only at index 0. For [me, A, me], the third
                        // entry is removed and only two avatars are drawn.
                        if (i != 0 && UserManager.getInstance().isLogin()
                                && TextUtils.equals(UserManager.getInstance().getUserInfo().getUid(), bean
                                .getUid())) { // 不是第一个，并且和自己相同不显示
                            --i;
                            praiseList.remove(bean);
                            continue;
                        }
                        ImageView view = new AvatarImageView(this, bean.getHeadPic(), 32, R.color.common_bg_color_9);
                        praiseAvatarList.addView(view);
                        view.setTag(bean.getUid()); // 设置Tag
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                                .getLayoutParams();
                        params.rightMargin = LayoutUtils.dpToPx(this, 5);
                        view.setLayoutParams(params);
                        view.setOnClickListener(listener); // 点击打开 个人主页
                    }
                }
            }

            // The count view is looked up again inside praiseLayout and filled from the entity's
            // laud number.
            this.praiseCountView = praiseLayout.findViewById(R.id.comment_zan_sum);
            this.praiseCountView.setText(AppApplication.getInstance().getString(
                    R.string.common_laud_num, (laud.getILaudNum())));

        }
    }

    /**
     * Always returns RESULT_OK. The data intent carries parameter1=true only when a laud changed,
     * and is null otherwise.
     */
    @Override
    public void onBackPressed() {
        Intent intent = null;
        if (hasLaudChanged) {
            intent = new Intent();
            intent.putExtra("parameter1", hasLaudChanged);
        }
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    // 打开评论框
    private void openCommentInput() {
        if (commentCallback == null) {
            commentCallback = new CommentCallback() {
                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onCommentAdded(NormalComment comment) {
                    if (comment == null) {
                        return;
                    }
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // For an empty list a title row is added first, so the new reply can go at
                    // index 1.
                    if (dataList.size() == 0) { // 添加全部评论
                        NormalComment comment1 = new NormalComment();
                        comment1.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_all));
                        dataList.add(0, comment1);
                    }
                    // Replaces the null placeholder left by renderChildComments with a real title
                    // row.
                    if (dataList.size() == 1 && dataList.get(0) == null) {
                        dataList.clear();
                        NormalComment comment1 = new NormalComment();
                        comment1.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_all));
                        dataList.add(0, comment1);
                    }
                    // Replies in post mode are given type "1" before being shown.
                    if (!isNewsComment) {
                        comment.setType("1");
                    }
                    // Index 1 puts the new reply directly below the title row, ahead of older
                    // replies.
                    dataList.add(1, comment);
                    // The adapter may not exist yet if no load has completed, so it is created
                    // here in that case.
                    if (adapter == null) {
                        adapter = new CommentAdapter(dataList, currentActivity);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            };
        }
        // News mode passes newsComment to showReplyDialog; post mode passes postHeader to
        // showSecondaryReplyDialog, and the last flag differs between the two calls.
        if (isNewsComment) { // 回复新闻信息
            CommentEditManager.getInstance().showReplyDialog(currentActivity, simpleName, targetId,
                    newsComment, commentCallback, isNewsComment, false);
        } else {
            CommentEditManager.getInstance()
                    .showSecondaryReplyDialog(currentActivity, simpleName, targetId,
                            postHeader, commentCallback, isNewsComment, true); // 回复动态评论
        }
    }

    // 打开新闻详情
    private void openNewsDetail() {
        // Because the mode is fixed for the activity, at most one of the two headers is ever set.
        // The tap does nothing until a response has arrived.
        if (newsComment == null && postHeader == null) {
            return;
        }
        if (newsComment == null && postHeader != null) {
            NewsEntity entity = new NewsEntity();
            // In post mode the entity gets only the news id and type; the news-mode branch below
            // also sets the game id.
            entity.setArticleId(postHeader.getNewsId());
            entity.setArticleType(postHeader.getArticleType());
            NewsRouter.openArticle(entity, this, "");
        }
        if (newsComment != null && postHeader == null) {
            NewsEntity entity = new NewsEntity();
            entity.setArticleId(newsComment.getNewsId());
            entity.setGameId(newsComment.getGameId());
            entity.setArticleType(newsComment.getArticleType());
            NewsRouter.openArticle(entity, this, "");
        }
    }

    /**
     * Extras are read before super.onCreate, so the ids and mode are already set when the base
     * class's creation code runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (intent != null) {
            targetId = intent.getStringExtra("parameter1");
            commentId = intent.getStringExtra("parameter2");
            isNewsComment = intent.getBooleanExtra(MODE_FIRST, true);
            // An empty target id finishes the activity, though super.onCreate is still called
            // afterwards.
            if (TextUtils.isEmpty(targetId)) {
                finish();
            }
        }
        super.onCreate(savedInstanceState);
    }

}
