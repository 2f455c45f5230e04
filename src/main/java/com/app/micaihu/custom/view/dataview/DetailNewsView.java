/*
 * Displays one news article inside a scrolling view: a WebView for the body, an author header with
 * a follow button, laud and dislike counters, share buttons, a bottom ad slot and a list of
 * related articles. The owning activity must call initViews first, because it inflates the layout
 * and fills every view field. setNewsData then stores the NewsContent that the later binding
 * methods and click handlers read. setRelatedData runs after that: it wires the related list, ads
 * and share buttons, and through setShareOnclick it tags the laud and dislike containers that
 * submitLaud depends on. Follow and laud actions go through HttpClient and LaudManager, and the
 * header is updated from their callbacks.
 */
package com.app.micaihu.custom.view.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.ad.AdHelper;
import com.app.micaihu.adapter.NewsListAdapter;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.analytics.TrackingKeys;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.infor.AttentionStautsBean;
import com.app.micaihu.bean.news.NewsContent;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.speak.ILaud;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.LaudCallback;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.view.army.activity.ArmyDetailActivity;
import com.app.micaihu.view.army.activity.ArmyMedalListActivity;
import com.app.micaihu.view.newsdetail.NewsDetailActivity;
import com.app.micaihu.view.newsdetail.view.NewsDetailWebView;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻详细内容 scrollview
 *
 */
public class DetailNewsView extends ScrollView implements View.OnClickListener {
    private TextView newsTitleView;

