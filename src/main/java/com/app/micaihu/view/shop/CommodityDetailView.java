/*
 * Custom ScrollView for a commodity detail page: a web view with the HTML body, an author header
 * with a follow button, like and dislike counters, a list of related articles, a bottom ad, share
 * buttons and a product card. Callers must run initViews first to inflate the layout and bind the
 * fields. Then setNewsData fills the header and web view and stores the NewsContent that the click
 * handlers and setShareOnclick read. Then setAboutData fills the list and calls addAdView and
 * setShareOnclick. showDelayedContent reveals the bottom area and product card 500 ms later; once
 * destroyWebView has nulled webView, setAboutData and that reveal do nothing.
 */
package com.app.micaihu.view.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.infor.AttentionStautsBean;
import com.app.micaihu.bean.news.NewsContent;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.speak.ILaud;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.dataview.DetailNewsView;
import com.app.micaihu.listener.LaudCallback;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.view.newsdetail.view.NewsDetailWebView;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view is its own click listener: initViews and setNewsData register it on child views, and
 * onClick dispatches on the clicked view's ID.
 */
public class CommodityDetailView extends ScrollView implements View.OnClickListener {

    /**
     * Kept for dp conversion, inflation, analytics events and the Activity casts used for login,
     * navigation and opening articles.
     */
    private Context context;

    /**
     * Each container's tag is Boolean true once this article was already liked or disliked,
     * otherwise the NewsContent; it stays null until setShareOnclick runs, and laudOrDislike
     * refuses to act while either tag is null.
     */
    private FrameLayout laudContainer;
    private FrameLayout dislikeContainer;

    public TextView zanView;
    public TextView caiView;

    /**
     * Passed as the request tag to HttpClient when a follow request is sent; it is left null
     * unless a caller assigns it.
     */
    public String requestTag;

    public NewsDetailWebView webView;

    /**
     * Cached vertical position of the web view; 0 means not read yet, so getWebviewY reads it
     * again while it is still 0.
     */
    private float webviewY;

    private LinearLayout attentionButton;
    private View attentionLoad;
    private ImageView attentionImage;
    private TextView attentionText;
    private TextView titleView;
    private TextView authorView;
    private TextView rankNameView;
    private CustomImageView rankIcon;
    private TextView timeView;
    private CustomImageView authorHead;

    private ListView aboutList;
    private LinearLayout bottomLayout;

    private DetailNewsView.ScrollCallback scrollCallback;

    private LinearLayout shopContainer;
    private CustomImageView shopThumb;
    private TextView shopNameView;
    private TextView shopPriceView;
    private TextView shopSourceView;
    /**
     * Set in setNewsData only when the content carries shop info; the shop card click handler does
     * nothing while it is empty.
     */
    private String shopId;

    /**
     * Shared state: onClick, laudOrDislike, addAdView, setShareOnclick and the delayed reveal read
     * it and bail out or skip work while it is null.
     */
    private NewsContent newsContent;

    public CommodityDetailView(Context context) {
        super(context);
        this.context = context;
    }

    public CommodityDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Passed to LaudManager with the tapped container; onLaud does nothing, and only onUnlaud
     * rewrites the counters.
     */
    private LaudCallback laudCallback = new LaudCallback() {
        @Override
        public void onLaud(ILaud data) {
        }

        @Override
        public void onUnlaud(ILaud data) {
            if (caiView == null || zanView == null) {
                return;
            }
            // Operate type "2" rewrites the dislike counter and tags zanView true; any other type
            // rewrites the like counter and tags caiView true.
            if (TextUtils.equals(data.getILaudOperateType(), "2")) {
                caiView.setText(getResources().getString(R.string.common_zan_newsdown, data.getILaudNum()));
                zanView.setTag(true);
            } else {
                zanView.setText(getResources().getString(R.string.common_zan_newsup, data.getILaudNum()));
                caiView.setTag(true);
            }

        }
    };

    /**
     * Sets the drawable's bounds to the box from 5 dp to 55 dp on both axes, a 50 dp square offset
     * 5 dp from its origin; a null drawable is ignored.
     */
    private void setIconBounds(Drawable iconUp) {
        if (iconUp == null) {
            return;
        }
        iconUp.setBounds(
                LayoutUtils.dpToPx(context, 5), LayoutUtils.dpToPx(context, 5),
                LayoutUtils.dpToPx(context, 55), LayoutUtils.dpToPx(context, 55));
    }

