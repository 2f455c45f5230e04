/*
 * Shows a swipeable gallery of product images for one article, with a caption, shop name, comment
 * count, favorite toggle, sharing and save-to-disk. onCreate reads the article id from the intent,
 * builds the views and calls loadDetail. The response is stored in imageDetail, and
 * bindImageDetail passes it to the pager adapter and the header. Page changes update currentPage,
 * the caption and shopId. An index past the gallery list shows the recommendation grid instead.
 * Vertical drag callbacks shift the pager and bars through padding and fade the background; on
 * release the screen either slides out and finishes or animates back.
 */
package com.app.micaihu.view.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.NewsComment;
import com.app.micaihu.bean.news.GalleryEntity;
import com.app.micaihu.bean.news.ImageDetailBean;
import com.app.micaihu.bean.news.RecommendGalleryEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.HackyViewPager;
import com.app.micaihu.custom.view.PhotoViewPager;
import com.app.micaihu.custom.view.VerticalRelativeLayout;
import com.app.micaihu.listener.CommentCallback;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.CommentManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.DownloadManager;
import com.app.micaihu.utils.NewsFavoriteManager;
import com.app.micaihu.utils.ShareHelper2;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.newsdetail.ImageDetailCommentActivity;
import com.app.micaihu.view.newsdetail.view.AboutImageGridView;
import com.app.micaihu.view.newsdetail.adapter.ImageDetailPagerAdapter;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.statusbar.StatusBarUtils;
import com.app.utils.util.view.SectorProgressView;
import com.app.widget.LoadView;
import com.umeng.socialize.UMShareAPI;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import android.animation.Animator;
import android.animation.ValueAnimator;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for clicks, pager events, the recommendation grid, the
 * container's vertical scroll and the photo pages' drag and tap callbacks. These share
 * imageDetail, currentPage, barsHidden and scrollSettled.
 */
public class CommodityPicDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, AboutImageGridView.OnImageDetailAboutClickListener, VerticalRelativeLayout.OnVerticalScrollListener, PhotoViewPager.OnTouchMoveListener {

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /**
     * Message codes used only between downloadCallback and mainHandler. Download results therefore
     * become toasts on the handler's looper rather than on the callback's thread.
     */
    private static final int MSG_DOWNLOAD_SUCCESS = 1010;
    private static final int MSG_DOWNLOAD_FAIL = 1011;
    /**
     * A vertical drag must exceed screenHeight / dragDivisor to dismiss the screen. This is
     * integer division: on a 1920 px screen the threshold is 320 px.
     */
    private final int dragDivisor = 6;
    /**
     * Duration in milliseconds for every bar, background and slide-out animation in this activity.
     */
    private final int animDuration = 400;

    private VerticalRelativeLayout verticalContainer;
    private LinearLayout titleBar;
    private LinearLayout bottomBar;
    private HackyViewPager viewPager;
    private TextView commentView;
    private TextView commentCountView;
    private TextView shareCountView;
    private RelativeLayout commentLayout;
    private ImageView collectView;
    private ImageView shareView;
    private LoadView loadView;
    private TextView contentView;
    private CustomImageView authorAvatarView;
    private ImageView leftIconView;
    private TextView titleView;
    private ImageView rightIconView;
    // 相关推荐
    private AboutImageGridView aboutImageView;

    private ImageDetailPagerAdapter pagerAdapter;
    private CommentCallback commentListener;
    private String articleId;
    private String sourceType;
    private ImageDetailBean imageDetail;
    private String commentNum;
    /**
     * Index of the selected pager page, read by downloadCurrentImage. It stays 0 until
     * onPageSelected reports a change.
     */
    private int currentPage = 0;
    private ShareHelper2 shareHelper;
    /**
     * Filled lazily by the first onVerticalScroll call and used as the basis for both the fade and
     * the dismiss threshold.
     */
    private int screenHeight;
    /**
     * Keeps the launching intent so the comment screen can be started with the same extras.
     */
    private Intent launchIntent;

    private View saveDialogView;
    /**
     * Built once in onImageLongClick. It holds the window animation style and bottom gravity for
     * the save-image dialog.
     */
    private HashMap<String, Object> dialogParams;
    private TextView shopNameView;
    private View gotoTaobaoView;
    /**
     * Shop id of the gallery item whose caption is showing, set by updateHeader on each page
     * change.
     */
    private String shopId;