    /**
     * Destroys the WebView and drops the WebView and related-list references. Because webView
     * becomes null, pauseWebView, resumeWebView, setRelatedData and the bottom-layout runnables
     * all do nothing afterward.
     */
    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (aboutList != null) {
            aboutList = null;
        }
    }

    /**
     * 更新关注状态显示
     */
    public void updateFollowStatus(String newStatus) {
        // 更新按钮上的 tag 值
        attentionButton.setTag(newStatus);

        // 判断关注类型和操作
        if (TextUtils.equals(newStatus, "0")) {
            // Going by the labels, status "0" means not following, "1" means following and "2"
            // means mutual; any other value changes only the tag. onClick passes that tag to
            // toggleFollow as the current status, and the level chooses the state of the icon's
            // background drawable.
            attentionButton.setSelected(true);
            attentionText.setText("关注");
            attentionText.setSelected(false);
            attentionIcon.getBackground().setLevel(3);
        } else if (TextUtils.equals(newStatus, "1")) {
            attentionButton.setSelected(false);
            attentionText.setText("已关注");
            attentionText.setSelected(true);
            attentionIcon.getBackground().setLevel(5);
        } else if (TextUtils.equals(newStatus, "2")) {
            attentionButton.setSelected(false);
            attentionText.setText("互相关注");
            attentionText.setSelected(true);
            attentionIcon.getBackground().setLevel(1);
        }
    }

    /**
     * Passed to HttpClient.request with each follow request; it stays null unless a caller assigns
     * it.
     */
    public String requestTag;

    /**
     * Sets the drawable's bounds to the square from 5dp to 55dp on both axes, so every share icon
     * is drawn 50dp wide and tall, offset by 5dp. At density 3 that gives left/top 15px and
     * right/bottom 165px. A button with no top drawable passes null, which is skipped.
     */
    private void setIconBounds(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int w = LayoutUtils.dpToPx(context, 5.0F);
        int h = LayoutUtils.dpToPx(context, 5.0F);
        int right = LayoutUtils.dpToPx(context, 55.0F);
        int bottom = LayoutUtils.dpToPx(context, 55.0F);
        drawable.setBounds(w, h, right, bottom);
    }

    /**
     * Both constructors only keep the context; no child views exist until initViews inflates the
     * layout.
     */
    public DetailNewsView(Context context) {
        super(context);
        this.context = context;
    }

    public DetailNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private NewsDetailActivity activity;

    private TextView authorNameView;

    private TextView authorRankNameView;

    private ImageView honourPicView;

    private TextView armyGroupInfoView;

    private TextView newsTimeView;

    private CustomImageView authorHeadView;

    /**
     * Its tag holds the current follow status string, written by updateFollowStatus and read in
     * onClick.
     */
    private LinearLayout attentionButton;

    /**
     * Shown in place of attentionIcon while a follow request is in flight.
     */
    private View attentionLoading;

    private ImageView attentionIcon;

    private TextView attentionText;

    private CustomImageView authorRankIconView;

    public TextView zanText;

    public TextView caiText;

    /**
     * Each container's tag is Boolean true once the user has voted in that direction, and
     * otherwise holds the NewsContent. setShareOnclick sets these tags and submitLaud checks them.
     */
    private FrameLayout laudContainer;
    private FrameLayout dislikeContainer;

    /**
     * 新闻详细内容(webview)
     */
    public NewsDetailWebView webView;

    /**
     * 相关新闻列表
     */
    private ListView aboutList;


    private LinearLayout bottomLayout;

    private Context context;


    // 新闻内容实体
    private NewsContent newsContent;


    /**
     * Hides the share row for market-ad articles and shows it otherwise.
     */
    public void setMarketAd(boolean isMarketAd) {
        if (isMarketAd) {
            findViewById(R.id.ll_share).setVisibility(GONE);
        } else {
            findViewById(R.id.ll_share).setVisibility(VISIBLE);
        }

    }

    /**
     * Receives every scroll change of this view, with the new and old x and y offsets, forwarded
     * from onScrollChanged.
     */
    public interface ScrollCallback {
        void scroll(
                int paramInt1, int paramInt2, int paramInt3, int paramInt4);
    }

    private ScrollCallback scrollCallback;


    /**
     * Cached Y position of the WebView; zero means it has not been read yet.
     */
    private float webviewY;

    /**
     * Reads the WebView's Y position once and caches it. Because 0 counts as unknown, the position
     * is read again on every call while the WebView is not laid out or actually sits at 0.
     */
    public float getWebviewY() {
        if (webviewY == 0 && webView != null) {
            webviewY = webView.getY();
        }
        return webviewY;
    }


    /**
     * 设置 webview 内容
     */
    public void setNewsData(NewsContent newsContent) {
        // Must run after initViews, because webView and the header views are used without null
        // checks. Type "17" loads the article as a remote URL; every other type has the WebView
        // wrap the HTML body and loads it with no base URL.
        this.newsContent = newsContent;
        if (TextUtils.equals(this.newsContent.getArticleType(), "17")) {
            webView.loadUrl(this.newsContent.getArticleUrl());

        } else {
            String data = webView.wrapHtml(this.newsContent.getArticleContent());
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", "");
        }


        // Only types 1, 31 and 32 fill the author header; for all other types the title block is
        // hidden. updateBottomLayoutVisibility uses the same grouping.
        if (TextUtils.equals(this.newsContent.getArticleType(), "1") || TextUtils.equals(this.newsContent.getArticleType(), "31") || TextUtils.equals(this.newsContent.getArticleType(), "32")) {
            // 头像
            ImageLoader.getInstance().loadAvatar(authorHeadView, this.newsContent.getAuthorHeadPic());

            // 军衔 icon
            ImageLoader.getInstance().loadImage(authorRankIconView, this.newsContent.getAuthorRankIcon());

            GlideImageLoader.loadBitmap(this.newsContent.getHonourPic(), honourPicView);

            armyGroupInfoView.setText(this.newsContent.getArmyGroupInfo());

            // 新闻标题
            newsTitleView.setText(this.newsContent.getArticleTitle());
            // 作者名字
            authorNameView.setText(this.newsContent.getAuthorName());

            // 作者军衔
            authorRankNameView.setText(this.newsContent.getAuthorRankName());
            // 发布时间
            newsTimeView.setText(this.newsContent.getArticleTime());
            // 文章赞数
            zanText.setText(getContext().getString(R.string.common_zan_newsup,
                    this.newsContent.getArticleLaud()));
            // Both counter strings are format resources filled with the article's current laud and
            // dislike numbers.
            caiText.setText(getContext().getString(R.string.common_zan_newsdown,
                    this.newsContent.getDislikeNum()));

            // Applies the article's follow status so the button is correct before any tap.
            updateFollowStatus(newsContent.getStatus());

        } else {
            findViewById(R.id.rl_newstitle_layout).setVisibility(View.GONE);
            newsTitleView.setVisibility(GONE);
        }

    }


    /**
     * Handles both the laud tap (isLaud true) and the dislike tap, where v is the tapped
     * container. It shows a failure toast until initViews and setNewsData have run.
     */
    private void submitLaud(boolean isLaud, View v) {
        if (laudContainer == null || newsContent == null || dislikeContainer == null) {
            ToastUtil.showIconToast(R.drawable.handle_fail, "点赞失败");
            return;
        }
        // Only setShareOnclick sets both tags, so a tap does nothing before setRelatedData has
        // run. A Boolean tag on either container means the article already has a vote, so a second
        // vote in either direction is refused.
        if (laudContainer.getTag() != null && dislikeContainer.getTag() != null) {
            // Boolean 类型的 tag 表示已经赞过或踩过
            if (laudContainer.getTag() instanceof Boolean && Boolean.valueOf(laudContainer.getTag().toString())
                    || dislikeContainer.getTag() instanceof Boolean && Boolean.valueOf(dislikeContainer.getTag().toString())) {
                return;
            }
            // Records the vote direction on the NewsContent, then hands the tapped container to
            // LaudManager with laudListener as the callback.
            newsContent.setLike(isLaud);
            LaudManager.getInstance().laud((FrameLayout) v, laudListener);
        }
    }

    /**
     * Callback for LaudManager; only onUnlaud updates the view.
     */
    private LaudCallback laudListener = new LaudCallback() {

        @Override
        public void onLaud(ILaud laud) {
        }

        @Override
        public void onUnlaud(ILaud laud) {
            // The result may arrive after the counters are gone or before they were inflated.
            if (caiText == null || zanText == null) {
                return;
            }
            // Operate type "2" is a dislike, so the returned count refreshes the dislike label;
            // any other type refreshes the laud label. Each branch also sets the opposite
            // counter's tag to true.
            if (TextUtils.equals(laud.getILaudOperateType(), "2")) {
                // 踩数
                caiText.setText(getResources().getString(R.string.common_zan_newsdown,
                        laud.getILaudNum()));
                zanText.setTag(true);
            } else {
                zanText.setText(getResources().getString(R.string.common_zan_newsup,
                        laud.getILaudNum()));
                caiText.setTag(true);
            }
        }

    };

    /**
     * Shows the emoko comment text whenever the article has one, independent of any ads. It then
     * adds at most one ad to the bottom layout: only the first entry is used, and a null list, an
     * empty list or a null first entry adds nothing.
     */
    private void bindAdAndEmoko(List<NativeAd> adList) {
        if (newsContent != null) {
            if (!TextUtils.isEmpty(newsContent.getEmokoCmt())) {
                findViewById(R.id.iv_emokocmt_img).setVisibility(VISIBLE);
                TextView tv_emokocmt_text = findViewById(R.id.tv_emokocmt_text);
                tv_emokocmt_text.setText(newsContent.getEmokoCmt());
                tv_emokocmt_text.setVisibility(VISIBLE);
            }
        }
        if (adList == null) {
            return;
        }
        if (adList.size() == 0) {
            return;
        }
        NativeAd ad = adList.get(0);
        if (ad == null) {
            return;
        }
        View adView = AdHelper.createAdView(context, ad, 0, null, TrackingKeys.instance.getArticleBottom());
        if (adView != null) {
            if (bottomLayout != null) {
                // Index 0 places the ad above the bottom layout's existing children.
                bottomLayout.addView(adView, 0) ;
            }
        }
    }

    /**
     * 新闻详情，相关文章列表
     */
    public void setRelatedData(final List<NewsEntity> newsList, List<NativeAd> adList, List<NativeAd> winkList, View.OnClickListener onClickListener) {

        // A null or empty list skips the related section, but the else branch still binds the
        // bottom ad and the share buttons.
        if (newsList != null && newsList.size() > 0) {
            // A null webView means release has already run, so nothing is bound.
            if (webView == null) {
                return;
            }
            aboutList = findViewById(R.id.lv_aboutlist);
            // The divider title becomes header position 0 of the list, which onItemClick skips.
            // Each call to this method adds another header.
            View driverTypte = LayoutInflater.from(context).inflate(R.layout.layout_driver_title, null);
            driverTypte.setPadding(LayoutUtils.dpToPx(context, 14.0F), 0, LayoutUtils.dpToPx(context, 14.0F), 0);
            driverTypte.setEnabled(false);
            driverTypte.setClickable(false);
            driverTypte.setBackgroundColor(getResources().getColor(R.color.news_detail_page_bg));
            aboutList.addHeaderView(driverTypte);

            // Removes, in the caller's own list, every entry whose type has no detail screen. i is
            // stepped back after each removal because the next entry shifts into index i. Example
            // with types [1, x, 3] where x is unrouted: at i=1, x is removed and i drops to 0; the
            // loop then increments i to 1 and checks 3.
            for (int i = 0; i < newsList.size(); i++) {
                NewsEntity newsEntity = newsList.get(i);
                if (TextUtils.isEmpty(NewsRouter.getDetailClassName(newsEntity.getArticleType()))) {
                    newsList.remove(i);
                    i--;
                }
            }

            // Ads are mixed into the same list after filtering, so click positions index into this
            // combined list.
            AdHelper.insertAdsAtInterval(newsList, adList, 0, 0, null);
            // 追加三条标题为 "11111" 的条目
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setArticleTitle("11111");
            // The same instance is added all three times, so the three rows share one object.
            newsList.add(newsEntity);
            newsList.add(newsEntity);
            newsList.add(newsEntity);
            NewsListAdapter m_aboutNewsAdapter = new NewsListAdapter(newsList, context);
            aboutList.setAdapter(m_aboutNewsAdapter);
            aboutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Position 0 is the divider header.
                    if (position == 0) {
                        return;
                    }
                    if (newsList == null) {
                        return;
                    }
                    // Removes the header offset and clamps the result into the list. With 5
                    // entries, position 3 becomes index 2, and position 7 is clamped to 4.
                    position = position - 1;
                    int existCount = newsList.size();
                    if (position >= existCount) {
                        position = existCount - 1;
                    } else if (position < 0) {
                        position = 0;
                    }
                    NewsEntity newsEntity = newsList.get(position);

                    // 统计相关文章或相关视频点击量
                    if ("1".equals(newsEntity.getArticleType())) {
                        //相关文章
                        EventLogger.logEvent("articleabout_click", "相关文章");
                    } else if ("3".equals(newsEntity.getArticleType())) {
                        //相关视频
                        EventLogger.logEvent("videoabout_click", "相关文章");
                    }

                    // Opens the chosen entry through NewsRouter with source "2"; context must be
                    // an Activity for this cast to succeed.
                    NewsRouter.openArticle(newsEntity, (Activity) context, "2");
                }
            });

            bindAdAndEmoko(winkList);
            setShareOnclick(onClickListener);


        } else {
            if (webView == null) {
                return;
            }
            bindAdAndEmoko(winkList);
            setShareOnclick(onClickListener);
        }

    }

    /**
     * Before wiring the share buttons, sets the laud and dislike container tags from LaudManager's
     * stored votes (second argument true for laud, false for dislike). It also disables the
     * counter label for any direction already voted. submitLaud depends on these tags.
     */
    public void setShareOnclick(OnClickListener onClickListener) {
        if (newsContent != null) {
            if (LaudManager.getInstance().isLauded(newsContent.getArticleId(), true)) {
                zanText.setEnabled(false);
                this.laudContainer.setTag(true);
            } else {
                zanText.setEnabled(true);
                this.laudContainer.setTag(newsContent);
            }

            if (LaudManager.getInstance().isLauded(newsContent.getArticleId(), false)) {
                caiText.setEnabled(false);
                this.dislikeContainer.setTag(true);
            } else {
                caiText.setEnabled(true);
                this.dislikeContainer.setTag(newsContent);
            }
        }

        findViewById(R.id.iv_appright2).setOnClickListener(onClickListener);
        Button detailStylewechat = findViewById(R.id.detail_stylewechat);
        detailStylewechat.setOnClickListener(onClickListener);
        // Index 1 of getCompoundDrawables is the top drawable.
        setIconBounds(detailStylewechat.getCompoundDrawables()[1]);
        Button detailWechatmoments = findViewById(R.id.detail_wechatmoments);
        detailWechatmoments.setOnClickListener(onClickListener);
        setIconBounds(detailWechatmoments.getCompoundDrawables()[1]);
        Button detailWeibo = findViewById(R.id.detail_weibo);
        detailWeibo.setOnClickListener(onClickListener);
        setIconBounds(detailWeibo.getCompoundDrawables()[1]);
        Button detailQq = findViewById(R.id.detail_qq);
        detailQq.setOnClickListener(onClickListener);
        setIconBounds(detailQq.getCompoundDrawables()[1]);

    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    /**
     * Inflates view_detailnews into this ScrollView and creates the WebView in code, inserting it
     * as the first child of its container.
     */
    public void initViews(NewsDetailActivity activity) {
        this.activity = activity;
        // 加载布局(新闻内容布局)(webView)
        DetailNewsView.inflate(getContext(), R.layout.view_detailnews, this);

        webViewContainer = findViewById(R.id.webView_container);

        webView = new NewsDetailWebView(context);
        webViewContainer.addView(webView, 0);

        // 新闻标题
        newsTitleView = findViewById(R.id.tv_newstitle);
        // 新闻作者和更新时间
        // 作者名字
        authorNameView = findViewById(R.id.tv_author_titile);

        // 作者军衔
        authorRankNameView = findViewById(R.id.tv_author_rank_name);

        authorRankIconView = findViewById(R.id.cv_author_rank);
        //军荣章icon
        honourPicView = findViewById(R.id.ivHonourPic);
        //军种
        armyGroupInfoView = findViewById(R.id.tvArmyGroupInfo);

        newsTimeView = findViewById(R.id.tv_news_time);

        // 作者头像
        authorHeadView = findViewById(R.id.cv_author_head);
        // 关注按钮区
        attentionButton = findViewById(R.id.attention_btn);
        // 关注加载中
        attentionLoading = findViewById(R.id.attention_load);
        // 关注图标
        attentionIcon = findViewById(R.id.attention_img);
        // 关注文字
        attentionText = findViewById(R.id.attention_text);
        // 赞和踩 赞
        zanText = findViewById(R.id.tv_detail_zan);
        caiText = findViewById(R.id.tv_detail_cai);// 踩
        // 底部布局
        bottomLayout = findViewById(R.id.detail_bottom_layout);

        laudContainer = findViewById(R.id.fl_laud_container);
        dislikeContainer = findViewById(R.id.fl_dislike_container);

        // Both expand controls start hidden; the expansion in onClick runs only while expandView
        // is visible.
        expandView = findViewById(R.id.click_expend);
        expandTopView = findViewById(R.id.click_expend_top);
        expandView.setVisibility(GONE);
        expandTopView.setVisibility(GONE);

        expandView.setOnClickListener(this);
        authorHeadView.setOnClickListener(this);
        authorNameView.setOnClickListener(this);
        authorRankNameView.setOnClickListener(this);
        authorRankIconView.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        laudContainer.setOnClickListener(this);
        dislikeContainer.setOnClickListener(this);
        // 军勋章
        honourPicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without an author id the tap is ignored.
                if (newsContent == null || StringUtils.isEmpty(newsContent.getAuthorId())) {
                    return;
                }
                Intent intent = new Intent(context, ArmyMedalListActivity.class);
                intent.putExtra(MiscConstants.ExtraKeys.toUidKey, newsContent.getAuthorId());
                ActivityUtils.startActivity(intent);
            }
        });
        // 军种点击
        armyGroupInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the group page needs both the author id and the group id.
                if (newsContent == null || StringUtils.isEmpty(newsContent.getAuthorId()) || StringUtils.isEmpty(newsContent.getGid())) {
                    return;
                }
                Intent intent = new Intent(context, ArmyDetailActivity.class);
                intent.putExtra(MiscConstants.ExtraKeys.toUidKey, newsContent.getAuthorId());
                intent.putExtra(MiscConstants.ExtraKeys.idKey, newsContent.getGid());
                ActivityUtils.startActivity(intent);
            }
        });

    }

    /**
     * Forwards the activity's pause and resume to the WebView; both do nothing after release.
     */
    public void pauseWebView() {
        if (webView != null) {
            webView.pauseWeb();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.resumeWeb();
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch reads newsContent, so taps before setNewsData are ignored.
        if (v == null || newsContent == null || context == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.click_expend: {
                // Expands the WebView to its full content height. getContentHeight is converted as
                // dp, so a content height of 800 at density 2.0 gives 1600 px. Because expandView
                // is then hidden, expansion happens only once.
                if (expandView != null && expandView.getVisibility() == VISIBLE && webView != null && webView.getLayoutParams() != null) {
                    expanded = true;
                    expandView.setVisibility(GONE);
                    expandTopView.setVisibility(GONE);
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(webView.getContentHeight());
                    webView.setLayoutParams(layoutParams);
                    webView.requestLayout();
                }
                break;
            }
            case R.id.attention_btn:
                EventLogger.logEvent("attentionbutton_click", "文章顶部");
                // The tag holds the current follow status; toggleFollow derives the request type
                // from it.
                if (v.getTag() != null && newsContent != null) {
                    // 检测用户状态
                    toggleFollow(newsContent.getAuthorId() + "", v.getTag().toString());
                    // 新闻全文页关注量
                    StatService.onEvent(context, "033", "新闻关注作者", 1);
                }
                break;
            case R.id.tv_author_titile://作者名称
            case R.id.tv_author_rank_name://军衔
            case R.id.cv_author_head://作者头像点主页
            case R.id.cv_author_rank://军衔
                // All four author views open the author's homepage from the top activity, with
                // request code 9999.
                MyHomepageDynamicActivity.startForResult(ActivityUtils.getTopActivity(), newsContent.getAuthorId(), 9999);
                break;
            case R.id.fl_laud_container://点赞
                submitLaud(true, v);
                StatService.onEvent(context, "036", "新闻点赞", 1);
                break;
            case R.id.fl_dislike_container://踩
                submitLaud(false, v);
                StatService.onEvent(context, "036", "新闻点踩", 1);
                break;
        }

    }


    /**
     * Set to true once the WebView is expanded; shown code never resets it.
     */
    public boolean expanded = false;
    public View expandTopView;
    public View expandView;

    private FrameLayout webViewContainer;

    /**
     * Forwards each scroll change to the registered callback after the ScrollView has handled it.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.scroll(l, t, oldl, oldt);
        }
    }

    /**
     * FOCUS_DOWN scrolls to the end of the content and may move focus to the last focusable child.
     */
    public void scrollToBottom() {
        this.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * 按文章类型在主线程显示或隐藏底部布局
     */
    public void updateBottomLayoutVisibility() {
        // Types 1, 31 and 32 show the bottom layout and type 17 hides it; any other type leaves it
        // as it is. The change runs on the main thread, and the null checks sit inside the
        // runnable because release may run before it does.
        if (newsContent != null && (TextUtils.equals(newsContent.getArticleType(), "1")
                || TextUtils.equals(newsContent.getArticleType(), "31")
                || TextUtils.equals(newsContent.getArticleType(), "32"))) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bottomLayout != null && webView != null) {
                        bottomLayout.setVisibility(VISIBLE);
                    }
                }
            });
        } else if (newsContent != null && TextUtils.equals(newsContent.getArticleType(), "17")) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bottomLayout != null && webView != null) {
                        bottomLayout.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * Sends a follow or unfollow request for toUid. An empty id is ignored, and a logged-out user
     * is sent to login with no request made; context must be an Activity for that cast.
     */
    public void toggleFollow(final String toUid, String status) {
        if (TextUtils.isEmpty(toUid)) {
            return;
        }
        if (!(UserManager.getInstance().isLogin())) {
            //如果没有登录去登录
            UserManager.getInstance().toLogin((Activity) context);
            return;
        }

        // 组织数据
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        map.put("toUid", toUid);

        // Status "0" (not following) sends type "1"; any other status sends type "2", the opposite
        // action.
        String type = "1";
        // 注意取反
        if (TextUtils.equals(status, "0")) {
            type = "1";
        } else {
            type = "2";
        }
        map.put("type", type);

        // The callback swaps the icon for the loading view on start and swaps it back on both
        // success and error. On success, the status returned by the server, not a locally flipped
        // one, drives updateFollowStatus.
        RequestCallback<DataBean<AttentionStautsBean>> onRequestListener = new RequestCallback<DataBean<AttentionStautsBean>>() {
            @Override
            public void onStart() {
                if (attentionIcon != null) {
                    attentionIcon.setVisibility(View.GONE);
                }

                if (attentionLoading != null) {
                    attentionLoading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(DataBean<AttentionStautsBean> data) {
                if (attentionLoading != null) {
                    attentionLoading.setVisibility(View.GONE);
                }

                if (attentionIcon != null) {
                    attentionIcon.setVisibility(View.VISIBLE);
                }

                if (data.noError()
                        && data.getData() != null) {
                    // 操作成功
                    AttentionStautsBean dataBean = data.getData();
                    // 刷新状态
                    updateFollowStatus(dataBean.getStatus());
                } else {
                    // A response carrying an error or no data is reported as a failed follow, and
                    // the button keeps its state.
                    ToastUtil.showToast("关注失败");
                }

            }

            @Override
            public void onError(VolleyError error) {

                if (attentionLoading != null) {
                    attentionLoading.setVisibility(View.GONE);
                }

                if (attentionIcon != null) {
                    attentionIcon.setVisibility(View.VISIBLE);
                }
                ToastUtil.showToast(getResources().getString(R.string.neterror_click));
            }

        };
        // The TypeToken keeps the generic type DataBean<AttentionStautsBean> so the response can
        // be parsed into it.
        Type dataType = new TypeToken<DataBean<AttentionStautsBean>>() {
        }.getType();

        HttpClient.request("http://api.newsapp.example/my/follow", dataType, requestTag, map, onRequestListener);
    }

}
