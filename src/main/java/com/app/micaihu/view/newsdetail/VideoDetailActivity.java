/*
 * Shows one video article: it fetches the article's details from the server, picks either the
 * native player or an embedded web player, and fills a header above the comment list with author
 * info, counts, an episode list and a related-video list. onCreate reads the article id from the
 * intent and calls loadVideoDetail(true). Each successful response is stored in videoContent,
 * passed to bindVideoContent, and then used to load the comments. Tapping an episode, a related
 * video or an entry in the more-videos panel overwrites articleId and calls
 * loadVideoDetail(false), which swaps the video in place instead of opening a new screen.
 * Orientation changes update isPortrait and isLandscape and resize the web player layout, while
 * lifecycle callbacks pause, resume or release whichever player is showing.
 */
package com.app.micaihu.view.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.micaihu.R;
import com.app.micaihu.ad.AdHelper;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.NewsComment;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.VideoContent;
import com.app.micaihu.custom.view.AttentionView;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.dialog.ReportDialog;
import com.app.micaihu.custom.view.listivew.CommentListView;
import com.app.micaihu.custom.view.web.CustomWebView;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.listener.CommentCallback;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.Analytics;
import com.app.micaihu.utils.CommentManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.LaudManager;
import com.app.micaihu.utils.NewsFavoriteManager;
import com.app.micaihu.utils.ShareHelper2;
import com.app.micaihu.videoplayer.JCVideoPlayerStandard;
import com.app.micaihu.videoplayer.VideoPlayerHelper;
import com.app.micaihu.videoplayer.VideoPlayerLauncher;
import com.app.micaihu.videoplayer.VideoPlayerService;
import com.app.micaihu.videoplayer.VideoPlayerUtil;
import com.app.micaihu.view.army.activity.ArmyDetailActivity;
import com.app.micaihu.view.army.activity.ArmyMedalListActivity;
import com.app.micaihu.view.main.game.GameDetailActivity;
import com.app.micaihu.view.newsdetail.adapter.NewsAdapter;
import com.app.micaihu.view.newsdetail.fragment.MoreVideoFragment;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.statusbar.StatusBarUtils;
import com.app.utils.user.UserStore;
import com.app.widget.LoadView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick switch serves the share, comment, collect,
 * report, author, error-page, more-videos, laud and fullscreen views. The DialogManager listener
 * callbacks are left empty.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, DialogManager.ActivityStateListener {
    /**
     * Set from the new configuration in onConfigurationChanged. toggleOrientation and
     * onBackPressed read it to decide which orientation to request. It starts true, so the first
     * fullscreen tap requests landscape.
     */
    private Boolean isPortrait = true;
    /**
     * Created lazily by ensureWebPlayer the first time a video needs the web player, then reused
     * for later videos. It stays null until then, which is why every use is null-checked.
     */
    private CustomWebView webView;
    /**
     * Kept in step with isPortrait by onConfigurationChanged. The web chrome client reads it to
     * ignore fullscreen requests while the screen is already landscape.
     */
    private boolean isLandscape = false;

    /**
     * Copies the fetched videoContent into the screen. isNoAboutClick is true for the first load
     * and for error-page retries, and false when the user switched to another video from a list or
     * the more-videos panel. Only the true case builds the episode and related lists, shows the
     * content page and restyles the title bar. The false case reports errors as a toast instead of
     * on the error page.
     */
    private void bindVideoContent(boolean isNoAboutClick) {
        // A null videoContent means the response carried no data. DataBean.getErrorMsg supplies
        // the text for the toast or the error page, and nothing else is bound.
        if (videoContent == null) {
            if (!isNoAboutClick) {
                ToastUtil.showToast(DataBean.getErrorMsg());
            } else {
                loadView.showError(DataBean.getErrorMsg());
            }
            return;
        }
        // With both links empty, only a toast is shown and the player choice and list selection
        // are skipped. The text fields below are still filled.
        if (TextUtils.isEmpty(videoContent.getVideoUrl()) && TextUtils.isEmpty(videoContent.getVideoCurl())) {
            ToastUtil.showToast("没有获取到视频链接,无法播放");
        } else {
            // The url status picks the player. Status "1" prefers the web link: the web player
            // when videoUrl is set, otherwise the native player with videoCurl. Statuses "2" and
            // "3" prefer the native link: native when videoCurl is set, otherwise web with
            // videoUrl. Example: status "2" with an empty videoCurl and a set videoUrl hides and
            // releases the native player, and the web view loads videoUrl.
            if (TextUtils.equals(videoContent.getUrlStatus(), "1")) {
                if (TextUtils.isEmpty(videoContent.getVideoUrl())) {
                    playNativeVideo(isNoAboutClick);

                    // Keeps only one player visible: after the native player starts, a web player
                    // left from an earlier video is hidden and its page paused.
                    if (webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) {
                        webPlayerLayout.setVisibility(View.GONE);
                        if (webView != null) {
                            webView.pauseWeb();
                        }
                    }

                } else {
                    //videoUrl不为空 播放webPlayerLayout里的webview
                    if (videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE) {
                        videoPlayer.setVisibility(View.GONE);
                        VideoPlayerHelper.releaseAllVideos();
                    }

                    // ensureWebPlayer builds the web player on first use only. It must run before
                    // the visibility and loadUrl steps, because webPlayerLayout and webView are
                    // null until then. Releasing the native player first leaves a single active
                    // player.
                    ensureWebPlayer();

                    if (webPlayerLayout != null) {
                        webPlayerLayout.setVisibility(View.VISIBLE);
                        if (webView != null) {
                            webView.loadUrl(videoContent.getVideoUrl());
                        }
                    }
                }
            } else if (TextUtils.equals(videoContent.getUrlStatus(), "2")) {
                // Same fallback as status "3". With no native link the web view loads videoUrl,
                // which the earlier emptiness check guarantees is non-empty here.
                if (TextUtils.isEmpty(videoContent.getVideoCurl())) {
                    if (videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE) {
                        videoPlayer.setVisibility(View.GONE);
                        VideoPlayerHelper.releaseAllVideos();
                    }

                    ensureWebPlayer();

                    if (webPlayerLayout != null) {
                        webPlayerLayout.setVisibility(View.VISIBLE);
                        if (webView != null) {
                            webView.loadUrl(videoContent.getVideoUrl());
                        }
                    }

                } else {
                    //有 原生播放器
                    playNativeVideo(isNoAboutClick);

                    if (webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) {
                        webPlayerLayout.setVisibility(View.GONE);
                        if (webView != null) {
                            webView.pauseWeb();
                        }
                    }

                }
            } else if (TextUtils.equals(videoContent.getUrlStatus(), "3")) {
                if (TextUtils.isEmpty(videoContent.getVideoCurl())) {
                    if (videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE) {
                        videoPlayer.setVisibility(View.GONE);
                        VideoPlayerHelper.releaseAllVideos();
                    }

                    ensureWebPlayer();

                    if (webPlayerLayout != null) {
                        webPlayerLayout.setVisibility(View.VISIBLE);
                        if (webView != null) {
                            webView.loadUrl(videoContent.getVideoUrl());
                        }
                    }

                } else {
                    //原生播放器播放
                    playNativeVideo(isNoAboutClick);

                    if (webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) {
                        webPlayerLayout.setVisibility(View.GONE);
                        if (webView != null) {
                            webView.pauseWeb();
                        }
                    }
                }

            } else {
                // Any other status, including null, is not played. On the first load onBackPressed
                // is then called, which closes the screen unless one of its earlier checks
                // consumes the press. On an in-place switch the current screen stays.
                ToastUtil.showToast("视频类型无法播放,请升级版本");
                if (isNoAboutClick) {
                    onBackPressed();
                }
            }

            // Marks the newly bound article as selected in any adapters built by an earlier bind,
            // so switching videos moves the selection. On the first load these adapters do not
            // exist yet; they get the id through their constructors further down.
            if (relatedListView != null && relatedListView.getAdapter() != null) {
                NewsAdapter relatedVideosAdapter = (NewsAdapter) relatedListView.getAdapter();
                relatedVideosAdapter.setSelectedArticleId(videoContent.getArticleId());
                relatedVideosAdapter.notifyDataSetChanged();
            }

            if (setListView != null && setListView.getAdapter() != null) {
                NewsAdapter setVideosAdapter = (NewsAdapter) setListView.getAdapter();
                setVideosAdapter.setSelectedArticleId(videoContent.getArticleId());
                setVideosAdapter.notifyDataSetChanged();
            }
        }

        // A count of "0" hides the comment badge rather than showing zero. Any other value is
        // shown as given.
        if (commentCountView != null && !"0".equals(videoContent.getCommentNum())) {
            commentCountView.setText(videoContent.getCommentNum());
            commentCountView.setVisibility(View.VISIBLE);
        } else if (commentCountView != null) {
            if (commentCountView.getVisibility() == View.VISIBLE) {
                commentCountView.setVisibility(View.GONE);
            }
        }

        // The share badge is changed only for a non-empty, non-zero count, and then it is switched
        // to wrap its text. Otherwise its layout and text are left as they were.
        if (!TextUtils.isEmpty(videoContent.getShareNum()) && !"0".equals(videoContent.getShareNum())) {
            shareCountView.setText(videoContent.getShareNum());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareCountView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                shareCountView.setLayoutParams(layoutParams);
            }
        }

        // The author images are loaded again on every bind, so switching videos replaces them
        // along with the text fields.
        ImageLoader.getInstance().loadAvatar(authorIconView, videoContent.getAuthorHeadPic());
        ImageLoader.getInstance().loadImage(authorRankIconView, videoContent.getAuthorRankIcon());
        GlideImageLoader.loadBitmap(videoContent.getHonourPic(), honourPicView);

        armyGroupView.setText(videoContent.getArmyGroupInfo());
        titleView.setText(videoContent.getArticleTitle());
        timeView.setText(videoContent.getPeriod() + " " + videoContent.getArticleTime());

        playCountView.setText(videoContent.getClickNum());
        praiseCountView.setText(videoContent.getPraiseNum());
        authorNameView.setText(videoContent.getAuthorName());
        authorRankNameView.setText(videoContent.getAuthorRankName());

        // The attention view gets the whole VideoContent as its tag, plus a fixed event label, so
        // it always holds the latest loaded video.
        attentionView.setTag(videoContent);
        attentionView.setEventValue("视频顶部");

        if (isNoAboutClick) {
            // Episode list: built only when the response has a non-empty set list. The section,
            // divider and read-all link are made visible, and a fresh adapter is created with the
            // current article id as the selected one.
            if (videoContent.getSetVideo() != null && videoContent.getSetVideo().size() > 0) {
                List<NewsEntity> setVideos = videoContent.getSetVideo();
                View set_layout = findViewById(com.app.micaihu.R.id.rl_setnumlayout);
                set_layout.setVisibility(View.VISIBLE);
                View view = findViewById(com.app.micaihu.R.id.morevideo_line);
                view.setVisibility(View.VISIBLE);
                setListView.setVisibility(View.VISIBLE);
                readAllView.setVisibility(View.VISIBLE);

                setNumTitleView.setText(videoContent.getSetNotice());
                setNumUpdateView.setText(videoContent.getUpdateNotice());

                NewsAdapter relatedVideosAdapter = new NewsAdapter(setVideos, this, videoContent.getArticleId());
                setListView.setAdapter(relatedVideosAdapter);
                // The list sits inside the comment list's header, so it is given an explicit
                // height here instead of scrolling on its own.
                LayoutUtils.setListViewHeight(setListView, 80);

                // Tapping an episode reloads this screen in place. articleId is replaced,
                // sourceType becomes "2" and loadVideoDetail(false) runs, so the header and lists
                // are kept and only the player, counts and selection change.
                setListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // gameInfo is non-null only when this screen was opened with game info, so
                        // the analytics event fires only then.
                        if (gameInfo != null) {
                            Analytics.onEvent("knowledgecontent_morevclick", "知识详情相关视频点击");
                        }

                        if (videoContent.getSetVideo() == null) {
                            return;
                        }

                        // The row is read through the AdapterView, so the position maps to
                        // whatever the adapter holds.
                        Object data = adapterView.getItemAtPosition(position);
                        NewsEntity videoBean = (NewsEntity) data;

                        if (videoBean == null) {
                            ToastUtil.showToast("视频已被删除");
                            return;
                        }

                        articleId = videoBean.getArticleId();
                        sourceType = "2";
                        loadVideoDetail(false);
                    }
                });
            }

            // Related list: built only when the response has related videos. Otherwise the section
            // title and the list are hidden, so a video without related items leaves no empty
            // block.
            if (relatedListView != null && videoContent.getRelatedVideo() != null && videoContent.getRelatedVideo().size() > 0) {
                if (relatedListView.getVisibility() == View.GONE) {
                    findViewById(com.app.micaihu.R.id.il_aboutlist_title).setVisibility(View.VISIBLE);
                    relatedListView.setVisibility(View.VISIBLE);
                }

                List<NewsEntity> relatedVideos = videoContent.getRelatedVideo();
                // The related list and the response's ad list go through
                // AdHelper.insertAdsAtInterval before the adapter is made. Rows may therefore
                // include ad entries as well as videos, and the click handler below checks for
                // them.
                AdHelper.insertAdsAtInterval(relatedVideos, videoContent.getAdList(), 0, 0, null);
                NewsAdapter relatedVideosAdapter = new NewsAdapter(relatedVideos, this, videoContent.getArticleId());
                relatedListView.setAdapter(relatedVideosAdapter);
                LayoutUtils.setListViewHeight(relatedListView, 80);

                relatedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        if (gameInfo != null) {
                            Analytics.onEvent("knowledgecontent_morevclick", "知识详情相关视频点击");
                        }

                        if (videoContent.getRelatedVideo() == null) {
                            return;
                        }

                        Object data = adapterView.getItemAtPosition(position);
                        NewsEntity videoBean = (NewsEntity) data;

                        if (videoBean == null) {
                            ToastUtil.showToast("视频已被删除");
                            return;
                        }

                        // Rows with article type "9" and a native ad of ad type "5" are opened
                        // through NewsRouter instead of being played here. Every other row reloads
                        // the screen in place, like an episode tap.
                        if ("9".equals(videoBean.getArticleType()) && videoBean.getNativeAd() != null
                                && "5".equals(videoBean.getNativeAd().getAdType())) {
                            NewsRouter.openArticle(videoBean, VideoDetailActivity.this, "2");
                            return;
                        }

                        articleId = videoBean.getArticleId();
                        sourceType = "2";
                        loadVideoDetail(false);
                    }
                });
            } else {
                if (relatedListView != null) {
                    findViewById(com.app.micaihu.R.id.il_aboutlist_title).setVisibility(View.GONE);
                    relatedListView.setVisibility(View.GONE);
                }
            }
        }

        // Praise state is refreshed on every bind because laudContainer's tag, which onLaudClick
        // requires, is set only there.
        updatePraiseState();
        // Logged-in users get the favorite flag from the response. Guests use the local favorite
        // store, but only on in-place switches here, since onCreate already called
        // updateCollectState for the first article. The Boolean tag on collectButton is what
        // toggleCollect reads later.
        if (UserManager.getInstance().isLogin()) {
            if (videoContent.getIsCollect()) {
                collectButton.setImageResource(R.drawable.infor_tabbar_collection_vis);
                collectButton.setTag(true);
            } else {
                collectButton.setImageResource(R.drawable.detail_collect_black_selector);
                collectButton.setTag(false);
            }
        } else {
            if (!isNoAboutClick) {
                updateCollectState();
            }
        }

        // Page setup for the first load only: it leaves the loading state, swaps in the back icon,
        // hides the divider and makes the title bar transparent over the player.
        if (isNoAboutClick) {
            loadView.showContent();

            ((ImageView) findViewById(R.id.page_head_back_video))
                    .setImageResource(com.app.micaihu.R.drawable.common_backbtn_icon);

            View driverView = findViewById(R.id.driver_video);
            driverView.setVisibility(View.GONE);

            View videoTitle = findViewById(R.id.video_titlelayout);
            videoTitle.setBackgroundColor(getResources().getColor(com.app.micaihu.R.color.transparent));
        }
    }

    /**
     * Configures the lazily created web view. It is called only from ensureWebPlayer, after
     * webView and the fullscreen views have been found. It also gives playerLayout the same height
     * that restorePortraitLayout applies later, so the portrait layout matches before and after
     * rotation.
     */
    private void initWebView() {
        LayoutUtils.setViewHeight(playerLayout, 315);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Enabling JavaScript is wrapped in a try, so a failure there does not stop the remaining
        // settings from being applied.
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);// 两个一起设置图片能自适应
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Mixed content mode exists only from Lollipop on, so older devices skip it. Compatibility
        // mode lets a secure page load some insecure resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The loading view is shown when a page starts and hidden when it finishes. The fullscreen
        // button is revealed once a page finishes, if it was gone.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                if (webLoadingView != null && webLoadingView.getVisibility() == View.VISIBLE) {
                    webLoadingView.setVisibility(View.GONE);
                }

                if (fullscreenView != null && fullscreenView.getVisibility() == View.GONE) {
                    fullscreenView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (webLoadingView != null && webLoadingView.getVisibility() == View.GONE) {
                    webLoadingView.setVisibility(View.VISIBLE);
                }

                super.onPageStarted(webView, url, bitmap);
            }

            // Returning true tells the web view that the host handled the navigation, so links
            // followed inside the page are not loaded. Pages opened by loadUrl from
            // bindVideoContent are unaffected.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            // Cancelling on an SSL error means a page with a certificate problem does not load.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
        });

        // Supplies the web video's poster and loading view, and moves the page's fullscreen video
        // into fullscreenContainer. myView and myCallback hold the custom view currently shown and
        // the callback to notify when it is hidden.
        webView.setWebChromeClient(new WebChromeClient() {
            private View xprogressvideo;
            private Bitmap xdefaltvideo;
            public View    myView     = null;

            public IX5WebChromeClient.CustomViewCallback myCallback = null;

            @Override
            public Bitmap getDefaultVideoPoster() {
                // The poster bitmap is decoded from the icon resource once and cached in the
                // client for later requests.
                if (xdefaltvideo == null) {
                    xdefaltvideo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                }
                return xdefaltvideo;
            }

            @Override
            public View getVideoLoadingProgressView() {
                // The progress view is inflated once without a parent and then reused.
                if (xprogressvideo == null) {
                    LayoutInflater inflater = LayoutInflater.from(VideoDetailActivity.this);
                    xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
                }
                return xprogressvideo;
            }

            // Leaving fullscreen returns the screen to portrait, takes the custom view out of
            // fullscreenContainer, shows the web view again and tells the page through myCallback.
            // The null check means a hide with no matching show does nothing beyond the super
            // call. Clearing myView lets the next show be accepted.
            @Override
            public void onHideCustomView() {

                super.onHideCustomView();
                if (myView == null)
                    return;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                myView.setVisibility(View.GONE);
                fullscreenContainer.removeView(myView);

                fullscreenContainer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                myCallback.onCustomViewHidden();

                myView = null;

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                setHeadTitle(title);
            }

            // Entering fullscreen is ignored while the screen is already landscape. Otherwise the
            // screen is forced to landscape and the web view is hidden. If a custom view is
            // already shown, the new one is declined at once through its callback. The first view
            // is added to fullscreenContainer and remembered, with its callback, for
            // onHideCustomView.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);

                if (isLandscape) {
                    return;
                }

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                webView.setVisibility(View.GONE);
                if (myView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                fullscreenContainer.addView(view);
                myView = view;

                myCallback = customViewCallback;
                fullscreenContainer.setVisibility(View.VISIBLE);
            }
        });

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }
        });

    }

    // 旋屏控制
    private void toggleOrientation() {
        // Requests the opposite of what isPortrait says. isPortrait itself is updated in
        // onConfigurationChanged, not here.
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reads the launch extras. It runs before super.onCreate and initViews, and initViews relies
     * on gameInfo already being set to decide whether to show the game row. The keys match those
     * written by launch, which sets only the id and source type, so screens started through launch
     * have no gameInfo.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        articleId = intent.getStringExtra("parameter1");
        sourceType = intent.getStringExtra("parameter2");
        gameInfo = (NewsEntity.GameInfo) intent.getSerializableExtra(MiscConstants.ExtraKeys.gameKey);
    }

    /**
     * Hosts the header built in initViews and the comments loaded after each successful fetch.
     */
    private CommentListView    commentListView;
    private LoadView           loadView;
    private TextView           commentCountView, shareCountView;
    private ImageView          collectButton;
    private View               moreVideoView;
    private JCVideoPlayerStandard videoPlayer;
    /**
     * Receives the web page's fullscreen video view. It is looked up in ensureWebPlayer.
     */
    private FrameLayout fullscreenContainer;
    private View webLoadingView;

    private View fullscreenView;
    /**
     * Whether webPlayerLayout is visible marks the web player as the active one. onPause,
     * onResume, enterFullscreenLayout and restorePortraitLayout all check it.
     */
    private View webPlayerLayout;
    private View playerLayout;
    private RelativeLayout gameLayout;
    /**
     * articleId starts from the intent and is overwritten whenever the user switches videos in
     * place, at which point sourceType is set to "2". loadVideoDetail, updateCollectState and
     * sendComment read the current values.
     */
    private String articleId, sourceType;
    private View                 bottomMenuLayout;
    private TextView setNumTitleView;
    private TextView setNumUpdateView;

    /* 用于进入播放器时恢复播放状态 */
    private static int    savedPlayerState = -1;
    private static String savedVideoUrl;
    private static Object[] savedVideoArgs;

    /**
     * Finds the page views and builds the list header, which holds author info, counts, the
     * episode and related lists and an optional game row; it also wires clicks. It must run after
     * setContentView and readIntentExtras, and before the first bind, because bindVideoContent
     * writes into these views without null checks.
     */
    private void initViews() {
        commentListView = findViewById(R.id.prlv_listview);
        loadView = findViewById(R.id.lv_loadview);
        commentCountView = findViewById(R.id.tv_commentSum);
        shareCountView = findViewById(R.id.tv_shareSum);
        collectButton = findViewById(R.id.iv_collect);

        videoPlayer = findViewById(R.id.vps_videoplayer);
        playerLayout = findViewById(R.id.fl_paly_layout);

        View commentView = findViewById(R.id.tv_comment);
        // The comment entry takes three sevenths of the screen width using integer math: a screen
        // 1080 wide gives 1080 * 3 / 7 = 462.
        commentView.getLayoutParams().width = LayoutUtils.getScreenWidth() * 3 / 7;
        View commentListLayout = findViewById(R.id.newsDetail_comment_layout);
        bottomMenuLayout = findViewById(R.id.bottom_menu_layout);
        View shareButton = findViewById(R.id.iv_share);

        findViewById(R.id.iv_report).setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentView.setOnClickListener(this);
        commentListLayout.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        // The error page reports taps to onClick, whose error_page case retries the first load.
        loadView.setErrorPageClickListener(this);

        // 添加listview的头部(为了评论和相关视频整体一起滑动)
        View head = getLayoutInflater().inflate(R.layout.layout_comment_video_head, null);
        TextView aboutTitle = head.findViewById(android.R.id.text1);
        aboutTitle.setText("相关视频");

        authorIconView = head.findViewById(R.id.video_usericon);
        honourPicView = head.findViewById(R.id.ivHonourPic);
        armyGroupView = head.findViewById(R.id.tvArmyGroupInfo);
        authorNameView = head.findViewById(R.id.video_username);
        authorRankIconView = head.findViewById(R.id.video_rank);
        authorRankNameView = head.findViewById(R.id.video_rank_name);
        praiseCountView = head.findViewById(R.id.tv_zan);
        timeView = head.findViewById(R.id.tv_time);
        playCountView = head.findViewById(R.id.tv_playcount);
        titleView = head.findViewById(R.id.tv_title);
        relatedListView = head.findViewById(R.id.lv_aboutlist);

        setListView = head.findViewById(R.id.lv_collectlist);

        setNumTitleView = head.findViewById(R.id.tv_setnum_title);
        setNumUpdateView = head.findViewById(R.id.tv_setnum_update);

        readAllView = head.findViewById(R.id.tv_read_all);

        attentionView = head.findViewById(R.id.attention);
        laudContainer = head.findViewById(R.id.fl_laud_container);

        authorIconView.setOnClickListener(this);
        authorNameView.setOnClickListener(this);
        laudContainer.setOnClickListener(this);
        readAllView.setOnClickListener(this);


        // Both header click handlers read videoContent at tap time, so they act on the most
        // recently loaded video and do nothing before the first load. The medal list opens only
        // when an author id is present.
        honourPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (videoContent == null) {
                    return;
                }

                if (!StringUtils.isEmpty(videoContent.getAuthorId())) {
                    Intent intent = new Intent(VideoDetailActivity.this, ArmyMedalListActivity.class);
                    intent.putExtra(MiscConstants.ExtraKeys.toUidKey, videoContent.getAuthorId());
                    com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
                }
            }
        });

        armyGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (videoContent == null) {
                    return;
                }

                // The group screen needs both the author id and the group id. If either is empty,
                // the tap is ignored.
                if (!StringUtils.isEmpty(videoContent.getAuthorId()) && !StringUtils.isEmpty(videoContent.getGid())) {
                    Intent intent = new Intent(VideoDetailActivity.this, ArmyDetailActivity.class);
                    intent.putExtra(MiscConstants.ExtraKeys.toUidKey, videoContent.getAuthorId());
                    intent.putExtra(MiscConstants.ExtraKeys.idKey, videoContent.getGid());
                    com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
                }

            }
        });

        commentListView.addHeaderView(head);
        commentListView.setFootViewColor(R.color.news_detail_page_bg);

        gameLayout = head.findViewById(R.id.rlGame);
        // The game row is shown only when the intent carried game info; otherwise it is left
        // untouched.
        if (gameInfo != null) {
            gameLayout.setVisibility(View.VISIBLE);
            ImageView icon = head.findViewById(R.id.ivGameIcon);
            TextView title = head.findViewById(R.id.tvGameTitle);
            GlideImageLoader.loadBitmap(gameInfo.getAppIcon(), icon);
            title.setText(gameInfo.getTitle());

            gameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //知识详情游戏点击
                    Analytics.onEvent("knowledgecontent_gameclick", "知识详情游戏点击");
                    Intent intent = new Intent(VideoDetailActivity.this, GameDetailActivity.class);
                    // The extras use the same parameter1 and parameter2 keys this screen reads.
                    // "1" is passed as given.
                    intent.putExtra("parameter1", gameInfo.getId());
                    intent.putExtra("parameter2", "1");
                    startActivity(intent);
                }
            });
        }

        // Only play taps are reported. Progress updates are ignored.
        videoPlayer.setOnVideoListener(new VideoPlayerHelper.OnVideoListener() {
            @Override
            public void onPlayClick() {
                //知识详情视频播放
                Analytics.onEvent("knowledgecontent_videoclick", "知识详情视频播放");
            }

            @Override
            public void onProgress(int position) {
            }
        });
    }

    public CustomImageView authorIconView;
    public ImageView       honourPicView;
    public TextView   armyGroupView;
    public TextView        authorNameView;
    public CustomImageView authorRankIconView;
    private TextView       playCountView, praiseCountView, titleView, timeView;
    public TextView        authorRankNameView;
    private View readAllView;
    private VideoContent videoContent;

    /**
     * Builds the web player once. When webPlayerLayout and webView are both still null, it clears
     * webContainer, inflates the web layout into it, looks up the web view, loading view,
     * fullscreen button and fullscreen container, and calls initWebView. Later calls do nothing,
     * so every web video reuses the same web view.
     */
    private void ensureWebPlayer() {
        if (webPlayerLayout == null && webView == null) {
            FrameLayout webContainer = findViewById(R.id.webContainer);
            fullscreenContainer = findViewById(R.id.videoView);

            webContainer.removeAllViews();
            webContainer.setVisibility(View.VISIBLE);

            View view = getLayoutInflater().inflate(R.layout.view_web, null);
            webContainer.addView(view);

            if (view != null) {
                webView = view.findViewById(R.id.video_webview);
                webLoadingView = view.findViewById(R.id.video_load);
                webPlayerLayout = view.findViewById(R.id.rl_web_player);
                fullscreenView = view.findViewById(R.id.view_fullscreen);
                fullscreenContainer = view.findViewById(R.id.videoView);
                // The fullscreen button routes to onClick's view_fullscreen case, which calls
                // toggleOrientation.
                if (fullscreenView != null) {
                    fullscreenView.setOnClickListener(this);
                }

                initWebView();
            }
        }
    }

    private void setPraise(boolean isSelected) {
        if (isSelected) {
            AppDatabase.getInstance().setNewsZan(true, videoContent.getArticleId(), true);
        } else {
            AppDatabase.getInstance().setNewsZan(false, videoContent.getArticleId(), true);
        }
    }

    /**
     * Ignores taps until videoContent exists and updatePraiseState has tagged laudContainer, which
     * happens on each bind. The tag holds true when the article is already lauded, or the
     * VideoContent otherwise. The tapped view, laudContainer, is passed to LaudManager.
     */
    private void onLaudClick(View v) {
        if (videoContent == null) {
            return;
        }
        if (laudContainer == null) {
            return;
        }
        if (laudContainer.getTag() == null) {
            return;
        }

        LaudManager.getInstance().laud((FrameLayout) v, null);
    }

    /**
     * Fetches the details of articleId and binds them. isNoAboutClick travels into every callback
     * and chooses between full-page states (loading view, error page) for the first load and
     * toasts for in-place switches.
     */
    private void loadVideoDetail(final boolean isNoAboutClick) {
        HashMap<String, String> _params = new HashMap<>();
        // Concatenating with an empty string turns a null articleId or sourceType into the text
        // "null" instead of leaving the entry out.
        _params.put("articleId", "" + articleId);
        _params.put("sourceType", "" + sourceType);

        // uid is sent only for logged-in users. For them, bindVideoContent takes the favorite flag
        // from the response.
        if (UserManager.getInstance().isLogin()) {
            _params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        }

        RequestCallback<DataBean<VideoContent>> videoCallback = new RequestCallback<DataBean<VideoContent>>() {
            @Override
            public void onStart() {
                if (isNoAboutClick) {
                    if (loadView != null) {
                        loadView.showLoading(null);
                    }
                }
            }

            @Override
            public void onSuccess(DataBean<VideoContent> response) {
                // On success the response replaces videoContent before binding, so click handlers
                // and later actions see the new video. Comments are loaded only when data was
                // present.
                if (response.noError()) {
                    videoContent = response.getData();
                    bindVideoContent(isNoAboutClick);

                    if (videoContent != null) {
                        commentListView.load(currentActivity, videoContent.getArticleId(), simpleName);
                    }

                } else {
                    if (isNoAboutClick) {
                        loadView.showError(response.getMsg());
                    } else {
                        ToastUtil.showLong(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(VolleyError e) {
                // A network failure shows the error page on the first load when loadView exists.
                // In every other case, including an in-place switch, a long toast is shown and the
                // current video stays bound.
                if (isNoAboutClick && loadView != null) {
                    loadView.showError(AppApplication.getInstance().getString(R.string.neterror_click));
                } else {
                    ToastUtil.showLong("服务器连接失败,请稍候再试");
                }
            }
        };
        requestDataWithParamsAlt("http://api.service.example/news/videoDetail", new com.google.gson.reflect.TypeToken<DataBean<VideoContent>>() {
        }.getType(), _params, videoCallback);
    }

    /**
     * Starts this screen for one article, putting the id and source type under the keys
     * readIntentExtras expects.
     */
    public static void launch(Context context, String articleId, String sourceType, int commentWillLocation, String commentPosition, Object... objArgs) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("parameter1", articleId);
        intent.putExtra("parameter2", sourceType);
        context.startActivity(intent);
    }

    /**
     * Shows and starts the native player with videoCurl and the article's title and cover. On an
     * in-place switch, the player layout is first matched to the player's measured height. For
     * example, a player 600 tall inside a layout set to 500 makes the layout 600 and requests
     * layout. A measured height of 0 leaves the layout unchanged.
     */
    private void playNativeVideo(boolean isNoAboutClick) {
        if (videoPlayer == null) {
            return;
        }

        // The player is handed the current video before setup, on both the switch and the
        // first-load paths.
        videoPlayer.setShareBean(videoContent);
        if (!isNoAboutClick) {
            videoPlayer.setVisibility(View.VISIBLE);
            int videoHeight = videoPlayer.getHeight();
            if (playerLayout != null) {
                ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
                if (params != null && videoHeight != 0) {
                    if (params.height != videoHeight) {
                        params.height = videoHeight;
                        playerLayout.requestLayout();
                    }
                }
            }

            videoPlayer.setUp(videoContent.getVideoCurl(),
                    0,
                    videoContent.getArticleTitle(),
                    videoContent.getPlotImg()
            );

            videoPlayer.startVideo();
        } else {

            if (savedPlayerState <= 0) {
                // 播放位置未开始。
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setUp(videoContent.getVideoCurl(),
                        0,
                        videoContent.getArticleTitle(),
                        videoContent.getPlotImg()
                );
                videoPlayer.startVideo();
            } else {
                // 恢复之前保存的播放状态
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setUp(savedVideoUrl,
                        0,
                        savedVideoArgs
                );

                videoPlayer.setUiWitStateAndScreen(savedPlayerState);
                videoPlayer.initSurface();
                videoPlayer.restorePlayback();
                VideoPlayerUtil.setCurrentPlayer(videoPlayer);
                try {
                    VideoPlayerService.getInstance().mediaPlayer.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                VideoPlayerLauncher.getInstance(this).attach(this, videoPlayer);
            }
        }
    }

    /**
     * Runs for guests only. It reads whether articleId is in the local favorite store and sets the
     * collect icon and Boolean tag to match. It does nothing for logged-in users or when articleId
     * is empty, leaving the server's flag from bindVideoContent in charge.
     */
    private void updateCollectState() {
        if (!TextUtils.isEmpty(articleId) && !UserManager.getInstance().isLogin()) {
            boolean isCollect = NewsFavoriteManager.getInstance().isFavorite(articleId);
            if (collectButton != null && isCollect) {
                collectButton.setImageResource(R.drawable.infor_tabbar_collection_vis);
                collectButton.setTag(true);
            } else if (collectButton != null) {
                collectButton.setImageResource(R.drawable.detail_collect_black_selector);
                collectButton.setTag(false);
            }
        }
    }

    /**
     * Checks LaudManager for articleId. When the article is already lauded, the praise count is
     * disabled and laudContainer is tagged true; otherwise the count stays enabled and the tag
     * carries videoContent. Since it is only called from bindVideoContent after videoContent is
     * set, the tag is non-null afterwards, which onLaudClick requires.
     */
    private void updatePraiseState() {
        if (LaudManager.getInstance().isLauded(articleId, true)) {
            praiseCountView.setEnabled(false);
            laudContainer.setTag(true);
        } else {
            praiseCountView.setEnabled(true);
            laudContainer.setTag(videoContent);
        }
    }

    /**
     * Undoes enterFullscreenLayout when the web player is the active one: it shows the bottom menu
     * and comments again and puts playerLayout back at the height initWebView set. With the native
     * player active, nothing changes here.
     */
    private void restorePortraitLayout() {
        if (webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) {
            if (bottomMenuLayout != null && bottomMenuLayout.getVisibility() == View.GONE) {
                bottomMenuLayout.setVisibility(View.VISIBLE);
            }

            if (commentListView != null && commentListView.getVisibility() == View.GONE) {
                commentListView.setVisibility(View.VISIBLE);
            }

            if (playerLayout != null) {
                LayoutUtils.setViewHeight(playerLayout, 315);
            }
        }
    }

    /**
     * Both are created on first use and reused for the rest of the screen's life.
     */
    private ReportDialog reportDialog;
    private ShareHelper2 shareHelper;
    /**
     * Set only from the intent. A non-null value turns on the game row and the analytics events in
     * the list and player handlers.
     */
    private NewsEntity.GameInfo gameInfo;

    /**
     * Shows the report dialog for the current article, passing "1" twice as given. Taps before the
     * first load only create the dialog.
     */
    private void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new ReportDialog(currentActivity);
        }

        if (videoContent != null) {
            reportDialog.show(videoContent.getArticleId(), "1", "1");
        }
    }

    /**
     * Flips the favorite state using the Boolean tag on collectButton, where a null tag counts as
     * not collected: it removes when true and adds otherwise. Icon and tag change only when
     * NewsFavoriteManager reports success, so a failed call keeps the old state and shows the
     * failure toast.
     */
    private void toggleCollect() {
        if (videoContent == null || collectButton == null) {
            ToastUtil.showIconToast(R.drawable.handle_fail, "操作失败");
            return;
        }

        Object collectTag = collectButton.getTag();
        if (collectTag != null && (boolean) collectTag) {
            //取消收藏
            if (NewsFavoriteManager.getInstance().removeFavorite(videoContent.getArticleId())) {
                ToastUtil.showIconToast(R.drawable.infor_pop_collection_cancel, "取消收藏");
                collectButton.setImageResource(R.drawable.detail_collect_black_selector);
                collectButton.setTag(false);
            } else {
                ToastUtil.showIconToast(R.drawable.handle_fail, "操作失败");
            }
        } else {
            //收藏
            if (NewsFavoriteManager.getInstance().addFavorite(videoContent.getArticleId())) {
                ToastUtil.showIconToast(R.drawable.infor_pop_collection_yes, "收藏成功");
                collectButton.setImageResource(R.drawable.infor_tabbar_collection_vis);
                collectButton.setTag(true);
            } else {
                ToastUtil.showIconToast(R.drawable.handle_fail, "操作失败");
            }
        }
    }

    /**
     * Runs on rotation to landscape. When the web player is showing, it hides the bottom menu and
     * comment list and sets playerLayout's existing params to fill the parent. With the native
     * player active, the layout is left alone.
     */
    private void enterFullscreenLayout() {
        if (webPlayerLayout != null && webPlayerLayout.getVisibility() != View.GONE) {
            if (bottomMenuLayout != null) {
                bottomMenuLayout.setVisibility(View.GONE);
            }

            if (commentListView != null) {
                commentListView.setVisibility(View.GONE);
            }

            if (playerLayout != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Shares videoContent with the "7" code as given. The helper is built once per screen.
     */
    private void showShareDialog() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper2(this);
        }

        shareHelper.showShare(videoContent, "7");
    }

    /**
     * Built on first use and kept for later comment dialogs, so every dialog reports to the same
     * callback.
     */
    private CommentCallback commentCallback;

    /**
     * Opens the comment dialog for articleId. A successful post is added straight to the list and
     * the visible count is raised by one, without reloading.
     */
    private void sendComment() {
        if (commentCallback == null) {
            commentCallback = new CommentCallback() {

                @Override
                public void commentStart() {

                }

                @Override
                public void commentFail(VolleyError e) {
                }

                @Override
                public void commentSuccess(NewsComment newsComment) {

                    LogUtils.e("NewsComment"+" " +newsComment.getHonourPic());
                    LogUtils.e("NewsComment"+" " +newsComment.getArmyGroupInfo());

                    if (commentListView == null) {
                        return;
                    }
                    commentListView.addComment(newsComment);
                    if (commentCountView != null) {
                        // The badge text is parsed with 0 as the fallback, so an empty or
                        // non-numeric badge becomes 1 and "12" becomes 13. A hidden badge is shown
                        // again.
                        int sum = NumberUtils.parseInt(commentCountView.getText().toString(), 0) + 1;
                        commentCountView.setText(sum + "");
                        if (commentCountView.getVisibility() == View.GONE) {
                            commentCountView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
        }
        // simpleName and articleId identify this screen and article to CommentManager, and the
        // callback above receives the result.
        CommentManager.getInstance().showCommentDialog(this, simpleName, articleId, null, commentCallback);
    }

    private AttentionView attentionView;
    private FrameLayout laudContainer;
    private ListView relatedListView;
    private ListView setListView;

    /**
     * Opens or closes the more-videos panel. The first call finds the panel, wires its close
     * button and places a MoreVideoFragment built with the category id of the video loaded at that
     * time. Later calls reuse that fragment even after switching videos. Every call refreshes the
     * panel's notice text, then animates the panel in when it is gone, or out otherwise.
     */
    private void toggleMoreVideos() {
        if (videoContent == null) {
            ToastUtil.showToast("暂无更多视频");
            return;
        }

        if (moreVideoView == null) {
            moreVideoView = findViewById(R.id.fl_more_video);
            moreVideoView.findViewById(R.id.iv_morevideo_close).setOnClickListener(this);

            // The fragment reports a chosen video by sending its article id as msg.obj. The
            // handler turns that into an in-place reload that keeps the current sourceType. It is
            // created on the main thread from a click, so handleMessage runs there.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    articleId = msg.obj.toString();
                    loadVideoDetail(false);
                }
            };

            MoreVideoFragment moreVideoFragment = new MoreVideoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("parameter1", videoContent.getCateId());
            moreVideoFragment.setArguments(bundle);
            moreVideoFragment.setHandler(handler);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_more_video, moreVideoFragment);
            transaction.commit();
        }

        TextView setNumUpdateView = moreVideoView.findViewById(R.id.tv_morevideo_setnum_update);

        setNumUpdateView.setText(videoContent.getSetNotice());

        if (moreVideoView != null && moreVideoView.getVisibility() == View.GONE) {
            moreVideoView.setVisibility(View.VISIBLE);
            Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_enter_anim);
            moreVideoView.startAnimation(enterAnimation);
        } else {
            Animation exitAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_exit_anim);
            moreVideoView.startAnimation(exitAnimation);
            moreVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * Jumps between the header and the comments. When position 0, the header, is the last visible
     * row, it selects position 1, the first row after the header; otherwise it returns to position
     * 0.
     */
    private void scrollComments() {
        if (commentListView == null) {
            return;
        }

        if (commentListView.getLastVisiblePosition() == 0) {
            commentListView.setSelection(1);
        } else {
            commentListView.setSelection(0);
        }
    }

    private void praiseVideo() {
        if (praiseCountView == null || videoContent == null) {
            ToastUtil.showIconToast(R.drawable.handle_fail, "点赞失败");
            return;
        }

        Object praiseTag = praiseCountView.getTag();
        EncodedParamMap postParams = new EncodedParamMap();
        int praiseSum = 0;
        try {
            if (praiseTag != null && ((boolean) praiseTag) == true) {
                praiseCountView.setSelected(false);
                praiseCountView.setTag(false);
                praiseSum = Integer.valueOf(praiseCountView.getText().toString()) - 1;
                postParams.putEncoded("operateType", "1");


                setPraise(false);
            } else {
                praiseCountView.setSelected(true);
                praiseCountView.setTag(true);
                praiseSum = Integer.valueOf(praiseCountView.getText().toString()) + 1;
                postParams.putEncoded("operateType", "0");

                setPraise(true);
            }
        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }

        if (praiseSum >= 0) {
            praiseCountView.setText(praiseSum + "");
        }

        if (UserManager.getInstance().isLogin()) {
            postParams.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
        } else {
            postParams.putEncoded("uid", "");
        }
        postParams.putEncoded("type", "0");
        postParams.putEncoded("articleId", videoContent.getArticleId());
        postParams.putEncoded("toUid", "");
        postParams.putEncoded("commentId", "");
        postParams.putEncoded("parentCmtId", "");
        HttpClient.addCommonParams(postParams);

        RequestCallback<DataBean> praiseCallback = new RequestCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean response) {
            }

            @Override
            public void onError(VolleyError e) {

            }
        };
        requestDataWithParamsAlt("http://api.service.example/comment/praise", new com.google.gson.reflect.TypeToken<DataBean>() {
        }.getType(), postParams, praiseCallback);
    }

    /**
     * Request code 1 with an OK result and data refreshes the comment adapter with the returned
     * boolean and stops there. Any other result that has data is passed to the share API, and its
     * exceptions are caught and printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            boolean isCollectedState = data.getBooleanExtra("parameter1", false);
            if (commentListView != null) {
                commentListView.refreshAdapter(isCollectedState);
            }
            return;
        }
        if (data != null) {
            try {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Back is consumed step by step: first VideoPlayerHelper.handleBack, then leaving landscape by
     * requesting portrait, then closing an open more-videos panel. The screen closes only when
     * none of these applies.
     */
    @Override
    public void onBackPressed() {
        if (VideoPlayerHelper.handleBack()) {
            return;
        }

        if (!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (moreVideoView != null && moreVideoView.getVisibility() == View.VISIBLE) {
            toggleMoreVideos();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Every listener registered with this activity arrives here and is split by view id. A null
     * view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.tv_comment:
                sendComment();
                break;
            case R.id.newsDetail_comment_layout:
                scrollComments();
                break;
            case R.id.iv_collect:
                // Users with no stored uid are sent to login instead of toggling the favorite.
                if (StringUtils.isEmpty(UserStore.getInstance().getUid())) {
                    UserManager.getInstance().toLogin(this);
                    return;
                }
                toggleCollect();
                break;
            case R.id.iv_report:
                showReportDialog();
                break;
            case R.id.video_usericon:
            case R.id.video_username: {

                if (videoContent == null) {
                    return;
                }

                Intent intent = new Intent(this, MyHomepageDynamicActivity.class);
                intent.putExtra("parameter1", videoContent.getAuthorId());
                startActivity(intent);
            }
            break;
            case R.id.error_page:
                loadVideoDetail(true);
                break;
            case R.id.iv_morevideo_close:
                toggleMoreVideos();
                break;
            case R.id.tv_read_all:
                toggleMoreVideos();
                break;
            case R.id.fl_laud_container:
                onLaudClick(v);
                break;
            case R.id.view_fullscreen:
                // 旋转屏幕
                toggleOrientation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
    }

    /**
     * Keeps both orientation flags in step with the new configuration and resizes the web player
     * layout: landscape hides everything but the player, and portrait restores it. Other
     * orientation values change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
            isLandscape = true;
            enterFullscreenLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
            isLandscape = false;
            restorePortraitLayout();
        }
    }

    /**
     * useBaseLayout is set and the intent read before super.onCreate runs, so both are in place
     * during the base class's onCreate. Players left from earlier screens are released before the
     * first fetch. Guests get the collect icon from the local store right away, before the
     * response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useBaseLayout = false;
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        StatusBarUtils.addColorViewForBar(this, com.app.micaihu.R.color.common_bg_color_8, R.color.common_bg_color_8);
        setTitleBarVisible(false);
        initViews();

        /* 释放已有的播放器 */
        VideoPlayerHelper.releaseAllVideos();
        loadVideoDetail(true);
        updateCollectState();
    }

    /**
     * Closes any DialogManager dialog, destroys the web view if one was created, and resets the
     * static saved player state so a later instance takes the fresh-start branch in
     * playNativeVideo.
     */
    @Override
    protected void onDestroy() {
        DialogManager.getInstance().dismiss();
        if(webView != null){
            webView.destroy();
        }
        savedPlayerState = -1;
        super.onDestroy();
    }

    /**
     * When the web player is showing, only its page is paused and the native players are left as
     * they are. Otherwise all native players are released, and onResume does not restart them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null && webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) {
            webView.pauseWeb();
            return;
        }
        VideoPlayerHelper.releaseAllVideos();
    }

    /**
     * Resumes the web page only when the web player is the visible one, matching the pause in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null && webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) {
            webView.resumeWeb();
        }
    }

}