    /**
     * 添加广告视图
     */
    private void addAdView(List<NativeAd> bottomAds) {
        // The emoko comment row is shown before the ad checks, so it appears even when no bottom
        // ad is supplied.
        if (newsContent != null && !TextUtils.isEmpty(newsContent.getEmokoCmt())) {
            findViewById(R.id.iv_emokocmt_img).setVisibility(VISIBLE);
            TextView emokoCmtView = findViewById(R.id.tv_emokocmt_text);
            emokoCmtView.setText(newsContent.getEmokoCmt());
            emokoCmtView.setVisibility(VISIBLE);
        }


        if (bottomAds == null || bottomAds.size() == 0) {
            return;
        }
        // Only the first ad in the list is used; the rest are ignored.
        NativeAd ad = bottomAds.get(0);
        if (ad == null) {
            return;
        }

        View adView = AdHelper.createAdView(context, ad, 0, null, null);
        // The ad view is inserted at index 0 of the bottom layout, above its existing children,
        // and only if the created view carries a tag.
        if (adView != null && adView.getTag() != null && bottomLayout != null) {
            bottomLayout.addView(adView, 0);
        }
    }

    /**
     * 点赞踩
     */
    private void laudOrDislike(boolean isLaud, View v) {
        // A toast is shown only when views or content are missing; missing tags, checked next,
        // return silently instead.
        if (laudContainer == null || newsContent == null || dislikeContainer == null) {
            ToastUtil.showIconToast(R.drawable.handle_fail, "点赞失败");
            return;
        }
        if (laudContainer.getTag() == null || dislikeContainer.getTag() == null) {
            return;
        }
        // 已点过赞或者点过踩，不能再次点赞踩
        if (laudContainer.getTag() instanceof Boolean) {
            if (Boolean.valueOf(laudContainer.getTag().toString())) {
                return;
            }
        }
        if (dislikeContainer.getTag() instanceof Boolean) {
            if (Boolean.valueOf(dislikeContainer.getTag().toString())) {
                return;
            }
        }
        // The like or dislike direction is recorded on the shared content before the tapped
        // container goes to LaudManager.
        newsContent.setLike(isLaud);
        LaudManager.getInstance().laud((FrameLayout) v, laudCallback);
    }

