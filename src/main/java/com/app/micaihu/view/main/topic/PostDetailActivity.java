/*
 * Shows one post with its author, text, images, linked article and praise avatars, followed by a
 * pageable comment list, all inside one pull-to-refresh list whose header holds the post. onCreate
 * reads the intent extras and builds the views through initView and initHeaderView. It then calls
 * loadComments, whose success callback binds the post through bindDetail and fills the shared
 * commentList that a CommentAdapter renders. Pull-down resets pageNum and commentPosition before
 * loading again, while pull-up only advances pageNum, so later pages append. Replies from the
 * comment dialog are inserted at commentPosition, and onBackPressed posts changed counts on the
 * EventBus before leaving.
 */
package com.app.micaihu.view.main.topic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.NormalComment;
import com.app.micaihu.bean.comment.PariseBean;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.bean.speak.IAttUser;
import com.app.micaihu.bean.speak.ILaud;
import com.app.micaihu.bean.topic.PostDetailEntity;
import com.app.micaihu.custom.view.AttentionView;
import com.app.micaihu.custom.view.AvatarImageView;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.MyGridView;
import com.app.micaihu.listener.ImageAspectListener;
import com.app.micaihu.listener.LaudCallback;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.listener.ShareCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.CommentEditManager;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.utils.Analytics;
import com.app.micaihu.utils.RefreshUtil;
import com.app.micaihu.utils.ShareHelper2;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.view.army.activity.ArmyDetailActivity;
import com.app.micaihu.view.army.activity.ArmyMedalListActivity;
import com.app.micaihu.view.comment.CommentCallback;
import com.app.micaihu.view.comment.adapter.CommentAdapter;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.topic.adapter.TopicImageAdapter;
import com.app.micaihu.view.newsdetail.CommentPariseActivity;
import com.app.micaihu.view.newsdetail.ImageShowActivity;
import com.app.micaihu.view.newsdetail.NewsDetailActivity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.statusbar.StatusBarUtils;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.app.widget.LoadView;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the share, click, refresh, grid-item and comment-action listener, so one
 * instance is registered on many views and onClick tells them apart by view id.
 */