    /**
     * Created with the default constructor, so it is bound to the looper of the thread that
     * constructs the activity. The download callback posts here instead of touching the UI itself.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_DOWNLOAD_SUCCESS:
                    String savedPath = (String) message.obj;
                    ToastUtil.showToast(getResources().getString(R.string.detail_image_down_prompt));
                    break;
                case MSG_DOWNLOAD_FAIL:
                    ToastUtil.showToast(getResources().getString(R.string.neterror));
                    break;
            }
        }
    };

    /**
     * Turns download outcomes into handler messages. A successful call with a null file is treated
     * the same as a failure.
     */
    private DownloadManager.DownloadCallback downloadCallback = new DownloadManager.DownloadCallback() {
        @Override
        public void onFailure() {
            super.onFailure();
            mainHandler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSucess(File file) {
            super.onSucess(file);
            if (file == null) {
                mainHandler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
            } else {
                // Asks the media scanner to index the saved file so it appears in gallery apps.
                CommodityPicDetailActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                Message success = Message.obtain();
                success.what = MSG_DOWNLOAD_SUCCESS;
                // The absolute path travels in message.obj to the success case of mainHandler.
                success.obj = file.getAbsolutePath();
                mainHandler.sendMessage(success);
            }
        }
    };

    /**
     * True after a tap has hidden the bars. animatorListener reads it to decide whether bars
     * become visible at animation start or gone at animation end.
     */
    private boolean barsHidden;
    /**
     * Cleared when the user starts dragging the pager and set again on settling or idle. This lets
     * the idle case tell a drag that never moved the pager from a real page change.
     */
    private boolean scrollSettled;

    private static SectorProgressView loadingDialog;

    /**
     * Looks up and configures the views; must run after setContentView. It also registers this
     * activity with the container for touch-move callbacks and shows the background view at 70%
     * black.
     */
    private void initViews() {
        verticalContainer = findViewById(R.id.vrl_container);
        verticalContainer.setOnTouchMoveListener(this);
        titleBar = findViewById(R.id.ll_title);
        View bgView = findViewById(R.id.view_bg);
        bgView.setVisibility(View.VISIBLE);
        bgView.setBackgroundColor(getResources().getColor(R.color.common_black_transparent70per));
        bottomBar = findViewById(R.id.ll_botm);
        viewPager = findViewById(R.id.hvp_imagecontainer);
        commentView = findViewById(R.id.tv_comment);
        commentCountView = findViewById(R.id.tv_commentSum);
        shareCountView = findViewById(R.id.tv_shareSum);
        commentLayout = findViewById(R.id.imagedetail_comment_layout);
        collectView = findViewById(R.id.iv_collect);
        shareView = findViewById(R.id.iv_share);
        loadView = findViewById(R.id.lv_loadview);

        contentView = findViewById(R.id.tv_content);

        authorAvatarView = findViewById(R.id.civ_author);
        authorAvatarView.setOnClickListener(this);
        authorAvatarView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = commentView.getLayoutParams();
        // Mutates the existing layout params in place, before the first layout pass, so the
        // comment box takes half the screen width, e.g. 540 px on a 1080 px screen.
        layoutParams.width = LayoutUtils.getScreenWidth() / 2;


        leftIconView = findViewById(R.id.iv_appleft);
        leftIconView.setImageResource(R.drawable.infor_picture_shut);
        titleView = findViewById(R.id.tv_apptitle);
        rightIconView = findViewById(R.id.tv_appright);
        // The title text is hidden, and the right icon becomes a menu icon whose click shares the
        // gallery in onClick.
        titleView.setVisibility(View.GONE);
        rightIconView.setImageResource(R.drawable.detail_menu_white_selector);

        shopNameView = findViewById(R.id.commodity_name);

        gotoTaobaoView = findViewById(R.id.tv_goto_taobao);
        gotoTaobaoView.setOnClickListener(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already in place when BaseActivity's
        // onCreate runs.
        useBaseLayout = false;
        super.onCreate(savedInstanceState);
        isPaused = true;
        // The order matters: readIntent sets articleId for fillParams, and the views must exist
        // before loadDetail, whose onStart callback uses loadView.
        readIntent();
        setContentView(R.layout.activity_commoditypic);
        StatusBarUtils.addColorViewForBar(this, R.color.common_bg_color_8, R.color.common_bg_color_8);
        initViews();
        initListeners();
        loadDetail();
    }

    /**
     * parameter1 carries the article id and parameter2 the optional source type. With no intent
     * both stay null, and fillParams then shows an error toast.
     */
    private void readIntent() {
        launchIntent = getIntent();
        if (launchIntent == null) {
            return;
        }
        articleId = launchIntent.getStringExtra("parameter1");
        sourceType = launchIntent.getStringExtra("parameter2");
    }

    private void initListeners() {

        loadView.setErrorPageClickListener(this);
        commentView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        collectView.setOnClickListener(this);
        rightIconView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Creates the share helper on first use and reuses it for later shares.
     */
    private void ensureShareHelper() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper2(this);
        }
    }

    /**
     * Starts a new instance of this same activity for another article, passing only parameter1.
     * The current screen stays in the back stack and sourceType is not forwarded.
     */
    private void openArticle(String targetArticleId) {
        Intent target = new Intent();
        target.setClass(CommodityPicDetailActivity.this, CommodityPicDetailActivity.class);
        target.putExtra("parameter1", targetArticleId);
        startActivity(target);
    }

    /**
     * Fetches the gallery detail. onStart shows the loader, and a response with data and a gallery
     * list is bound. Missing data shows the network error text, a server error flag shows the data
     * error text, and a network failure shows a clickable error page. That page's click reaches
     * onClick's error_page case, which calls this method again.
     */
    private void loadDetail() {
        HashMap<String, String> params = new HashMap();
        // If articleId is empty, fillParams leaves the map empty and the request is still sent
        // without an id.
        fillParams(params);
        String url = "http://api.gallery.example/news/galleryDetail";
        // The anonymous TypeToken subclass keeps the generic DataBean<ImageDetailBean> type
        // available to Gson at runtime.
        Type type = new TypeToken<DataBean<ImageDetailBean>>() {
        }.getType();
        requestDataWithParams(url, type, params, new RequestCallback<DataBean<ImageDetailBean>>() {
            @Override
            public void onSuccess(DataBean<ImageDetailBean> response) {
                if (response.noError()) {
                    imageDetail = response.getData();
                    if (imageDetail != null && imageDetail.getGalleryList() != null) {
                        bindImageDetail(imageDetail);

                    } else {
                        loadView.showError(getResources().getString(R.string.neterror));
                    }
                } else {
                    loadView.showError(getResources().getString(R.string.dataerror));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadView.showLoading(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadView.showError(getResources().getString(R.string.neterror_click));
            }
        });
    }

    /**
     * Switches the loader to content and fills the avatar, the comment badge and the share count.
     * It then sets up the pager and the caption for the first image.
     */
    private void bindImageDetail(ImageDetailBean imageDetail) {
        loadView.showContent();
        ImageLoader.getInstance().loadImage(authorAvatarView, imageDetail.getAuthorHeadPic());
        updateCommentCount(imageDetail.getCommentNum());
        // The share badge is styled and sized to wrap its text only for a non-empty count other
        // than "0". Otherwise the view keeps its layout defaults.
        if ((!TextUtils.isEmpty(imageDetail.getShareNum())) && (!"0".equals(imageDetail.getShareNum()))) {
            shareCountView.setText(imageDetail.getShareNum());
            shareCountView.setBackgroundResource(R.drawable.detail_comment_count_bg);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareCountView.getLayoutParams();
            if (params != null) {
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                shareCountView.setLayoutParams(params);
            }
        }
        // The bottom share button gets its click listener only here, once imageDetail has been
        // set.
        shareView.setOnClickListener(this);
        // The adapter is created on the first successful load. A later load, such as an error-page
        // retry, only notifies the existing adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new ImageDetailPagerAdapter(imageDetail);
            pagerAdapter.setPhotoListener(this);
            viewPager.setAdapter(pagerAdapter);
            // Leaves a 30 dp gap between neighbouring images while swiping.
            viewPager.setPageMargin(LayoutUtils.dpToPx(this, 30));
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // rebuilt when swiping back.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        refreshHeader();
    }

    /**
     * Clears the map first so a reused map never carries stale keys. articleId is required;
     * without it a toast is shown and nothing is added. sourceType is added only when present, and
     * uid only for a logged-in user.
     */
    public void fillParams(Map<String, String> params) {
        params.clear();
        if (TextUtils.isEmpty(articleId)) {
            ToastUtil.showToast(getResources().getString(R.string.neterror));
            return;
        }
        params.put("articleId", articleId);
        if (!TextUtils.isEmpty(sourceType)) {
            params.put("sourceType", sourceType);
        }
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        }
    }

    /**
     * Shows the comment badge with the given text, or hides it for an empty value or "0".
     */
    private void updateCommentCount(String newCommentCount) {
        if (commentCountView != null) {
            if (!TextUtils.isEmpty(newCommentCount) && !TextUtils.equals("0", newCommentCount)) {
                commentCountView.setVisibility(View.VISIBLE);
                commentCountView.setText(newCommentCount);
            } else {
                commentCountView.setVisibility(View.GONE);
            }
        }
    }

    private void clearContent() {
        contentView.setText("");
    }

    /**
     * Linear fade of the image background: alpha = (screenHeight - |offset|) / screenHeight. With
     * a 2000 px screen, an offset of 500 gives 0.75, and 0 gives full opacity.
     */
    private void updateBackgroundAlpha(float offset) {
        float distance = screenHeight - Math.abs(offset);
        float newAlpha = distance / screenHeight;
        findViewById(R.id.image_bg).setAlpha(newAlpha);
    }

    /**
     * Animates the background from its current alpha over animDuration. Past the dismiss threshold
     * it fades to 0; otherwise it fades back to 1. With a 1800 px screen the threshold is 300, so
     * an offset of -350 fades out.
     */
    private void animateBackground(float offset) {
        View backgroundView = findViewById(R.id.image_bg);
        float currentAlpha = backgroundView.getAlpha();
        if (Math.abs(offset) > screenHeight / dragDivisor) {
            final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(currentAlpha, 0);
            alphaAnimator.setDuration(animDuration);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newAlpha = (float) alphaAnimator.getAnimatedValue();
                    backgroundView.setAlpha(newAlpha);
                }
            });
            alphaAnimator.start();
        } else {
            final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(currentAlpha, 1);
            alphaAnimator.setDuration(animDuration);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newAlpha = (float) alphaAnimator.getAnimatedValue();
                    backgroundView.setAlpha(newAlpha);
                }
            });
            alphaAnimator.start();
        }
    }

    /**
     * Builds the caption "index/total  title" with three text sizes: 18 for the 1-based index, 14
     * for "/total  " and 16 for the title. For position 2 of 10 with title "Red", the text is
     * "3/10  Red" and the spans are [0,1), [1,6) and [6,9). It also shows the item's shop name and
     * records its shopId.
     */
    private void updateHeader(int position, List<GalleryEntity> gallerys) {
        final String content = "" + (position + 1) + "/" + gallerys.size() + "  " + gallerys.get(position).getGalleryTitle();
        // The total here comes from imageDetail, not gallerys. Callers pass imageDetail's own
        // list, so both lengths match the span offsets.
        final String large = "" + (position + 1) + "/" + imageDetail.getGalleryList().size() + "  ";
        final String middle = "" + (position + 1);
        SpannableString spanString = new SpannableString(content);
        TextAppearanceSpan num = new TextAppearanceSpan(this, R.style.style_font_size_18);
        int endPosition = middle.length();
        spanString.setSpan(num, 0, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan sum = new TextAppearanceSpan(this, R.style.style_font_size_14);
        spanString.setSpan(sum, middle.length(), large.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan title = new TextAppearanceSpan(this, R.style.style_font_size_16);
        spanString.setSpan(title, large.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (contentView != null) {
            contentView.setText(spanString, TextView.BufferType.SPANNABLE);
        }
        if (shopNameView != null) {
            shopNameView.setText(gallerys.get(position).getShopName());
        }
        shopId = gallerys.get(position).getShopId();
    }

    /**
     * Runs only when the detail has a non-empty comment count and at least one gallery item;
     * otherwise the collect state and caption are left unset. The collect flag is kept both as the
     * selected state and as the view tag that toggleCollect reads.
     */
    private void refreshHeader() {
        if (imageDetail != null && !TextUtils.isEmpty(imageDetail.getCommentNum()) && imageDetail.getGalleryList() != null && imageDetail.getGalleryList().size() > 0) {
            commentNum = imageDetail.getCommentNum();
            boolean isCollect = imageDetail.getIsCollect();
            commentCountView.setText(commentNum);
            collectView.setSelected(isCollect);
            collectView.setTag(isCollect);
            updateHeader(0, imageDetail.getGalleryList());
        }
    }

    /**
     * Passes the loaded detail to the share helper, which builds the share panel from it.
     */
    private void shareImage() {
        ensureShareHelper();
        shareHelper.showShare(imageDetail, "1");
    }

    /**
     * The comment callback is built once and reused for every dialog. On success it parses the
     * badge text with a default of 0 and adds one: "12" becomes "13", and a hidden, empty badge
     * becomes a visible "1". Start and failure are ignored.
     */
    private void openComment() {
        if (commentListener == null) {
            commentListener = new CommentCallback() {

                @Override
                public void commentStart() {

                }

                @Override
                public void commentFail(VolleyError e) {

                }

                @Override
                public void commentSuccess(NewsComment comment) {
                    if (commentCountView != null) {
                        int commentCountNum = NumberUtils.parseInt(commentCountView.getText().toString(), 0);
                        commentCountView.setText("" + (commentCountNum + 1));
                        if (commentCountView.getVisibility() == View.GONE) {
                            commentCountView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
        }
        CommentManager.getInstance().showCommentDialog(this, simpleName, articleId, null, commentListener);
    }

    /**
     * The Boolean tag on collectView holds the current favorite state; a missing tag counts as not
     * favorited. The icon and tag change only when NewsFavoriteManager reports success, and any
     * failure shows the generic failure toast.
     */
    private void toggleCollect() {
        if (imageDetail == null || imageDetail == null) {
            ToastUtil.showIconToast(R.drawable.handle_fail, "操作失败");
        } else {
            Object obj = collectView.getTag();
            if (obj != null && (Boolean) obj) {
                if (NewsFavoriteManager.getInstance().removeFavorite(imageDetail.getArticleId())) {
                    ToastUtil.showIconToast(R.drawable.infor_pop_collection_cancel, "取消收藏");
                    collectView.setImageResource(R.drawable.detail_collect_white_selector);
                    collectView.setTag(false);

                } else {
                    ToastUtil.showIconToast(R.drawable.handle_fail, "操作失败");
                }
            } else {
                if (NewsFavoriteManager.getInstance().addFavorite(imageDetail.getArticleId())) {
                    ToastUtil.showIconToast(R.drawable.infor_pop_collection_yes, "收藏成功");
                    collectView.setImageResource(R.drawable.infor_tabbar_collection_vis);
                    collectView.setTag(true);
                } else {
                    ToastUtil.showIconToast(R.drawable.handle_fail, "操作失败");
                }
            }
        }
    }

    /**
     * A tap on an image toggles the bars. Hiding slides each bar out by its own height through
     * padding, and showing animates the padding back to 0.
     */
    @Override
    public void onImageClick() {
        if (!barsHidden) {
            barsHidden = true;
            animatePadding(bottomBar, false);
            animatePadding(titleBar, true);
        } else {
            barsHidden = false;
            restorePadding(bottomBar, false);
            restorePadding(titleBar, true);
        }
    }

    /**
     * Animates the padding from its current value to current minus the view's height. For a 120 px
     * top bar starting at 0, it ends at (0,-120,0,120), so the content slides up while the
     * opposite padding keeps the height. The bottom bar only changes bottom padding. Side paddings
     * are reset to 0 on every frame.
     */
    private void animatePadding(View animatingView, boolean top) {
        final View view = animatingView;
        final boolean isTop = top;
        int barHeight = view.getHeight();
        ValueAnimator anim;
        if (top) {
            int currentPaddingTop = view.getPaddingTop();
            anim = ValueAnimator.ofInt(currentPaddingTop, -barHeight + currentPaddingTop);
        } else {
            int currentPaddingBottom = view.getPaddingBottom();
            anim = ValueAnimator.ofInt(currentPaddingBottom, -barHeight + currentPaddingBottom);
        }
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int padding = (int) animation.getAnimatedValue();
                if (isTop) {
                    view.setPadding(0, padding, 0, -padding);
                } else {
                    view.setPadding(0, 0, 0, padding);
                }
            }
        });
        // Shares animatorListener, so the bars' visibility follows barsHidden at the start and end
        // of each animation.
        anim.addListener(animatorListener);
        anim.setDuration(animDuration);
        anim.start();
    }

    /**
     * Animates the chosen padding from its current value back to 0, with the same top/bottom
     * mirroring as animatePadding. onDragOffset also uses it on the pager to undo a partial drag.
     */
    private void restorePadding(ViewGroup animatingView, boolean top) {
        final ViewGroup view = animatingView;
        final boolean isTop = top;
        final int currentPaddingTop;
        if (top) {
            currentPaddingTop = view.getPaddingTop();
        } else {
            currentPaddingTop = view.getPaddingBottom();
        }
        final ValueAnimator anim = ValueAnimator.ofInt(currentPaddingTop, 0);
        anim.setDuration(animDuration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int padding = (int) anim.getAnimatedValue();
                if (isTop) {
                    view.setPadding(0, padding, 0, -padding);
                } else {
                    view.setPadding(0, 0, 0, padding);
                }
            }
        });
        anim.addListener(animatorListener);
        anim.start();
    }

    // Moves the content by the drag offset while keeping its height.
    private void shiftBottomPadding(ViewGroup bottomView, int offset) {
        int currentPaddingTop = bottomView.getPaddingTop();
        // For example, paddings of 0/0 and an offset of 40 give top 40 and bottom -40, so the
        // pager moves down by 40 px at the same size.
        bottomView.setPadding(0, currentPaddingTop + offset, 0, bottomView.getPaddingBottom() - offset);
        bottomView.requestLayout();
    }

    /**
     * Only dragStatus decides the direction, whatever the sign of offset: a positive status
     * subtracts offset and a negative one adds it. A zero status with a nonzero offset resets the
     * padding to 0, and a zero offset keeps it. The result is capped at 0, so the bar never moves
     * below its resting place. For example, padding -10, offset 30 and status 1 give -40; status
     * -1 gives 20, capped to 0.
     */
    private void applyTopPadding(ViewGroup topView, int offset, int dragStatus) {
        int topPadding = 0;
        if (offset > 0) {
            if (dragStatus > 0) {
                topPadding = topView.getPaddingTop() - offset;
            } else if (dragStatus < 0) {
                topPadding = topView.getPaddingTop() + offset;
            }
        } else if (offset < 0) {
            if (dragStatus > 0) {
                topPadding = topView.getPaddingTop() - offset;
            } else if (dragStatus < 0) {
                topPadding = topView.getPaddingTop() + offset;
            }
        } else {
            topPadding = topView.getPaddingTop();
        }
        if (topPadding > 0) {
            topPadding = 0;
        }
        topView.setPadding(0, topPadding, 0, 0);
        topView.requestLayout();
    }

    /**
     * Mirrors applyTopPadding for the bottom bar's bottom padding, with the same cap at 0. The top
     * padding is forced to 0.
     */
    private void applyBottomPadding(ViewGroup topView, int offset, int dragStatus) {
        int bottomPadding = 0;
        if (offset > 0) {
            if (dragStatus > 0) {
                bottomPadding = topView.getPaddingBottom() - offset;
            } else if (dragStatus < 0) {
                bottomPadding = topView.getPaddingBottom() + offset;
            }
        } else if (offset < 0) {
            if (dragStatus > 0) {
                bottomPadding = topView.getPaddingBottom() - offset;
            } else if (dragStatus < 0) {
                bottomPadding = topView.getPaddingBottom() + offset;
            }
        } else {
            bottomPadding = topView.getPaddingBottom();
        }
        if (bottomPadding > 0) {
            bottomPadding = 0;
        }
        topView.setPadding(0, 0, 0, bottomPadding);
        topView.requestLayout();
    }

    /**
     * Shared by every bar padding animation. When bars are meant to show, it makes gone bars
     * visible at the start so they can slide in. When bars are hidden, it sets them to gone at the
     * end once they are off screen.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (!barsHidden) {
                if (bottomBar != null && titleBar != null) {
                    if (bottomBar.getVisibility() == View.GONE) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                    if (titleBar.getVisibility() == View.GONE) {
                        titleBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (barsHidden) {
                if (bottomBar != null && titleBar != null) {
                    if (bottomBar.getVisibility() == View.VISIBLE) {
                        bottomBar.setVisibility(View.GONE);
                    }
                    if (titleBar.getVisibility() == View.VISIBLE) {
                        titleBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Slides the view out by animating its top margin to +height when dragged down, or -height
     * when dragged up. The bottom margin mirrors it so the size holds, and the activity finishes
     * when the animation ends. A view without margin params is left unchanged and the activity is
     * not finished.
     */
    private void slideOutAndFinish(View animatingView, float offset) {
        final View view = animatingView;
        final int barHeight = view.getHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            int topMargin = params.topMargin;
            ValueAnimator anim;
            if (offset > 0) {
                anim = ValueAnimator.ofInt(topMargin, barHeight);
            } else {
                anim = ValueAnimator.ofInt(topMargin, -barHeight);
            }
            anim.setDuration(animDuration);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int margin = (int) animation.getAnimatedValue();
                    params.setMargins(0, margin, 0, -margin);
                    view.setLayoutParams(params);
                }
            });
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    CommodityPicDetailActivity.this.finish();
                    // Called right after finish, this replaces the exit transition with no enter
                    // animation and an alpha fade-out.
                    overridePendingTransition(0, R.anim.base_alpha_out);
                }
            });
            anim.start();
        }
    }

    /**
     * The file name is the URL segment after the last "/" plus ".jpg": ".../img/abc123" gives
     * "abc123.jpg". A URL without "/" uses the whole string, since lastIndexOf returns -1. The
     * start toast appears at once, and the outcome arrives later through downloadCallback.
     */
    private void downloadCurrentImage() {
        if (imageDetail != null && imageDetail.getGalleryList() != null && !imageDetail.getGalleryList().isEmpty()) {
            int lastIdx = imageDetail.getGalleryList().get(currentPage).getGalleryUrl().lastIndexOf("/");
            String fileName = imageDetail.getGalleryList().get(currentPage).getGalleryUrl().substring(lastIdx + 1) + ".jpg";
            DownloadManager.getInstance().download(imageDetail.getGalleryList().get(currentPage).getGalleryUrl(), AppConstants.imageDir, fileName, downloadCallback);
            ToastUtil.showToast("开始下载");
        }
    }


    /**
     * Fetches recommendations for the same article id. The shared loading dialog is shown on start
     * and dismissed on every outcome, and the grid receives data only when the list is non-empty.
     */
    @Override
    public void loadRecommend() {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        String recommendUrl = "http://api.gallery.example/news/galleryList";
        Type listType = new TypeToken<DataBean<List<RecommendGalleryEntity>>>() {
        }.getType();
        Map<String, String> params = new HashMap();
        params.put("articleId", articleId);
        requestDataWithParamsAlt(recommendUrl, listType, params, new RequestCallback<DataBean<List<RecommendGalleryEntity>>>() {
            @Override
            public void onSuccess(DataBean<List<RecommendGalleryEntity>> response) {
                if (response.noError()) {
                    List<RecommendGalleryEntity> recommendGallery = response.getData();
                    DialogManager.getInstance().dismissLoading();
                    if (recommendGallery != null && recommendGallery.size() > 0) {
                        aboutImageView.setData(recommendGallery);
                    }
                } else {
                    DialogManager.getInstance().dismissLoading();
                    ToastUtil.showToast(getResources().getString(R.string.neterror));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                DialogManager.getInstance().showLoading(CommodityPicDetailActivity.this);
            }

            @Override
            public void onError(VolleyError error) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showToast(getResources().getString(R.string.neterror));
            }
        });
    }

    /**
     * The grid stores each item's RecommendGalleryEntity as a view tag under
     * R.id.aboutImageGridView; a click opens that article in a new instance of this screen.
     */
    @Override
    public void gridViewClick(View object) {
        if (object.getTag(R.id.aboutImageGridView) instanceof RecommendGalleryEntity) {
            String targetId = ((RecommendGalleryEntity) object.getTag(R.id.aboutImageGridView)).getArticleId();
            if (!TextUtils.isEmpty(targetId)) {
                openArticle(targetId);
            }
        }
    }

    @Override
    public void onRecommendLoaded() {
        if (!TextUtils.isEmpty(shopId)) {
            isFinishing();
        }
    }

    /**
     * Forwards results to the share SDK so it can finish flows started from the share panel.
     * Results without data are skipped, and exceptions are printed and swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            try {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If MainActivity is already in the stack, back behaves normally. Otherwise it starts
     * MainActivity before finishing, so leaving this screen lands on the main screen.
     */
    @Override
    public void onBackPressed() {
        if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Indices within the gallery list show the caption and avatar for that image. Any later index
     * is the recommendation page: the caption and avatar are hidden, and the grid view gets this
     * activity as its click listener.
     */
    @Override
    public void onPageSelected(int i) {
        // Updated before the data check, so currentPage follows the pager even before the detail
        // has loaded.
        currentPage = i;
        if (imageDetail == null || imageDetail.getGalleryList() == null || imageDetail.getGalleryList().size() <= 0) {
            return;
        }
        if (i <= imageDetail.getGalleryList().size() - 1) {
            List<GalleryEntity> gallerys = imageDetail.getGalleryList();
            contentView.setVisibility(View.VISIBLE);
            updateHeader(i, gallerys);
            if (authorAvatarView.getVisibility() == View.GONE) {
                authorAvatarView.setVisibility(View.VISIBLE);
            }
        } else {
            aboutImageView = pagerAdapter.getCurrentView();
            if (aboutImageView != null) {
                aboutImageView.setOnImageDetailAboutClickListener(this);
            }
            contentView.setVisibility(View.GONE);
            authorAvatarView.setVisibility(View.GONE);
            clearContent();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

        if (imageDetail == null) {
            return;
        }
        switch (i) {
            // A new drag marks the gesture as not yet settled.
            case ViewPager.SCROLL_STATE_DRAGGING:
                scrollSettled = false;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // A drag on the last page that did not move the pager opens the next article
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                    if (!scrollSettled && !TextUtils.isEmpty(imageDetail.getNextArticleId())) {
                        openArticle(imageDetail.getNextArticleId());
                    }

                }
                // Set on idle so a later idle without a new drag does not open the next article
                // again.
                scrollSettled = true;
                break;
            // Settling means the pager is moving to a page, so this gesture does not count as a
            // drag that stayed on the last page.
            case ViewPager.SCROLL_STATE_SETTLING:
                scrollSettled = true;
                break;
        }
    }

    /**
     * One handler for the bar buttons, the author avatar, the error page and the save dialog's
     * cancel and save buttons, dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.civ_author:
                if (imageDetail != null) {
                    MyHomepageDynamicActivity.start(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), imageDetail.getAuthorId());
                }
                break;
            case R.id.imagedetail_comment_layout:
                if (TextUtils.isEmpty(articleId)) {
                    return;
                }
                // Reuses the launching intent with only its target class changed, so the comment
                // screen receives the same extras, under request code 1.
                if (launchIntent != null) {
                    launchIntent.setClass(this, ImageDetailCommentActivity.class);
                    startActivityForResult(launchIntent, 1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, ImageDetailCommentActivity.class);
                    intent.putExtra("parameter1", articleId);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.iv_collect:
                toggleCollect();
                break;
            case R.id.iv_share:
                shareImage();
                break;
            case R.id.tv_appright:
                shareImage();
                break;
            case R.id.error_page:
                loadDetail();
                break;
            case R.id.tv_cancel:
                DialogManager.getInstance().dismiss();
                break;
            case R.id.tv_comment:
                openComment();
                break;
            case R.id.tv_save:
                // The dialog is dismissed before the download of the current page's image starts.
                DialogManager.getInstance().dismiss();
                downloadCurrentImage();
                break;
            case R.id.tv_goto_taobao:
                if(!TextUtils.isEmpty(shopId)){
                    isFinishing();
                }
                break;
            default:
                break;

        }
    }


    /**
     * The dialog view and its params are created once and reused on later long presses. Both
     * dialog buttons route back to onClick.
     */
    @Override
    public void onImageLongClick() {
        if (saveDialogView == null) {
            saveDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_save_image, null);
            TextView cancelView = saveDialogView.findViewById(R.id.tv_cancel);
            TextView saveView = saveDialogView.findViewById(R.id.tv_save);
            cancelView.setOnClickListener(this);
            saveView.setOnClickListener(this);
        }
        if (dialogParams == null) {
            dialogParams = new HashMap();
            dialogParams.put("anim", R.style.dialogWindowAnim);
            dialogParams.put("local", Gravity.BOTTOM);
        }

        DialogManager.getInstance().show(saveDialogView, this, dialogParams);
    }

    /**
     * On each vertical scroll step this sets screenHeight on first use, updates the background
     * fade, shifts the pager by scrollY and moves both bars, with scrollDir choosing the bars'
     * direction.
     */
    @Override
    public void onVerticalScroll(int scrollY, int scrollDir) {
        if (screenHeight == 0) {
            screenHeight = LayoutUtils.getScreenHeight();
        }
        updateBackgroundAlpha(scrollDir);
        shiftBottomPadding(viewPager, scrollY);
        applyTopPadding(titleBar, scrollY, scrollDir);
        applyBottomPadding(bottomBar, scrollY, scrollDir);
    }

    /**
     * Called when a drag ends. Past screenHeight / dragDivisor (300 px on an 1800 px screen), the
     * pager slides out and finishes the activity while the bars hide and the background fades. A
     * shorter drag, such as 250 px, animates the pager, bars and background back to rest.
     */
    @Override
    public void onDragOffset(int offset) {
        if (Math.abs(offset) > screenHeight / dragDivisor) {
            slideOutAndFinish(viewPager, offset);
            animatePadding(titleBar, true);
            animatePadding(bottomBar, false);
            animateBackground(offset);
        } else {
            restorePadding(viewPager, true);
            restorePadding(titleBar, true);
            restorePadding(bottomBar, false);
            animateBackground(offset);
        }
    }

    /**
     * Opens the next article when the detail names one; before the detail loads, the request is
     * ignored.
     */
    @Override
    public void onNextArticleRequested() {
        if (imageDetail == null){
            return;
        }
        String nextArticleId = imageDetail.getNextArticleId();
        if (!TextUtils.isEmpty(nextArticleId)) {
            openArticle(nextArticleId);
        }
    }
}