    public void followAuthor(String id, String type) {
        // An empty author id sends no request; a user who is not logged in is sent to the login
        // screen instead.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        //未登录，不能进行关注操作
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().toLogin(((Activity) context));
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("uid", UserManager.getInstance().getUserInfo().getUid());
        parameters.put("toUid", id);
        // The type sent depends on the current follow status from the button's tag: status "0"
        // sends "1", and any other status, such as "1" or "2", sends "2".
        parameters.put("type", TextUtils.equals(type, "0") ? "1" : "2");
        RequestCallback<DataBean<AttentionStautsBean>> callback = new RequestCallback<DataBean<AttentionStautsBean>>() {
            // onStart swaps the follow icon for the loading indicator, and both onSuccess and
            // onError swap it back before handling the result.
            @Override
            public void onStart() {
                if (attentionImage != null) {
                    attentionImage.setVisibility(GONE);
                }
                if (attentionLoad != null) {
                    attentionLoad.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onSuccess(DataBean<AttentionStautsBean> objectDataBean) {
                if (attentionLoad != null) {
                    attentionLoad.setVisibility(GONE);
                }
                if (attentionImage != null) {
                    attentionImage.setVisibility(VISIBLE);
                }
                // The new status comes back from the server and goes through updateFollowStatus,
                // which updates the button and its tag so the next tap sends the matching type.
                if (objectDataBean.noError() && objectDataBean.getData() != null) {
                    AttentionStautsBean attentionStautsBean = objectDataBean.getData();
                    updateFollowStatus(attentionStautsBean.getStatus());
                } else {
                    ToastUtil.showToast("关注失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (attentionLoad != null) {
                    attentionLoad.setVisibility(GONE);
                }
                if (attentionImage != null) {
                    attentionImage.setVisibility(VISIBLE);
                }
                ToastUtil.showToast(getResources().getString(R.string.neterror_click));
            }
        };
        // The TypeToken anonymous subclass keeps the generic type DataBean<AttentionStautsBean> so
        // the response can be parsed into it.
        Type type2 = new TypeToken<DataBean<AttentionStautsBean>>() {

        }.getType();

        HttpClient.request("http://api.shop.example/my/follow", type2, requestTag, parameters, callback);
    }

    public float getWebviewY() {
        // The web view's position is read lazily, because it is still 0 before layout; a position
        // of 0 is read again on every call.
        if (webviewY == 0 && webView != null) {
            webviewY = webView.getY();
        }
        return webviewY;
    }

    /**
     * Requires initViews to have bound the attention views and the image's background to be
     * non-null. Statuses "0", "1" and "2" set the selected states, label and background drawable
     * level; any other value only stores the tag.
     */
    public void updateFollowStatus(String status) {
        // The status is stored first so that onClick can pass it back to followAuthor on the next
        // tap.
        attentionButton.setTag(status);
        if (TextUtils.equals(status, "0")) {
            attentionButton.setSelected(true);
            attentionText.setText("关注");
            attentionText.setSelected(false);
            Drawable background = attentionImage.getBackground();
            background.setLevel(3);
        } else if (TextUtils.equals(status, "1")) {
            attentionButton.setSelected(false);
            attentionText.setText("已关注");
            attentionText.setSelected(true);
            Drawable background = attentionImage.getBackground();
            background.setLevel(5);
        } else if (TextUtils.equals(status, "2")) {
            attentionButton.setSelected(false);
            attentionText.setText("互相关注");
            attentionText.setSelected(true);
            Drawable background = attentionImage.getBackground();
            background.setLevel(1);
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.resumeWeb();
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.pauseWeb();
        }
    }

    public void destroyWebView() {
        if (webView != null) {
            // After destroy the field is nulled, and every method that touches webView checks it
            // for null before use.
            webView.destroy();
            webView = null;
        }
    }

    public void initViews() {
        // Inflates the layout with this view as its parent, so the findViewById calls below search
        // the new children.
        ScrollView.inflate(getContext(), R.layout.view_commodity_detail, this);
        titleView = findViewById(R.id.tv_newstitle);
        authorView = findViewById(R.id.tv_author_titile);
        rankNameView = findViewById(R.id.tv_author_rank_name);
        rankIcon = findViewById(R.id.cv_author_rank);
        timeView = findViewById(R.id.tv_news_time);
        authorHead = findViewById(R.id.cv_author_head);
        attentionButton = findViewById(R.id.attention_btn);
        attentionLoad = findViewById(R.id.attention_load);
        attentionImage = findViewById(R.id.attention_img);
        attentionText = findViewById(R.id.attention_text);
        webView = findViewById(R.id.cwv_webview);
        zanView = findViewById(R.id.tv_detail_zan);
        caiView = findViewById(R.id.tv_detail_cai);
        bottomLayout = findViewById(R.id.detail_bottom_layout);
        laudContainer = findViewById(R.id.fl_laud_container);
        dislikeContainer = findViewById(R.id.fl_dislike_container);
        shopContainer = findViewById(R.id.shop_container);
        shopThumb = findViewById(R.id.civ_shop_thumb);
        shopNameView = findViewById(R.id.shop_name);
        shopPriceView = findViewById(R.id.shop_price);
        shopSourceView = findViewById(R.id.shop_source);
        // The product card stays invisible, still taking its space, until the delayed reveal in
        // showDelayedContent.
        shopContainer.setVisibility(INVISIBLE);

        authorHead.setOnClickListener(this);
        authorView.setOnClickListener(this);
        rankNameView.setOnClickListener(this);
        rankIcon.setOnClickListener(this);

        attentionButton.setOnClickListener(this);
        laudContainer.setOnClickListener(this);
        dislikeContainer.setOnClickListener(this);
    }

    public void scrollToBottom() {
        this.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until setNewsData has stored content.
        if (v == null || newsContent == null || context == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.attention_btn:
                // The tag is the follow status written by updateFollowStatus; a null tag means no
                // status has been set yet.
                if (v.getTag() == null || newsContent == null) {
                    break;
                }
                followAuthor(newsContent.getAuthorId() + "", v.getTag().toString());
                // The analytics event is logged on every tap that gets past the tag check,
                // whatever the request's outcome.
                StatService.onEvent(context, "033", "新闻关注作者", 1);
                break;
            case R.id.fl_laud_container:
                laudOrDislike(true, v);
                StatService.onEvent(context, "036", "新闻点赞", 1);
                break;
            case R.id.fl_dislike_container:
                laudOrDislike(false, v);
                StatService.onEvent(context, "036", "新闻点踩", 1);
                break;
            case R.id.cv_author_head:
            case R.id.tv_author_titile:
            case R.id.tv_author_rank_name:
            case R.id.cv_author_rank:
                // The author header, name, rank name and rank icon all open the author's homepage,
                // with the author id as "parameter1" and request code 9999; a non-Activity context
                // opens nothing.
                Intent intent = new Intent(context, MyHomepageDynamicActivity.class);
                intent.putExtra("parameter1", newsContent.getAuthorId());
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 9999);
                }
                break;
            case R.id.shop_container:
                if (TextUtils.isEmpty(shopId) || webView == null) {
                    break;
                }
                try {
                    ((Activity) context).isFinishing();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll changes are forwarded to the registered callback so an outer view can react to
        // this view's scrolling.
        if (scrollCallback != null) {
            scrollCallback.scroll(l, t, oldl, oldt);
        }
    }

    /**
     * Caller's list is filtered in place. With related articles, fills the list with a header row
     * and then wires up the ad and share buttons; without them, hides the list but still wires up
     * the ad and share buttons. Either way nothing happens if the web view is gone.
     */
    public void setAboutData(final List<NewsEntity> aboutData, List<NativeAd> feedAds, List<NativeAd> bottomAds, View.OnClickListener mShareListener) {
        if (aboutData != null && aboutData.size() > 0) {
            if (webView == null) {
                return;
            }
            aboutList = findViewById(R.id.lv_aboutlist);
            // The header row is disabled and not clickable, and it takes list position 0, which
            // the item click handler below skips.
            View titleView = LayoutInflater.from(context).inflate(R.layout.layout_driver_title, null);
            titleView.setPadding(LayoutUtils.dpToPx(context, 14), 0, LayoutUtils.dpToPx(context, 14), 0);
            titleView.setEnabled(false);
            titleView.setClickable(false);
            titleView.setBackgroundColor(getResources().getColor(R.color.news_detail_page_bg));
            aboutList.addHeaderView(titleView);
            // Removes articles with no type name, stepping i back after each removal. For example,
            // with [a, b] and a untyped, i=0 removes a, i becomes -1, and the loop checks b at
            // index 0.
            for (int i = 0; i < aboutData.size(); i++) {
                String articleTypeName = NewsRouter
                        .getArticleTypeName(aboutData.get(i).getArticleType());
                if (TextUtils.isEmpty(articleTypeName)) {
                    aboutData.remove(i);
                    i--;
                }
            }
            // Feed ads are merged into the same list before it goes to the adapter, so positions
            // in the adapter match positions in aboutData.
            AdHelper.insertAdsAtInterval(aboutData, feedAds, 0, 0, null);
            NewsListAdapter adapter = new NewsListAdapter(aboutData, context);

            aboutList.setAdapter(adapter);
            aboutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == 0) {
                        return;
                    }
                    if (aboutData != null) {
                        // Subtracts 1 for the header row, so list position 1 opens aboutData[0];
                        // out-of-range positions are clamped to the first or last entry.
                        int position = i - 1;
                        if (position >= aboutData.size()) {
                            position = aboutData.size() - 1;
                        } else if (position < 0) {
                            position = 0;
                        }
                        NewsRouter.openArticle(aboutData.get(position), (Activity) context, "2");
                    }
                }
            });
            addAdView(bottomAds);
            setShareOnclick(mShareListener);
        } else {
            if (webView == null) {
                return;
            }
            aboutList = findViewById(R.id.lv_aboutlist);
            aboutList.setVisibility(GONE);
            addAdView(bottomAds);
            setShareOnclick(mShareListener);
        }

    }

    public void showDelayedContent() {
        if (newsContent != null) {
            // The Handler is bound to the calling thread's looper, so the reveal runs on that
            // thread 500 ms later.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Each check is repeated when the message arrives, so content shown after
                    // destroyWebView has nulled the web view stays hidden.
                    if (bottomLayout != null && webView != null) {
                        bottomLayout.setVisibility(VISIBLE);
                    }
                    // The product card is revealed only when the content has shop info.
                    if (shopContainer != null && webView != null && newsContent.getShopInfo() != null) {
                        shopContainer.setVisibility(VISIBLE);
                    }
                }
            };
            Message m = new Message();
            handler.sendMessageDelayed(m, 500);
        }

    }

    public void setNewsData(NewsContent data) {
        newsContent = data;
        // Requires initViews to have run and data to be non-null. The article body is wrapped by
        // the web view and loaded as UTF-8 HTML with no base URL.
        String html = webView.wrapHtml(data.getArticleContent());
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        ImageLoader.getInstance().loadAvatar(authorHead, newsContent.getAuthorHeadPic());
        ImageLoader.getInstance().loadImage(rankIcon, newsContent.getAuthorRankIcon());
        titleView.setText(newsContent.getArticleTitle());
        authorView.setText(newsContent.getAuthorName());
        rankNameView.setText(newsContent.getAuthorRankName());
        timeView.setText(newsContent.getArticleTime());

        // 设置点赞/点踩数量
        zanView.setText(getContext().getString(R.string.common_zan_newsup, newsContent.getArticleLaud()));
        caiView.setText(getContext().getString(R.string.common_zan_newsdown, newsContent.getDislikeNum()));

        // 设置关注状态 0未关注 1已关注 2互相关注
        updateFollowStatus(newsContent.getStatus());
        // Only the first thumbnail is loaded. The card's click listener and shopId are set only
        // when shop info exists, so without it the card never reacts to taps.
        if (newsContent != null && newsContent.getShopInfo() != null) {
            if (newsContent.getShopInfo().getShopThumb() != null && newsContent.getShopInfo().getShopThumb().size() > 0) {
                ImageLoader.getInstance().loadImage(shopThumb, newsContent.getShopInfo().getShopThumb().get(0));
            }
            shopNameView.setText(newsContent.getShopInfo().getShopName());
            shopPriceView.setText(newsContent.getShopInfo().getShopPrice());
            shopSourceView.setText(newsContent.getShopInfo().getShopSource());
            shopContainer.setOnClickListener(this);
            shopId = newsContent.getShopInfo().getShopId();
        }
    }

    /**
     * Must run after setNewsData for the like and dislike tags to be set. It also attaches the
     * same listener to the share buttons and resizes their top icons.
     */
    public void setShareOnclick(OnClickListener onclick) {

        if (newsContent != null) {
            // A vote found in LaudManager for this article disables that counter and tags its
            // container true, which blocks further votes; otherwise the container gets the content
            // as its tag.
            if (LaudManager.getInstance().isLauded(newsContent.getArticleId(), true)) {
                zanView.setEnabled(false);
                laudContainer.setTag(true);
            } else {
                zanView.setEnabled(true);
                laudContainer.setTag(newsContent);
            }
            if (LaudManager.getInstance().isLauded(newsContent.getArticleId(), false)) {
                caiView.setEnabled(false);
                dislikeContainer.setTag(true);
            } else {
                caiView.setEnabled(true);
                dislikeContainer.setTag(newsContent);
            }
        }

        findViewById(R.id.iv_appright2).setOnClickListener(onclick);
        Button weixin = findViewById(R.id.detail_stylewechat);
        //设定第一个图片（微信）
        weixin.setOnClickListener(onclick);
        // Index 1 of getCompoundDrawables is the top drawable, the icon above the button text.
        Drawable iconUp = weixin.getCompoundDrawables()[1];
        setIconBounds(iconUp);

        Button wechatmoments = findViewById(R.id.detail_wechatmoments);
        wechatmoments.setOnClickListener(onclick);
        iconUp = wechatmoments.getCompoundDrawables()[1];
        setIconBounds(iconUp);


        Button weibo = findViewById(R.id.detail_weibo);
        weibo.setOnClickListener(onclick);
        iconUp = weibo.getCompoundDrawables()[1];
        setIconBounds(iconUp);


        Button qq = findViewById(R.id.detail_qq);
        qq.setOnClickListener(onclick);
        iconUp = qq.getCompoundDrawables()[1];
        setIconBounds(iconUp);
    }

    /**
     * Receives the scroll events that onScrollChanged forwards; a null callback stops forwarding.
     */
    public void setScrollCallback(DetailNewsView.ScrollCallback callback) {
        scrollCallback = callback;
    }

    public interface ScrollListener {
        void scroll(int l, int t, int oldl, int oldt);
    }

}