public class PostDetailActivity extends BaseActivity implements ShareHelper2.ActionListener, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
        CommentAdapter.OnCommentActionListener {
    /** 删除标记的键 */
    public static final String DELETE_CODE_KEY = "delete_code";
    /** 评论总数标签 */
    public static final String COMMENT_SUM_KEY = "COMMENT_SUM";
    /** 赞总数标签 */
    public static final String PARISE_SUM_KEY = "PARISE_SUM";
    /** 文章缩略图 */
    private ImageView articleIconView;
    /** 文章标题 */
    private TextView articleTitleView;
    /** 文章摘要 */
    private TextView articleSummaryView;
    /** 显示图片的网格视图 */
    private MyGridView imageGridView;
    /** 贴子数据 */
    private PostDetailEntity postDetail;
	/** 评论列表 */
	private PullToRefreshListView listView;
	/** body区域加载视图 */
	private LoadView loadView;

    /**
     * Created lazily by showShareDialog and set back to null by reload, so the first share after a
     * reload builds a fresh helper.
     */
    private ShareHelper2 shareHelper;
	/**
	 * Built on the first showCommentDialog call and reused for every later reply until reload
	 * clears it.
	 */
	private CommentCallback commentCallback;
	/**
	 * Header frame whose click falls through to the comment dialog in onClick.
	 */
	private FrameLayout commentLayout;
	/**
	 * bindDetail stores either Boolean true or the post entity as this frame's tag, and onClick
	 * hands the frame itself to LaudManager.laud.
	 */
	private FrameLayout laudLayout;
	/** 图片列表 */
	private List<String> imageUrls;
    /** 评论列表 */
    protected List<NormalComment> commentList;
    /** 评论适配器 */
    protected BaseListAdapter<NormalComment> commentAdapter;
    /** 帖子ID */
    private String postId;
	/** 标题 */
	private TextView titleView;
	/** 发布时间 */
	private TextView publishTimeView;
	/** 头像 */
	private CustomImageView headPicView;
	/** 功能按钮 */
	private ImageView functionView;
	/** 昵称 */
	private TextView nickNameView;
	/** 荣誉标签 */
    private CustomImageView honourPicView;
	/** 大图 */
	private CustomImageView bigThumbView;
	/** 详情 */
	private BiaoQinTextView contentView;
	/** 图片所在容器 */
	private FrameLayout imageContainer;
	/** 评论总数 */
	private TextView commentNumView;
	/**
	 * Stays null until a delete succeeds or a count differs on back press; onBackPressed posts it
	 * only when it is non-null.
	 */
	private Bundle resultBundle;
	/** 军部详细信息 */
	private TextView armyGroupView;
	/** 军衔 */
	private CustomImageView rankIconView;
	/** 军衔名 */
	private TextView rankNameView;
	/** 赞数 */
	private TextView goodView;
	/** 关注 */
	private AttentionView attentionView;
	/** 点赞头像集合 */
	private LinearLayout pariseLayout;
	/** 点赞头像的头部布局 */
	private LinearLayout zanHeaderLayout;
	/** 点赞数目 */
	private TextView zanSumView;
	/** 点赞用户集合 */
	private List<PariseBean> pariseList;
	/** 刚进入页面的评论数 */
	private String initialCommentSum;
	/** 刚进入页面的赞数 */
	private String initialPariseSum;
	/** 图片数目 */
	private TextView numView;
	/**
	 * Intent extra compared with "1" when a reply is added, to choose which of two post_success
	 * labels is logged.
	 */
	private String postType;
    /** 发布入口 */
    private String releaseTag;
	/** 关联的文章ID */
	private String articleId;
    /** 顶部视图 */
    private View headerView;
    /** 顶部文章布局 */
    private RelativeLayout articleLayout;
    /** 新评论插入的位置 */
    private int commentPosition;
	/** 数据加载状态--加载失败(暂无数据) */
	public final int STATE_FAIL = 0;
	/** 数据加载状态--加载状态出错(自定义错误信息) */
	public final int STATE_FAIL_MSG = 1;
	/** 数据加载状态--加载中 */
	public final int STATE_LOADING = 2;
	/** 数据加载状态--加载成功 */
	public final int STATE_SUCCESS = 3;
	/** 数据加载状态--加载成功,暂无数据 */
	public final int STATE_EMPTY = 4;
    /** 最新评论列表是否为空 */
    private boolean hasMoreComments=true;
    /** 当前图片位置 */
    private int imagePosition = 0;
    /** 当前页数 */
    protected int pageNum = 1;
    /** 是否滚动到评论区域 */
    private boolean scrollToComment = false;

    /**
     * If the list is already scrolled away from the top, it jumps back to position 0; otherwise it
     * selects position 2, which the inline note marks as the comment area. loadComments calls this
     * once after a refresh when the intent asked to open at the comments.
     */
    private void scrollToTop() {
        if (listView != null) {
            if (listView.getRefreshableView().getFirstVisiblePosition() > 0) {
                listView.getRefreshableView().setSelection(0);
            } else {
                listView.getRefreshableView().setSelection(2);  // 定位到评论区域
            }
        }
    }

    /**
     * After a follow succeeds, posts a Bundle with type 1, the follow type and the target uid on
     * the default EventBus for any Bundle subscribers; a null entity posts nothing.
     */
    private AttentionView.SuccessListener attentionListener = new AttentionView.SuccessListener() {

        @Override
        public void onSuccess(IAttUser entity) {
            if (entity != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("parameter1", entity.getIAttType());
                bundle.putString("parameter2", entity.getIToUid());
                EventBus.getDefault().post(bundle);
            }
        }

    };

    /**
     * Passed to LaudManager.laud from the laud frame click; only onUnlaud changes this screen.
     */
    private LaudCallback laudListener = new LaudCallback() {


        // Puts the current user's avatar at the front of the praise row. When logged in and the
        // first cached praiser already has the current uid, it returns at once and also skips the
        // count update below.
        @Override
        public void onUnlaud(ILaud entity) {
            if (UserManager.getInstance().isLogin()) {
                if (pariseList != null && pariseList.size() > 0) {
                    // 之前是否已经点过赞
                    if (TextUtils.equals(UserManager.getInstance().getUserInfo().getUid(), pariseList.get(0).getUid())) {
                        return;
                    }
                }
                // The row may still be hidden if the post had no praises when it was bound.
                if (pariseLayout.getVisibility() == View.GONE) {
                    pariseLayout.setVisibility(View.VISIBLE);
                }
                // The avatar tag carries the uid that the click listener below uses to open that
                // user's homepage.
                final UserInfor info = UserManager.getInstance().getUserInfo();
                ImageView headImageView = new AvatarImageView(PostDetailActivity.this, info.getHeadPic(), 32,
                        R.color.common_bg_color_9);
                // Caps the row at 5 avatars: with 5 present the last is removed, then the new one
                // is added at index 0, leaving 5 again.
                if (zanHeaderLayout.getChildCount() >= 5) {
                    zanHeaderLayout.removeViewAt(zanHeaderLayout.getChildCount() - 1);
                }
                zanHeaderLayout.addView(headImageView, 0);
                headImageView.setTag(info.getUid());
                // 设置属性
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headImageView.getLayoutParams();
                lp.rightMargin = LayoutUtils.dpToPx(PostDetailActivity.this, 5.0F);
                headImageView.setLayoutParams(lp);
                headImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v != null && v.getTag() != null) {
                            String uid = v.getTag().toString();
                            MyHomepageDynamicActivity.start(PostDetailActivity.this, uid);
                        }
                    }
                });
            }
            // For a logged-out user no avatar is added, but the count text still follows the
            // entity's laud number.
            if (zanSumView != null) {
                zanSumView.setText(AppApplication.getInstance().getString(R.string.common_laud_num, entity.getILaudNum()));
            }
        }

        // Left empty, so this screen does nothing on this callback.
        @Override
        public void onLaud(ILaud entity) {

        }
    };

    /** 初始化顶部视图 */
    private void initHeaderView() {
        // Must run after initView has found listView, because the header is attached to listView's
        // inner ListView at the end of this method.
        headerView = getLayoutInflater()
                .inflate(R.layout.item_postdetail_header1, null);
        // ---------所属文章--------------
        articleLayout = headerView
                .findViewById(R.id.rlArticle);
        articleIconView = headerView
                .findViewById(R.id.ivArticleIcon);
        articleTitleView = headerView
                .findViewById(R.id.tvArticleTitle);
        articleSummaryView = headerView
                .findViewById(R.id.tvArticleSummary);
        headPicView = headerView
                .findViewById(R.id.civ_headpic);
        nickNameView = headerView
                .findViewById(R.id.tv_nickname);
        honourPicView = headerView
                .findViewById(R.id.ivHonourPic);
        armyGroupView = headerView
                .findViewById(R.id.tvArmyGroupInfo);
        publishTimeView = headerView
                .findViewById(R.id.tv_publishtime);
        imageGridView = headerView
                .findViewById(R.id.gridview);
        titleView = headerView
                .findViewById(R.id.tv_title);
        // Grid taps arrive in onItemClick with the tapped index into imageUrls.
        imageGridView.setOnItemClickListener(this);
        contentView = headerView
                .findViewById(R.id.tv_postcontent);
        // The detail page always shows the whole text, so line limits are lifted and the "full
        // text" link from the shared header layout is hidden.
        contentView.setMaxLines(Integer.MAX_VALUE);
        TextView fullView = headerView
                .findViewById(R.id.tv_allcontent);
        fullView.setVisibility(View.GONE);
        imageContainer = headerView
                .findViewById(R.id.fl_imagecontainer);
        bigThumbView = headerView
                .findViewById(R.id.civ_big_thumb);
        commentNumView = headerView
                .findViewById(R.id.tv_commentnum);
        // Starts enabled here, but bindDetail may later disable goodView for an already praised
        // post.
        commentNumView.setEnabled(true);
        goodView = headerView
                .findViewById(R.id.tv_good);
        commentLayout = headerView
                .findViewById(R.id.fl_comment);
        laudLayout = headerView
                .findViewById(R.id.fl_laud);
        // The same LayoutParams object is given to both counters, so each is half the screen wide;
        // on a 1080 px wide screen each gets 540 px.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) commentNumView.getLayoutParams();
        lp.width = LayoutUtils.getScreenWidth() / 2;
        commentNumView.setLayoutParams(lp);
        goodView.setLayoutParams(lp);
        rankIconView = headerView
                .findViewById(R.id.civ_rank);
        rankNameView = headerView
                .findViewById(R.id.tv_rank);
        attentionView = headerView
                .findViewById(R.id.tv_attention);
        // These clicks, the comment and laud frames, the big thumbnail and the praise row below
        // all go through this activity's onClick switch.
        headPicView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        laudLayout.setOnClickListener(this);
        bigThumbView.setOnClickListener(this);
        pariseLayout = headerView
                .findViewById(R.id.parise_layout);
        pariseLayout.setOnClickListener(this);
        zanHeaderLayout = headerView
                .findViewById(R.id.zanheader_layout);
        zanSumView = headerView
                .findViewById(R.id.zan_sum);
        // Added here, before loadComments has set any adapter on the list.
        listView.getRefreshableView().addHeaderView(headerView);
        // Looked up in the activity layout, not the header; it stays hidden unless refreshImages
        // finds one slim image.
        numView = findViewById(R.id.tv_num);
        numView.setVisibility(View.GONE);
        // articleId is read when the click happens, so the value from the latest bindDetail is
        // sent.
        articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostDetailActivity.this,
                        NewsDetailActivity.class);
                intent.putExtra("parameter1", articleId);
                intent.putExtra("parameter2", "1");
                ActivityUtils.startActivity(intent);
            }
        });
    }

    /**
     * 显示点赞头像列表
     * 
     * @param list
     */
    private void showPariseList(List<PariseBean> list) {
        // pariseList refers to the list passed in, so the removals and the insertion below show
        // through pariseList too, and onUnlaud reads its first entry.
        pariseList = list;
        // After each removal, i steps back so the element that slid into the freed index is
        // checked as well; removing index 2 sets i to 1, and the loop then looks at the new index
        // 2.
        for (int i = 0; i < list.size(); i++) {
            // 过滤指定用户的点赞头像
            if (LaudManager.getInstance().isFilteredUser(list.get(i).getUid())) {
                list.remove(list.get(i));
                i--;
            }
        }
        // 有赞缓存并且为当前用户则将当前用户添加到点赞头像集合中
        if (LaudManager.getInstance().isLauded(postDetail.getICommentId(), true) && UserManager.getInstance().isLogin()) {
            UserInfor info = UserManager.getInstance().getUserInfo();
            PariseBean pariseBean = new PariseBean();
            pariseBean.setHeadPic(info.getHeadPic());
            pariseBean.setNickName(info.getNickName());
            pariseBean.setUid(info.getUid());
            list.add(0, pariseBean);
        }
        // Returning here also leaves zanSumView unchanged.
        if (list.size() <= 0) {
            return;
        } else {
            pariseLayout.setVisibility(View.VISIBLE);
        }
        // 头像点击事件
        View.OnClickListener headClickListener=new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v != null && v.getTag() != null) {
                    Analytics.onEvent("teamdetail_likemen", "军团_帖子详情点赞头像");
                    String uid = v.getTag().toString();
                    MyHomepageDynamicActivity.start(PostDetailActivity.this, uid);
                }
            }
        };
        if (zanHeaderLayout != null) {
            // Existing avatars are cleared first, because bindDetail runs again on every page and
            // on refresh.
            zanHeaderLayout.removeAllViews();
            // 进行头像的添加
            for (int i = 0; i < list.size(); i++) {
                // Only indices 0 to 4 get avatars; entries beyond stay in the list but are
                // skipped.
                if (i < 5) {
                    PariseBean bean = list.get(i);
                    // A null entry is removed and i steps back, so the same index is tried again
                    // with the next entry.
                    if (bean == null) {
                        i--;
                        list.remove(bean);
                        continue;
                    }
                    // 非首位的当前用户点赞信息忽略
                    if (i != 0) {
                        if (UserManager.getInstance().isLogin()
                                && TextUtils.equals(UserManager.getInstance().getUserInfo().getUid(), bean.getUid())) {
                            i--;
                            list.remove(bean);
                            continue;
                        }
                    }
                    ImageView headImageView = new AvatarImageView(this, bean.getHeadPic(), 32,
                            R.color.common_bg_color_9);
                    zanHeaderLayout.addView(headImageView);
                    headImageView.setTag(bean.getUid());
                    // 设置属性
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headImageView.getLayoutParams();
                    lp.rightMargin = LayoutUtils.dpToPx(this, 5.0F);
                    headImageView.setLayoutParams(lp);
                    headImageView.setOnClickListener(headClickListener);
                }
            }
        }
        // Reads postDetail, which loadComments assigns before calling bindDetail.
        zanSumView.setText(AppApplication.getInstance().getString(R.string.common_laud_num, postDetail.getILaudNum()));
    }

	/**
	 * 初始化界面
	 */
	private void initView() {
		// 设置功能按钮图标
		setHeadFunctionIcon(R.drawable.detail_menu_black_selector);
        // The head function icon opens the share dialog; it is guarded because the lookup may find
        // nothing.
        functionView = findViewById(R.id.page_head_function);
        if (functionView != null) {
            functionView.setOnClickListener(this);
        }
        // 设置后退按钮
		findViewById(R.id.page_head_back).setVisibility(View.VISIBLE);
        // 设置后退键图片
        ((ImageView)findViewById(R.id.page_head_back)).setImageResource(R.drawable.common_back_selector);
		// These views are found again on every call because reload calls setContentView and then
		// runs initView anew.
		listView = findViewById(R.id.prlv_listview);
		this.loadView = findViewById(R.id.ld_loadview);
        TextView notifyView = findViewById(R.id.tv_notify);
        notifyView.setVisibility(View.GONE);
		this.loadView.setErrorPageClickListener(this);
        // Refresh modes are set up by RefreshUtil; the callbacks go to onPullDownToRefresh and
        // onPullUpToRefresh here.
        RefreshUtil.setupRefresh(listView);
		// loadView shows while the list has no items, and showLoadState switches it between
		// loading, error and content.
		listView.setEmptyView(this.loadView);
		listView.setOnRefreshListener(this);
        addBottomBar();
		// initHeaderView needs listView, which was assigned above.
		initHeaderView();
    }

	/**
	 * 加载评论列表
	 */
    private void loadComments(final boolean isRefresh) {
        // One request returns both the post detail and one page of comments, keyed by postId.
        Map<String, String> param = new HashMap<>();
        param.put("commentId", postId);
        if (UserManager.getInstance().isLogin()) {
            param.put("uid", UserManager.getInstance().getUserInfo().getUid());
        } else {
            // A logged-out user sends an empty uid rather than leaving the key out.
            param.put("uid", "");
        }
        // pageNum is 1 after onCreate, reload and pull-down, and grows by one with each pull-up.
        param.put("page", "" + pageNum);
        RequestCallback<DataBean<PostDetailEntity>> callback = new RequestCallback<DataBean<PostDetailEntity>>() {


            @Override
            public void onError(VolleyError error) {
                // The error view is shown only while no comments are held; otherwise the refresh
                // just ends.
                showLoadState(STATE_FAIL,AppApplication.getInstance()
                        .getString(R.string.neterror_click));
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading view appears only when commentList is still empty, so later pages
                // load without covering the list.
                showLoadState(STATE_LOADING,null);
            }

            @Override
            public void onSuccess(DataBean<PostDetailEntity> response) {

                // A reply that parses but carries a server error shows its message, under the same
                // empty-list rule.
                if (!response.noError()) {
                    showLoadState(STATE_FAIL_MSG,response.getMsg());
                    return;
                }
                showLoadState(STATE_SUCCESS,null);
                // postDetail is replaced by every page, so bindDetail re-binds the header even on
                // pull-up.
                postDetail = response.getData();
                if (postDetail != null) {
                    bindDetail(postDetail);
                    // 过滤指定用户的评论
                    if (postDetail.getHotCmtList() != null && postDetail.getHotCmtList().size() > 0) {
                        for (int i = 0; i < postDetail.getHotCmtList().size(); i++) {
                            if (LaudManager.getInstance().isFilteredUser(postDetail.getHotCmtList().get(i).getUid())) {
                                postDetail.getHotCmtList().remove(postDetail.getHotCmtList().get(i));
                                i--;
                            }
                        }
                    }
                    if (postDetail.getNormalList() != null && postDetail.getNormalList().size() > 0) {
                        for (int i = 0; i < postDetail.getNormalList().size(); i++) {
                            if (LaudManager.getInstance().isFilteredUser(postDetail.getNormalList().get(i).getUid())) {
                                postDetail.getNormalList().remove(postDetail.getNormalList().get(i));
                                i--;
                            }
                        }
                    }
                    // This branch runs only if some hot or normal comments are left after
                    // filtering.
                    if ((postDetail.getHotCmtList() != null && postDetail.getHotCmtList().size() > 0)
                            || (postDetail.getNormalList() != null && postDetail.getNormalList().size() > 0)) {
                        if (commentList == null) {
                            commentList = new ArrayList<NormalComment>();
                        }
                        // The adapter is created once and attached to the list; later pages only
                        // notify it.
                        if (commentAdapter == null) {
                            commentAdapter = new CommentAdapter(commentList, currentActivity, false);
                            if (commentAdapter instanceof CommentAdapter) {
                                ((CommentAdapter) commentAdapter).setOnCommentActionListener(PostDetailActivity.this);
                            }
                            listView.setAdapter(commentAdapter);
                        }
                        List<NormalComment> comments = null;
                        // A commentPosition of 0 marks the first page after a refresh or reload.
                        // With 3 hot comments it becomes 5 and hotCount 3; with none it becomes 1.
                        // The first page takes the full list, and later pages take only the normal
                        // list.
                        if (commentPosition == 0) {
                            if (postDetail.getHotCmtList() != null && postDetail.getHotCmtList().size() > 0) {
                                commentPosition = postDetail.getHotCmtList().size() + 2;  // 新评论插入到热门评论之后
                                ((CommentAdapter) commentAdapter).hotCount = postDetail
                                        .getHotCmtList().size();
                            } else {
                                commentPosition = 1;
                            }
                            comments = postDetail.getAllCommentList();
                        } else {
                            comments = postDetail.getNormalList();
                        }
                        // hasMoreComments becomes true when this page's normal list is empty and
                        // false otherwise; a null normal list leaves it as it was. onCommentAdded
                        // reads it to decide whether to add a title row.
                        if (postDetail.getNormalList() != null) {
                            if (postDetail.getNormalList().size() <= 0) {   // 后面没有数据了
                                hasMoreComments = true;
                            } else {
                                hasMoreComments = false;
                            }
                        }
                        // A refresh clears the old rows, so pull-down and reload replace the list
                        // while pull-up appends to it.
                        if (isRefresh) {
                            commentList.clear();
                        }
                        commentList.addAll(comments);
                        if (commentAdapter == null) {
                            commentAdapter = new CommentAdapter(commentList, currentActivity, false);
                            if (commentAdapter instanceof CommentAdapter) {
                                ((CommentAdapter) commentAdapter).setOnCommentActionListener(PostDetailActivity.this);
                            }
                            listView.setAdapter(commentAdapter);
                        } else {
                            commentAdapter.notifyDataSetChanged();
                        }
                        // The scroll request from the intent is used once, on the first refresh
                        // that returns comments.
                        if (isRefresh) {
                            if (scrollToComment) {
                                scrollToTop();
                                scrollToComment = false;
                            }
                        }
                    } else {
                        // No comments are left on this page.
                        if (isRefresh) {
                            if (commentList == null) {
                                commentList = new ArrayList<NormalComment>();
                            }
                            if (commentAdapter == null) {
                                // An empty list gets a single null entry; onCommentAdded treats
                                // "size 1 with a null first item" as this marker and swaps it for
                                // a title row.
                                if (commentList.size() == 0) {
                                    commentList.add(null);
                                }
                                commentAdapter = new CommentAdapter(commentList, currentActivity, false);
                                if (commentAdapter instanceof CommentAdapter) {
                                    ((CommentAdapter) commentAdapter).setOnCommentActionListener(PostDetailActivity.this);
                                }
                                listView.setAdapter(commentAdapter);
                            } else {
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                        // 如果有评论则显示已经到底
                        if (commentList != null && commentList.size() > 0) {
                            showLoadState(STATE_SUCCESS,
                                    getResources().getString(R.string.nomore_comment));
                        }
                    }
                } else {
                    // A successful reply without data is shown like a network error.
                    showLoadState(STATE_FAIL,AppApplication.getInstance()
                            .getString(R.string.neterror_click));
                }

            }
        };

        // The TypeToken keeps the generic DataBean<PostDetailEntity> type so the response can be
        // parsed into it.
        Type infoTye = new TypeToken<DataBean<PostDetailEntity>>() {
        }.getType();
        // Sent through the BaseActivity request helper, which drives the callback's onStart,
        // onSuccess and onError above.
        requestDataWithParams("http://api.postapp.example/topic/firstCmtDetail", infoTye, param, callback);
    }

	private void showCommentDialog() {
		// Does nothing until the post has loaded, because the reply dialog needs postDetail.
		if (postDetail == null)
			return;
        // Built once and reused, so every later reply runs the same insertion logic.
        if (commentCallback == null) {
            commentCallback = new CommentCallback() {

                @Override
                public void onError(VolleyError error) {
                }

                @Override
                public void onFinish() {
                    // Logs the release tag from the intent when the reply flow finishes.
                    EventLogger.logEvent("topidetail_release", releaseTag);
                }

                @Override
                public void onCommentAdded(final NormalComment comment) {
                    if (comment != null) {
                        if (commentList != null) {
                            // 如果新增评论列表不存在，则暂无评论为新增评论头部，否则更改暂无评论为新增评论
                            if (commentList.size() == 1 && commentList.get(0) == null) {
                                commentList.clear();
                                NormalComment title = new NormalComment();
                                title.setCommentTitle(
                                        AppApplication.getInstance().getString(R.string.speak_title_new));
                                commentList.add(title);
                                commentPosition = 1;
                            }
                            // When hasMoreComments is set and commentPosition is above 1, as
                            // happens when hot comments exist, a "new" title row is appended and
                            // the flag is cleared, so the title is added once. With 2 hot comments
                            // commentPosition is 4.
                            if (commentList.size() > 0 && hasMoreComments) {
                                if (commentPosition > 1) {
                                    NormalComment titleComment = new NormalComment();
                                    titleComment.setCommentTitle(
                                            AppApplication.getInstance().getString(R.string.speak_title_new));
                                    commentList.add(titleComment);
                                    hasMoreComments = false;
                                }

                            }
                            // If commentPosition is past the end of the list, add throws; the
                            // exception is printed and the reply is not inserted, but the count
                            // below still updates.
                            try {
                                commentList.add(commentPosition, comment);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (commentAdapter == null) {
                                commentAdapter = new CommentAdapter(commentList, currentActivity, false);
                                if (commentAdapter instanceof CommentAdapter) {
                                    ((CommentAdapter) commentAdapter).setOnCommentActionListener(PostDetailActivity.this);
                                }
                                if (listView != null) {
                                    listView.setAdapter(commentAdapter);
                                }
                            } else {
                                commentAdapter.notifyDataSetChanged();
                            }

                        }
                        // 刷新评论总数
                        if (postDetail != null && commentNumView != null) {
                            // 统计发帖成功
                            if ("1".equals(postType)) {
                                EventLogger.logEvent("post_success", "推荐");
                                StatService.onEvent(PostDetailActivity.this, "post_success",
                                        "推荐", 1);
                            } else {
                                EventLogger.logEvent("post_success", "精华");
                                StatService.onEvent(PostDetailActivity.this, "post_success",
                                        "精华", 1);
                            }
                            // The text becomes the server replyNum plus one: "7" shows 8, and an
                            // unparseable value shows 1.
                            commentNumView.setText("" + (NumberUtils
                                    .parseInt(postDetail.getReplyNum(), 0) + 1));
                        }
                    }
                }
            };
        }
        // Opens the shared reply dialog for this post; replies that succeed come back through
        // commentCallback.onCommentAdded.
        CommentEditManager.getInstance().showReplyDialog(currentActivity,
                simpleName, "0", postDetail, commentCallback, false, false);
	}

    private void addBottomBar() {
        // The bottom frame itself gets the click listener, so a tap anywhere on it reaches onClick
        // and opens the comment dialog.
        FrameLayout bottomLayout = findViewById(R.id.fl_common_bottom);
        if (bottomLayout != null) {
            View bottomView = getLayoutInflater().inflate(R.layout.layout_postsend_bottom, null);
            bottomLayout.addView(bottomView);
            bottomLayout.setOnClickListener(this);
        }
    }

	/**
	 * 设置评论及赞的数量
     * 
     * @param entity
     */
    private void setReplyAndPraiseNum(PostDetailEntity entity) {
        // Empty or "0" counts show a word label instead of a number; onBackPressed and
        // onCommentDecrease parse these texts, and the label parses as 0.
        if (TextUtils.isEmpty(entity.getReplyNum()) || TextUtils.equals("0", entity.getReplyNum())) {
            commentNumView.setText(AppApplication.getInstance().getString(R.string.comment));
        } else {
            commentNumView.setText(entity.getReplyNum());
        }
        if (TextUtils.isEmpty(entity.getPraiseNum()) || TextUtils.equals("0", entity.getPraiseNum())) {
            goodView.setText(AppApplication.getInstance().getString(R.string.common_zan));
        } else {
            goodView.setText(entity.getPraiseNum());
        }
    }

	/**
	 * 绑定帖子详情
     * 
     * @param entity
     */
    private void bindDetail(final PostDetailEntity entity) {
        // Kept in the field so the article click listener can open the linked article.
        articleId = entity.getArticleId();
        // The article card shows only when the post links to an article.
        if (StringUtils.isEmpty(articleId)) {
            articleLayout.setVisibility(View.GONE);
        } else {
            articleLayout.setVisibility(View.VISIBLE);
            GlideImageLoader.loadBitmap(
                    entity.getArticleThumb(), articleIconView);
            articleTitleView.setText(entity.getArticleTitle());
            articleSummaryView.setText(entity.getArticleSummary());
        }
        // Falls back to the default head image when the avatar cannot be loaded.
        GlideImageLoader
                .loadWithError(entity.getHeadPic(), headPicView, R.drawable.user_head_def);
		nickNameView.setText(entity.getNickName());
		publishTimeView.setText(entity.getPublishTime());
        armyGroupView.setText(entity.getArmyGroupInfo());
        GlideImageLoader.loadBitmap(entity.getRankIcon(), rankIconView);
        GlideImageLoader.loadBitmap(entity.getHonourPic(), honourPicView);
        // These listeners capture this entity and are set again on each bind, so they always point
        // at the latest post.
        honourPicView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(entity
                        .getUid())) {
                    Intent intent = new Intent(PostDetailActivity.this,
                            ArmyMedalListActivity.class);
                    intent.putExtra(MiscConstants.ExtraKeys.toUidKey,
                            entity.getUid());
                    ActivityUtils.startActivity(intent);
                }

            }
        });
        armyGroupView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The group page opens only when both the user id and the group id are present.
                if (!StringUtils.isEmpty(entity
                        .getUid())
                        && !StringUtils.isEmpty(entity.getGid())) {
                    Intent intent = new Intent(PostDetailActivity.this,
                            ArmyDetailActivity.class);
                    intent.putExtra(MiscConstants.ExtraKeys.toUidKey,
                            entity.getUid());
                    intent.putExtra(MiscConstants.ExtraKeys.idKey,
                            entity.getGid());
                    ActivityUtils.startActivity(intent);
                }

            }
        });
        rankNameView.setText(entity.getRankName());
        setReplyAndPraiseNum(entity);
		// The entity is stored as the follow view's tag along with the event label and the success
		// listener.
		attentionView.setTag(entity);
        attentionView.setEventValue("帖子内页");
        attentionView.setSucessListener(attentionListener);
        if (TextUtils.isEmpty(entity.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(entity.getTitle());
        }
        // 判断是否点过赞
        if (LaudManager.getInstance().isLauded(entity.getId(), true) && NumberUtils.parseInt(entity.getPraiseNum(), 0) > 0) {
            goodView.setEnabled(false);
            laudLayout.setTag(true);
        } else {
            goodView.setEnabled(true);
            laudLayout.setTag(entity);
        }
        if (TextUtils.isEmpty(entity.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setPicText(entity.getContent());
        }
        // The image list is swapped on each bind and read later by the grid click and the image
        // viewer.
        imageUrls = entity.getImgList();
        refreshImages();
        List<PariseBean> list = entity.getPraiseList();
        // An empty praise list hides the row; otherwise showPariseList builds the avatars and the
        // count.
        if (list == null || list.isEmpty()) {
            pariseLayout.setVisibility(View.GONE);
        } else {
            pariseLayout.setVisibility(View.VISIBLE);
            showPariseList(list);
        }
    }

    /** 刷新图片 */
    private void refreshImages() {
        // One image goes into the big thumbnail, two or more into the grid, and none hides the
        // container.
        if (imageUrls != null && imageUrls.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
            if (imageUrls.size() == 1) {
                bigThumbView.setVisibility(View.VISIBLE);
                imageGridView.setVisibility(View.GONE);
                // The listener reports the loaded image's aspect, and a slim image gets the
                // long-picture label on numView.
                ImageAspectListener listener = new ImageAspectListener<CustomImageView>(
                        bigThumbView);
                listener.setCallback(new ImageAspectListener.AspectCallback() {

                    @Override
                    public void onAspectResolved(CustomImageView view, boolean isSlim) {
                        if (isSlim && numView != null) {
                            numView.setVisibility(View.VISIBLE);
                            numView.setText(AppApplication.getInstance().getString(R.string.longpic));
                        } else {
                            numView.setVisibility(View.GONE);
                        }
                    }
                });
                ImageLoader.getInstance().loadImageWithListener(bigThumbView, imageUrls.get(0), listener);
            } else {
                bigThumbView.setVisibility(View.GONE);
                imageGridView.setVisibility(View.VISIBLE);
                // A new adapter is set on each bind with the current URL list.
                TopicImageAdapter adapter = new TopicImageAdapter(imageUrls, this, 30f);
                imageGridView.setAdapter(adapter);
            }
        } else {
            imageContainer.setVisibility(View.GONE);
        }
    }

	private void showShareDialog() {
		// Sharing needs a loaded post.
		if (postDetail == null)
			return;
		if (shareHelper == null) {
			shareHelper = new ShareHelper2(this);
		}
		// 同步文章ID后使用文章分享流程
		postDetail.setArticleId(postDetail.getICommentId());
        postDetail.setShareType("4");
        // The author of the post shares with type "4"; any other or logged-out user shares with
        // "3".
        if (UserManager.getInstance().isLogin() && TextUtils
                .equals(UserManager.getInstance().getUserInfo().getUid(), postDetail.getUid())) {
            shareHelper.setShareData(postDetail, "4");
        } else {
            shareHelper.setShareData(postDetail, "3");
        }
		shareHelper.setShareCallback(new ShareCallback() {

			@Override
			public void handleSuccess(ArrayList<Object> params) {

            }

			@Override
			public void handleStart(ArrayList<Object> params) {

			}

			@Override
			public void handleFail(ArrayList<Object> params) {

			}

			@Override
			public void changeView(ArrayList<Object> params) {
                // After the share panel changes the post, the screen reloads from scratch and a
                // list of "1" and false is posted on the EventBus.
                shareHelper.dismiss();
				PostDetailActivity.this.reload();
				ArrayList<Object> refreshs = new ArrayList<Object>();
				refreshs.add("1");
				refreshs.add(false);
				EventBus.getDefault().post(refreshs);
			}
		});
		shareHelper.show(this);
	}

    /** 打开图片展示界面 */
    private void openImageShow() {
        // The cast needs imageUrls to be an ArrayList at runtime, or it throws ClassCastException;
        // the big-thumbnail click sets imagePosition to 0 first.
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putStringArrayListExtra("parameter1",
                (ArrayList<String>) imageUrls);
        intent.putExtra("parameter2", imagePosition);
        intent.setClass(this, ImageShowActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.base_alpha_in,
                R.anim.base_slide_remain);
    }

    /**
     * Drops the view, adapter and helper references so initView and loadComments rebuild them
     * against the fresh layout. commentPosition is reset to 0 so the hot-comment split is worked
     * out again; commentList itself is only cleared when the refresh succeeds.
     */
    public void reload() {
    	shareHelper=null;
    	commentCallback=null;
    	listView=null;
    	commentAdapter=null;
    	loadView=null;
    	commentPosition=0;
    	pageNum=1;
    	setContentView(R.layout.activity_postdetail);
        StatusBarUtils.addColorViewForBar(this,
                R.color.common_bg_color_2,  R.color.common_bg_color_10);
        ViewCompat.requestApplyInsets(findViewById(R.id.container));
        StatusBarUtils.setDarkStatusIcon(this, true);
        initView();
        loadComments(true);
    }

    //--------- Implements------------

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 分页数+1
        pageNum += 1;
        // commentPosition is non-zero after the first page, so this page's normal comments are
        // appended at the end.
        loadComments(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Back to page 1 with commentPosition 0, so the next result replaces the list and
        // recomputes where new replies go.
        pageNum = 1;
        commentPosition = 0;
        loadComments(true);
    }

    @Override
    public void onDeleteComment() {

        // Handles deleting the post itself: onFinish shows a loading dialog, which the error and
        // success callbacks dismiss.
        CommentCallback deleteCallback = new CommentCallback() {

            @Override
            public void onError(VolleyError error) {
                DialogManager.getInstance().dismiss();
                ToastUtil.showToast(AppApplication.getInstance().getString(R.string.common_delete_failure));
            }

            @Override
            public void onFinish() {
                DialogManager.getInstance().showLoading(currentActivity, AppApplication.getInstance().getString(R.string.common_deleteing));
            }

            @Override
            public void onCommentAdded(NormalComment comment) {
                DialogManager.getInstance().dismiss();
                ToastUtil.showToast(AppApplication.getInstance().getString(R.string.common_delete_suc));
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }
                // The delete flag rides in resultBundle, which onBackPressed posts on the
                // EventBus.
                resultBundle.putBoolean("delete", true);
                // 返回时携带resultBundle
                onBackPressed();

            }
        };
        // Asks for confirmation first; the callback above runs only through CommentEditManager.
        CommentEditManager.getInstance().showDeleteConfirm(this, postDetail, deleteCallback, true);
    }
    /**
     * Left empty, so the comment adapter's empty action does nothing here.
     */
    @Override
    public void onEmptyAction() {
    }

    @Override
    public void onCommentDecrease() {
        if (commentNumView != null) {
            // The count is taken back from the displayed text: "5" becomes "4", "1" turns into the
            // comment label, and the label parses as 0, so nothing changes.
            String countText = commentNumView.getText().toString().trim();
            int count = NumberUtils.parseInt(countText, 0);
            if (count >= 1) {
                count = count - 1;
                if (count <= 0) {
                    commentNumView.setText(AppApplication.getInstance().getString(R.string.comment));
                } else {
                    commentNumView.setText("" + count);
                }
            }
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Share SDK results are passed to UMShareAPI whenever data is present; any exception
            // is printed and ignored.
            try {
                // 分享结果回调
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                 e.printStackTrace();
            }
        }
        // When a comment detail screen returns with parameter1 true, the selected comment's praise
        // count goes up by one, for example from "9" to "10".
        if (requestCode == CommentAdapter.REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            if (commentAdapter != null) {
                NormalComment comment = ((CommentAdapter) commentAdapter).getSelectedComment();
                if (comment != null) {
                    if (data.getBooleanExtra("parameter1", false)) {
                        comment.setPraiseNum("" + (NumberUtils.parseInt(comment.getPraiseNum(), 0) + 1));
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
	}

    @Override
    public void onBackPressed() {
        // The displayed counts are compared with the values from the intent; a label text parses
        // as 0. With an initial "3" and "4" shown, a bundle is made and posted with type 3 and
        // both texts.
        if (postDetail != null) {
            if (NumberUtils.parseInt(initialCommentSum, 0) != NumberUtils
                    .parseInt(commentNumView.getText().toString().trim(), 0)) {
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }
            }
            if (NumberUtils.parseInt(initialPariseSum, 0) != NumberUtils
                    .parseInt(goodView.getText().toString().trim(), 0)) {
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }
            }
            if (resultBundle != null) {
                resultBundle.putString("zan", goodView
                        .getText().toString().trim());
                resultBundle.putString("comment", commentNumView
                        .getText().toString().trim());
                resultBundle.putInt("type", 3);
                EventBus.getDefault().post(resultBundle);
            }
        }
        // 主页已存在则直接返回，否则启动主页
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            ActivityUtils.finishActivity(this);
            startActivity(intent);
        }
    }
    //--------- 用户操作点击事件-----------
	@Override
	    public void onClick(View v) {
        // Every view registered in initView, initHeaderView and addBottomBar ends up here.
        switch (v.getId()) {
            case R.id.page_head_function:
                showShareDialog();
                break;
            // There is no break, so a tap on the header comment frame logs its own events and then
            // runs the bottom-bar case, which opens the comment dialog.
            case R.id.fl_comment:
                StatService.onEvent(this, "post_comment", "推荐", 1);
                EventLogger.logEvent("post_comment", "推荐");
            case R.id.fl_common_bottom:
                EventLogger.logEvent("topidetail_comment", releaseTag);
                Analytics.onEvent("teamdetail_input", "军团详情_底部输入框");
                showCommentDialog();
                break;
            case R.id.civ_headpic:
            case R.id.tv_nickname:
                if (postDetail != null) {
                    MyHomepageDynamicActivity.start(this, postDetail.getUid());
                }
                break;

            // The big thumbnail always opens the viewer at the first image.
            case R.id.civ_big_thumb: {
                imagePosition = 0;
                openImageShow();
                break;
            }
            case R.id.fl_laud:
                // The tapped frame is passed in with the tag bindDetail gave it; laudListener
                // updates the avatar row afterwards.
                LaudManager.getInstance().laud((FrameLayout) v, laudListener);
                StatService.onEvent(PostDetailActivity.this, "047", "帖子点赞", 1);
                break;
            // The load view's error page retries as a refresh with the current pageNum.
            case R.id.error_page:
                loadComments(true);
                break;

            case R.id.parise_layout:
                Analytics.onEvent("teamdetail_likemen", "军团_帖子详情点赞头像");
                // The praise list screen opens only when a post id came in the intent.
                if (!TextUtils.isEmpty(postId)) {
                    Intent intent = new Intent(this, CommentPariseActivity.class);
                    intent.putExtra("parameter1", "0");
                    intent.putExtra("parameter2", postId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    //----------初始化-------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity skips its own layout, and the extras are
        // read before the views are built.
        this.useBaseLayout = false;
        Intent intent = getIntent();
        if (intent != null) {
            postId = intent.getStringExtra("parameter1");
            // When true, the first refresh that returns comments scrolls to them through
            // scrollToTop.
            scrollToComment = intent.getBooleanExtra("seeComment", false);
            initialCommentSum = intent.getStringExtra(COMMENT_SUM_KEY);
            initialPariseSum = intent.getStringExtra(PARISE_SUM_KEY);
            postType = intent.getStringExtra(MiscConstants.ExtraKeys.indexTypeKey);
            releaseTag = intent.getStringExtra(MiscConstants.ExtraKeys.eventValueKey);
        }
        super.onCreate(savedInstanceState);
        // This layout must be set before initView looks up its views.
        setContentView(R.layout.activity_postdetail);
        StatusBarUtils.addColorViewForBar(this,
                R.color.common_bg_color_2, R.color.common_bg_color_10);
        StatusBarUtils.setDarkStatusIcon(this, true);
        initView();
        loadComments(true);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is checked against the list size, so a tap beyond the URLs opens nothing.
        if (imageUrls != null && imageUrls.size() - 1 >= position) {
            Intent intent = new Intent(this, ImageShowActivity.class);
            intent.putStringArrayListExtra("parameter1",
                    (ArrayList<String>) imageUrls);
            intent.putExtra("parameter2", position);
            intent.setClass(this, ImageShowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.base_alpha_in,
                    R.anim.base_slide_remain);
        }
	}
    /** 根据状态显示加载视图 */
    protected void showLoadState(int state, String msg) {
        // loadView changes only while commentList is null or empty, so once any row (even the null
        // marker) is present the list stays visible and only the refresh indicator is updated.
        switch (state) {
            case STATE_FAIL:
                // 如果本地默认无数据
                if (commentList == null || commentList.size() == 0) {
                    this.loadView.showError(msg);
                }
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                break;
            case STATE_FAIL_MSG:
                // 如果本地默认无数据
                if (commentList == null || commentList.size() == 0) {
                    this.loadView.showError(msg);
                }
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                break;
            case STATE_LOADING:
                // 如果本地默认无数据
                if (commentList == null || commentList.size() == 0) {
                    this.loadView.showLoading(msg);
                }
                break;
            case STATE_SUCCESS:
                // 如果本地默认无数据
                if (commentList == null || commentList.size() == 0) {
                    this.loadView.showContent();
                }
                // On success the refresh indicator closes after 500 ms; the runnable reads the
                // listView field when it runs.
                if (listView != null) {
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 500);
                }
                break;
            default:
                break;
        }
    }

}
