/*
 * Shows one news article: onCreate reads the intent extras, builds the views and requests the
 * article, and the success callback stores the NewsContent and lets bindNewsData fill the
 * DetailNewsView, author header, counters and collect icon. bindNewsData then posts message 0 to
 * uiHandler, which either loads comments or locks the lower scroll section. When the WebView
 * client sees the page finish for the first time, it hides the loader, injects image-click
 * JavaScript and schedules the guide overlays; the injected script calls back through the bridge
 * object registered as "imagelistner". Scrolling near the article end sends one read-task request,
 * which may show a joining prompt for six seconds. reloadPage repeats the onCreate setup, and
 * onDestroy disposes the timer, clears pending messages and releases the web view.
 */
package com.app.micaihu.view.newsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.analytics.PushSettings;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.NewsComment;
import com.app.micaihu.bean.infor.GetTaskBean;
import com.app.micaihu.bean.news.NewsContent;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.SlideSelectView;
import com.app.micaihu.custom.view.dataview.DetailNewsView;
import com.app.micaihu.custom.view.dialog.ReportDialog;
import com.app.micaihu.custom.view.listivew.CommentListView;
import com.app.micaihu.listener.CommentCallback;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.listener.ShareCallback;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.CommentManager;
import com.app.micaihu.utils.NewsFavoriteManager;
import com.app.micaihu.utils.ShareHelper2;
import com.app.micaihu.view.lunch.LunchActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.game.GameDetailActivity;
import com.app.micaihu.view.newsdetail.view.DetailScrollView;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.micaihu.view.user.userinfo.activity.WebActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.common.image.ImageLoader;
import com.app.utils.statusbar.StatusBarUtils;
import com.app.utils.user.UserStore;
import com.app.widget.LoadView;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;

import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;

/**
 * The activity exposes an inner bridge object to page script, so the lint warning about JavaScript
 * interfaces is suppressed at class level.
 */
@SuppressLint("JavascriptInterface")
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the value is shared by every instance in the process; once onPageFinished or
     * showGuide sets it to false, later detail screens skip this guide until the process restarts.
     */
    public static boolean showBottomGuide = true;//是否显示底部引导图
    /**
     * Also static; cleared by onPageFinished in ad mode, when the stored preference says the
     * comment guide was already seen, or after the guide is shown once.
     */
    public static boolean showCommentGuide = true;//是否显示评论引导图

    private DetailScrollView scrollView;
    private DetailNewsView newsView;
    private CommentListView commentListView;
    private LoadView loadView;
    private View authorLayout;
    private TextView commentCountView;
    private TextView shareCountView;
    private ImageView collectIcon;
    /**
     * Taken from the "parameter1" extra and sent as the articleId request parameter; a missing
     * extra becomes the text "null" through the string concatenation in loadNewsDetail.
     */
    private String articleId;
    /**
     * Taken from the "parameter2" extra and passed unchanged to the detail request as sourceType.
     */
    private String sourceType;
    private NewsContent newsContent;
    /**
     * True when the intent carries the market-ad flag; it switches bindNewsData to the path driven
     * by the server's comment and recommend controls, makes images open a web page instead of the
     * image viewer, and suppresses both guides.
     */
    private boolean isH5Mode;
    /**
     * Lets onPageFinished run its one-time setup only once per load, and toggleCommentScroll
     * refuses to act until it is true; reloadPage resets it so the re-inflated page gets the same
     * setup.
     */
    private boolean pageLoaded;//页面是否加载完成
    /**
     * Set once the reader scrolls near the end of the expanded article, so requestReadTask fires
     * at most once per activity instance; reloadPage does not reset it.
     */
    private boolean readFinished;//是否阅读完成
    /**
     * Lazily built for the plain share panel and for the four direct share buttons; reloadPage
     * drops it so it is rebuilt against the new views.
     */
    private ShareHelper2 shareHelper;//分享
    /**
     * Built in showMoreMenu with the text-size listener and a callback that reloads the page.
     */
    private ShareHelper2 sharePopupHelper;//分享按钮
    private ReportDialog reportHelper;//举报
    private Animation showAnimation;
    private Animation hideAnimation;
    private CommentCallback commentCallback;
    private CardView armyCardView;
    private View armyView;
    /**
     * Holds the six-second timer that hides the joining prompt, so onDestroy can cancel it before
     * it touches a released view.
     */
    private Disposable countdownDisposable;

    /**
     * Created on the main thread when the activity is built, so both messages run there: 0 decides
     * whether comments load after binding, 1 carries the page height measured by script.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if(isFinishing()){
                        return;
                    }
                    // Comments are loaded only for article types "1", "31", "32" and "17" and only
                    // while the list still exists; for any other type the second scroll section is
                    // disabled so the reader cannot scroll into an empty comment area.
                    if(newsContent!=null&&(TextUtils.equals(newsContent.getArticleType(), "1")
                            || TextUtils.equals(newsContent.getArticleType(), "31")
                            ||TextUtils.equals(newsContent.getArticleType(), "32")
                            ||TextUtils.equals(newsContent.getArticleType(), "17"))&&commentListView!=null){
                        commentListView.setEmptyViewOnClickListener(NewsDetailActivity.this);
                        commentListView.load(NewsDetailActivity.this,newsContent.getArticleId(),simpleName );
                    }else{
                        scrollView.setScrollSecondViewDisabled(true);
                    }
                    break;
                case 1:
                    // The height arrives as the Integer boxed by the bridge's run method and is
                    // unboxed here.
                    int doucumentHeight=(int)msg.obj;
                    // A page taller than the screen is clipped to one screen height and the expand
                    // controls are shown, except for type "17"; for example, a 3000 px document on
                    // a 1920 px screen sets the web view to 1920 px.
                    if(doucumentHeight>LayoutUtils.getScreenHeight()&&(!TextUtils.equals(newsContent.getArticleType(),"17"))){
                        if(newsView!=null&& newsView.webView !=null&&newsView.webView.getLayoutParams()!=null){
                            ViewGroup.LayoutParams params = newsView.webView.getLayoutParams();
                            params.height= LayoutUtils.getScreenHeight();
                            newsView.webView.setLayoutParams(params);
                            newsView.expandView.setVisibility(View.VISIBLE);
                            newsView.expandTopView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

            }
        }
    };

    /**
     * Instances are registered on the web view under the name "imagelistner"; only the methods
     * carrying the platform annotation can be called from page script.
     */
    public class JavascriptInterface{
        private Context context;
        public JavascriptInterface(Context context){
            this.context=context;
        }
        @android.webkit.JavascriptInterface
        public void openH5Url(String url){
            LogUtils.e("url->"+url);
            if (!TextUtils.isEmpty(url)) {
                Intent intent=new Intent(NewsDetailActivity.this,WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
        @android.webkit.JavascriptInterface
        public void openImage(String url, String img) {
            Intent intent = new Intent();
            String[] lists = url.split(",");
            ArrayList<String> imgList = new ArrayList<String>();
            for (String str : lists) {
                imgList.add(str);
            }
            intent.putStringArrayListExtra("parameter1", imgList);
            intent.putExtra("parameter2", Integer.valueOf(img));
            if(newsContent!=null){
                intent.putExtra("title",newsContent.getShareTitle());
            }
            intent.setClass(context, ImageShowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            NewsDetailActivity.this.overridePendingTransition(R.anim.base_alpha_in, R.anim.base_slide_remain);
        }

        @android.webkit.JavascriptInterface
        public void run(int height){
            Message msg=new Message();
            msg.what=1;
            msg.obj=height;
            uiHandler.sendMessage(msg);
        }

        @android.webkit.JavascriptInterface
        public void toGameDetail(String mgid){
            if ((!TextUtils.isEmpty(mgid))) {
                Intent intent = new Intent();
                intent.setClass(context, GameDetailActivity.class);
                intent.putExtra("parameter1", mgid);
                startActivity(intent);
                StatService.onEvent(NewsDetailActivity.this, "068", "游戏跳转", 1); //统计
            }
        }
    }

    /**
     * Runs from the detail request's success callback; without content or a live web view it shows
     * the generic error instead.
     */
    private void bindNewsData() {
        if(newsContent==null||newsView==null||newsView.webView==null){
            loadView.showError(DataBean.getErrorMsg());
            return;
        }
        //绑定数据
        newsView.webView.addJavascriptInterface(new JavascriptInterface(currentActivity), "imagelistner");
        newsView.setNewsData(newsContent);
        newsView.setMarketAd(isH5Mode);
        // The author header and counters are filled only for article types "1", "17", "31" and
        // "32"; for other types authorLayout stays null, which makes updateHeaderVisibility a
        // no-op.
        if(TextUtils.equals(newsContent.getArticleType(), "1")||
                TextUtils.equals(newsContent.getArticleType(), "17")
                ||TextUtils.equals(newsContent.getArticleType(), "31")||TextUtils.equals(newsContent.getArticleType(), "32")){
            authorLayout=findViewById(R.id.page_head_author_layout);
            authorLayout.setOnClickListener(this);
            TextView authorView=authorLayout.findViewById(R.id.page_head_author);
            authorView.setText(newsContent.getAuthorName());
            CustomImageView authorIconView = authorLayout.findViewById(R.id.page_head_usericon);
            ImageLoader.getInstance().loadImage(authorIconView,newsContent.getAuthorHeadPic());
            // With no comments the count view is shrunk to a 10 dp square and keeps no text;
            // otherwise it shows the server's count, which the comment callback later increments.
            if(TextUtils.isEmpty(newsContent.getCommentNum())||"0".equals(newsContent.getCommentNum())){
                RelativeLayout.LayoutParams commentIconParams=(RelativeLayout.LayoutParams)commentCountView.getLayoutParams();
                if(commentIconParams!=null){
                    commentIconParams.width = SizeUtils.dp2px(10);
                    commentIconParams.height = SizeUtils.dp2px(10);
                    commentCountView.setLayoutParams(commentIconParams);
                }
            } else {
                commentCountView.setText(newsContent.getCommentNum());
            }
            commentCountView.setVisibility(View.VISIBLE);
            // The share count is shown and sized to its text only when it is a non-empty, non-zero
            // value; otherwise the layout's default size is kept.
            if(!TextUtils.isEmpty(newsContent.getShareNum())&&!"0".equals(newsContent.getShareNum())){
                shareCountView.setText(newsContent.getShareNum());
                RelativeLayout.LayoutParams shareIconParams=(RelativeLayout.LayoutParams)shareCountView.getLayoutParams();
                if(shareIconParams!=null){
                    shareIconParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    shareIconParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    shareCountView.setLayoutParams(shareIconParams);
                }
            }
        }
        // For signed-in users the server's isCollect flag sets the icon, and the Boolean tag
        // mirrors it for toggleCollect; signed-out users get theirs from refreshCollectState.
        if(UserManager.getInstance().isLogin()){
            if(newsContent.getIsCollect()){
                collectIcon.setImageResource(R.drawable.infor_tabbar_collection_vis);
                collectIcon.setTag(true);
            }else{
                collectIcon.setImageResource(R.drawable.detail_collect_black_selector);
                collectIcon.setTag(false);
            }
        }
        //距网页底部此高度以内视为阅读完成
        final int height=ScreenUtils.getScreenHeight()/4*3;
        newsView.setScrollCallback(new DetailNewsView.ScrollCallback() {

            @Override
            public void scroll(int currentX, int currentY, int oldX, int oldY) {
                // Every scroll step also updates the sliding author header.
                updateHeaderVisibility(currentY);
                boolean finish=isH5Mode;
                // With a 6000 px web view and the 1500 px threshold, the read is counted once the
                // scroll passes 4500, but only after the article has been expanded and only the
                // first time.
                if(currentY>(newsView.webView.getHeight()-height)&&!readFinished&&newsView.expanded){//滑动到文章结尾，且未阅读完成
                    readFinished=true;
                    requestReadTask();
                    LogUtils.e("文章阅读完成");
                }
            }
        });
        // Ad pages obey the server's switches: "1" for comment control shows the bottom bar and
        // lets the comment section scroll, and any other value hides both.
        if(isH5Mode){
            newsView.setShareOnclick(this);
            if("1".equals(newsContent.getCommentControl())){//开启评论
                findViewById(R.id.bottom_menu_layout).setVisibility(View.VISIBLE);
                scrollView.setScrollSecondViewDisabled(false);
                // Message 0 still applies the article-type check before loading comments.
                uiHandler.sendEmptyMessage(0);
            } else {
                scrollView.setScrollSecondViewDisabled(true);
                findViewById(R.id.bottom_menu_layout).setVisibility(View.GONE);
            }
            if("1".equals(newsContent.getRecommendControl())){//开启推荐
                if (newsContent!=null) {
                    newsView.setRelatedData(newsContent.getAboutList(),newsContent.getAdList(),newsContent.getTopAdInfo(),this);
                }
            }
        } else {
            // Related items are shown only for types "1" and "32"; message 0 is always posted so
            // the comment decision is made in every case.
            if(newsContent!=null&&(TextUtils.equals(newsContent.getArticleType(), "1")
                    ||TextUtils.equals(newsContent.getArticleType(), "32"))) {
                newsView.setRelatedData(newsContent.getAboutList(),newsContent.getAdList(),newsContent.getTopAdInfo(),this);
            }
            uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Runs after the page finishes so the img elements exist; it is skipped when the web view was
     * already destroyed.
     */
    private void injectImageScript(){
        if(newsView.webView.getIsDestory()) return;
        try{
            String javascript;
            if(isH5Mode){
                // In ad mode every image without an isShop attribute opens the content's imgUrl
                // through openH5Url; the address is concatenated straight into the script text.
                javascript=
                        "javascript:(function(){" +
                        "    var objs = document.getElementsByTagName(\"img\");" +
                        "    var imgurl='';" +
                        "    for(var i=0;i<objs.length;i++){"+
                        "        if(objs[i].getAttribute('isShop') != null){"+
                        "            continue;"+
                        "        }"+
                        "        objs[i].onclick=function(){"+
                        "            window.imagelistner.openH5Url('"+newsContent.getImgUrl()+"')"+
                        "        }"+
                        "    }"+
                        "})()";
            } else {
                // For articles, each image whose isGame attribute is not 1 adds its data-original
                // address to a comma list, stores its loop index as myid, and on click passes the
                // list and index to openImage; the script uses $, so it depends on the page
                // providing jQuery.
                javascript =
                        "javascript:(function(){"+
                                " var objs = document.getElementsByTagName(\"img\"); "+
                                " var imgurl=''; " +
                                " for(var i=0;i<objs.length;i++)  "+
                                " {"+
                                " var game = $(objs[i]).attr(\"isGame\");"+
                                " if(game != 1){"+
                                " imgurl+=objs[i].getAttribute('data-original')+',';"+
                                " objs[i].setAttribute('myid',''+i);"+
                                " objs[i].onclick=function() " + " {" +
                                " var myid=this.getAttribute('myid');"+
                                "  window.imagelistner.openImage(imgurl,myid);"
                                + " }"+
                                " }"+
                                " }" +
                                " }" + " )()";
                // The height probe runs only when the showDetail preference is on, and its answer
                // arrives through run as message 1.
                if(PrefsManager.getInstance().getBoolean(PrefKeys.showDetail,false)){
                    newsView.webView.loadUrl("javascript:window.imagelistner.run(document.documentElement.scrollHeight);");
                }
            }
            newsView.webView.loadUrl(javascript);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebViewClient() {
        if(newsView!=null&& newsView.webView !=null&&!newsView.webView.getIsDestory()){
            newsView.webView.setWebViewClient(new MyWebViewClient());
        }
    }

    /**
     * Called before super.onCreate; without an intent the id, source and mode stay at their
     * defaults.
     */
    private void readIntentExtras() {
        Intent intent=getIntent();
        if(intent==null){
            return;
        }
        articleId=intent.getStringExtra("parameter1");
        sourceType=intent.getStringExtra("parameter2");
        isH5Mode=intent.getBooleanExtra(MiscConstants.ExtraKeys.isMarketAdKey,false);
    }

    /**
     * Looks up every view in the freshly inflated layout and wires the click handlers; reloadPage
     * calls it again after re-inflating.
     */
    private void initViews() {
        armyView=findViewById(R.id.viewAddArmy);
        armyCardView=findViewById(R.id.cardViewAddArmy);
        scrollView=findViewById(R.id.psv_psrsolview);
        newsView=findViewById(R.id.dnv_newsview);
        newsView.initViews(this);
        newsView.requestTag=simpleName;
        commentListView=findViewById(R.id.prlv_listview);
        loadView=findViewById(R.id.lv_loadview);
        loadView.setErrorPageClickListener(this);
        View commentText=findViewById(R.id.tv_comment);
        commentCountView=findViewById(R.id.tv_commentSum);
        shareCountView=findViewById(R.id.tv_shareSum);
        //评论按钮长度自适应
        View commentLayout=findViewById(R.id.newsDetail_comment_layout);
        // The comment input takes three sevenths of the screen width; a 1080 px screen gives
        // 3240/7 = 462 px, and the layout is then asked to measure and redraw.
        commentText.getLayoutParams().width=LayoutUtils.getScreenWidth()*3/7;
        commentLayout.requestLayout();
        commentLayout.invalidate();
        //分享
        findViewById(R.id.iv_share).setOnClickListener(this);
        //举报
        findViewById(R.id.iv_report).setOnClickListener(this);
        //收藏
        collectIcon=findViewById(R.id.iv_collect);
        collectIcon.setOnClickListener(this);
        //点击查看评论
        commentText.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        //头部功能按钮
        findViewById(R.id.page_head_function).setOnClickListener(this);
        // The client is set before loadNewsDetail so the first page load reports back to
        // onPageFinished.
        setupWebViewClient();
        armyCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every activity above MainActivity without closing MainActivity itself,
                // then posts true on the "goArmy" event channel.
                ActivityUtils.finishToActivity(MainActivity.class, false);
                LiveEventBus.get("goArmy").post(true);
            }
        });
    }

    /**
     * Builds the request parameters, with uid only when signed in, and passes a callback that
     * shows loading, error or the bound content.
     */
    @SuppressLint("AutoDispose") private void loadNewsDetail() {
        Map<String, String> map=new HashMap<String, String>();
        map.put("articleId",articleId+ "");
        map.put("sourceType",sourceType+ "");
        if(UserManager.getInstance().isLogin()){
            map.put("uid",UserManager.getInstance().getUserInfo().getUid());
        }
        RequestCallback callback=new RequestCallback<DataBean<NewsContent>>(){

            @Override
            public void onStart() {
                if(loadView!=null){
                    loadView.showLoading("");
                }
            }

            @Override
            public void onSuccess(DataBean<NewsContent> data) {
                // A null response, a response flagged as failed or a finishing activity all end
                // here and show the server message or the generic error text.
                if(data==null||!data.noError()||isFinishing()){
                    loadView.showError(data==null?DataBean.getErrorMsg():data.getMsg());
                    return;
                }
                newsContent=data.getData();
                bindNewsData();
            }

            @Override
            public void onError(VolleyError failure) {
                if(loadView!=null){
                    loadView.showError(AppApplication.getInstance().getString(R.string.neterror_click));
                }
            }

        };
        // The generic type token lets the request helper parse the response as DataBean of
        // NewsContent.
        Type type = new TypeToken<DataBean<NewsContent>>(){}.getType();
        requestDataWithParams("http://api.newsportal.example/news/newArcDetail",type, map, callback);
    }

    /**
     * The tapped view's tag text selects the channel, "1" to "4"; a missing tag or any other value
     * does nothing, and each share also records an analytics event.
     */
    private void onShareClick(View view) {
        if(view==null||view.getTag()==null){
            return;
        }
        if(shareHelper==null){
            shareHelper=new ShareHelper2(this);
        }
        String tagString=view.getTag().toString();
        switch (tagString){
            case "1"://微信好友
                shareHelper.shareToWeChat(this, newsContent, null);
                StatService.onEvent(NewsDetailActivity.this, "031", "新闻内页微信分享", 1); //统计
                break;
            case "2"://朋友圈
                shareHelper.shareToMoments(this,newsContent,null);
                StatService.onEvent(NewsDetailActivity.this, "031", "新闻内页朋友圈分享", 1); //统计
                break;
            case "3":
                shareHelper.shareToWeibo(this,newsContent);
                StatService.onEvent(NewsDetailActivity.this, "031", "新闻内页微博分享", 1); //统计
                break;
            case "4":
                shareHelper.shareToQq(this,newsContent,null);
                StatService.onEvent(NewsDetailActivity.this, "031", "新闻内页qq分享", 1); //统计
                break;
        }
    }

    /**
     * Only signed-out users with an article id take their collect state from the local favourites
     * store; signed-in users are set from the server in bindNewsData.
     */
    private void refreshCollectState() {
        if(!TextUtils.isEmpty(articleId)&&!UserManager.getInstance().isLogin()){
            if(NewsFavoriteManager.getInstance().isFavorite(articleId)){
                collectIcon.setImageResource(R.drawable.infor_tabbar_collection_vis);
                collectIcon.setTag(true);
            }else{
                collectIcon.setImageResource(R.drawable.detail_collect_black_selector);
                collectIcon.setTag(false);
            }
        }
    }

    /**
     * Reports the finished read; errors are ignored and the start hook does nothing.
     */
    private void requestReadTask() {
        Map<String, String> map=new HashMap<String, String>();
        if(UserManager.getInstance().isLogin()){
            map.put("uid",UserManager.getInstance().getUserInfo().getUid());
        }
        RequestCallback callback=new RequestCallback<DataBean<GetTaskBean>>(){

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DataBean<GetTaskBean> data) {
                if(data==null||!data.noError()||isFinishing()){
                    return;
                }
                GetTaskBean bean=data.getData();
                if(bean==null){
                    return;
                }
                // The prompt appears only when the named read task counts as done and the user is
                // not already a member.
                boolean isFinish=bean.getIsGetTask("阅读文章");
                if(!bean.isArmy()&&isFinish){//满足阅读要求，显示团友加入引导
                    armyView.setVisibility(View.VISIBLE);
                    // The timer emits on the main thread after six seconds and hides the prompt;
                    // it is kept so onDestroy can dispose it.
                    countdownDisposable = Observable.timer(6L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Throwable {
                                    armyView.setVisibility(View.GONE);
                                }
                            });
                }
            }

            @Override
            public void onError(VolleyError failure) {

            }

        };
        Type type = new TypeToken<DataBean<GetTaskBean>>(){}.getType();
        requestDataWithParams("http://api.newsportal.example/my/read",type, map, callback);
    }
    
    /**显示举报窗口*/
    private void showReportDialog(){
        // The dialog is created once and reused; nothing is shown until the article has loaded.
        if (reportHelper==null) {
            reportHelper=new ReportDialog(currentActivity);
        }
        if (newsContent!=null) {
            reportHelper.show(newsContent.getArticleId(),"1","1");
        }
    }

    /**
     * The icon's Boolean tag is the state: true removes the favourite, while false or no tag adds
     * it; the icon and tag change only when the store reports success, and failure shows the error
     * toast.
     */
    private void toggleCollect() {
        if(collectIcon==null){
            ToastUtil.showIconToast(R.drawable.handle_fail,"操作失败");
            return;
        }
        Object tag = collectIcon.getTag();
        if(tag!=null&&(boolean)tag){//已收藏，取消收藏
            boolean result=NewsFavoriteManager.getInstance().removeFavorite(articleId);
            if(result){
                ToastUtil.showIconToast(R.drawable.infor_pop_collection_cancel,"取消收藏");
                collectIcon.setImageResource(R.drawable.detail_collect_black_selector);
                collectIcon.setTag(false);
            } else {
                ToastUtil.showIconToast(R.drawable.handle_fail,"操作失败");
            }
        } else {
            boolean addResult = NewsFavoriteManager.getInstance().addFavorite(articleId);
            if(addResult){
                ToastUtil.showIconToast(R.drawable.infor_pop_collection_yes,"收藏成功");
                collectIcon.setImageResource(R.drawable.infor_tabbar_collection_vis);
                collectIcon.setTag(true);
            } else {
                ToastUtil.showIconToast(R.drawable.handle_fail,"操作失败");
            }
        }
    }

    /**
     * Compares the scroll offset with the web view's top, so the header animates only when the
     * offset crosses that line and not on every scroll step.
     */
    private void updateHeaderVisibility(int currentY) {
        if(newsView==null||authorLayout==null){
            return;
        }
        if(currentY>=newsView.getWebviewY()&&authorLayout.getVisibility()==View.GONE){
            if(showAnimation==null){
                // Slides the header down from one full height above its place to its place in 300
                // ms, keeping the final position.
                showAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF,-1.0f, Animation.RELATIVE_TO_SELF,
                        0.0f);
                showAnimation.setDuration(300);
                showAnimation.setFillAfter(true);
            }
            authorLayout.startAnimation(showAnimation);
            authorLayout.setVisibility(View.VISIBLE);
        } else if (currentY<newsView.getWebviewY()&&authorLayout.getVisibility()==View.VISIBLE){
            if(hideAnimation==null){
                // The reverse slide, from its place to one height above it.
                hideAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,
                        -1.0f);
                hideAnimation.setDuration(300);
                hideAnimation.setFillAfter(true);
            }
            authorLayout.startAnimation(hideAnimation);
            authorLayout.setVisibility(View.GONE);
        }
    }
    /**
     * The plain share panel, built once and reused; "12" is passed through to ShareHelper2 as
     * given.
     */
    private void shareNews() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper2(this);
        }
        shareHelper.showShare(newsContent, "12");
    }

    //显示按钮分享面板
    private void showMoreMenu() {
        if (sharePopupHelper == null) {
            sharePopupHelper = new ShareHelper2(this,listener);
            sharePopupHelper.setShareCallback(new ShareCallback() {
                @Override
                public void handleStart(ArrayList<Object> datas) {
                }
                @Override
                public void handleSuccess(ArrayList<Object> datas) {
                }
                @Override
                public void handleFail(ArrayList<Object> datas) {
                }
                @Override
                public void changeView(ArrayList<Object> datas) {
                    sharePopupHelper.dismiss();
                    reloadPage();
                    ArrayList<Object> eventDatas=new ArrayList<>();
                    eventDatas.add("1");
                    eventDatas.add(false);
                    EventBus.getDefault().post(eventDatas);

                }
            });
        }
        sharePopupHelper.showShare(newsContent, "13");
    }

    /**
     * Stores the chosen text size in the shared setting and in preferences, then reloads the
     * article HTML into the web view with no base address.
     */
    private SlideSelectView.OnSelectListener listener = new SlideSelectView.OnSelectListener() {

        @Override
        public void onSelect(int item) {
            PushSettings.textSizeLevel=item;
            PrefsManager.getInstance().putInt(PrefKeys.textSize, PushSettings.textSizeLevel);
            if(newsContent==null&&newsView!=null&&newsView.webView!=null){
                return;
            }
            newsView.webView.loadDataWithBaseURL(null, newsContent.getArticleContent(), "text/html", "utf-8", null);
        }
    };

    /**显示评论编辑框*/
    private void showCommentInput(){
        if(newsContent==null|| TextUtils.equals(newsContent.getArticleType(), "15")){
            return;
        }
        if (commentCallback==null) {
            commentCallback=new CommentCallback() {

                @Override
                public void commentSuccess(NewsComment data) {
                    LogUtils.e(NewsDetailActivity.this.getClass().getSimpleName(),"commentSuccess->"+data.toString());
                    if (commentListView != null) {
                        commentListView.addComment(data);
                    }
                    if(commentCountView!=null){
                        // Increments the visible count: "12" becomes "13", and empty or
                        // non-numeric text parses as 0 and becomes "1".
                        int commentCount=NumberUtils.parseInt(commentCountView.getText().toString(), 0);
                        commentCountView.setText(""+(commentCount+1));
                        if(commentCountView.getVisibility()==View.GONE){
                            commentCountView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                @Override
                public void commentStart() {
                }
                @Override
                public void commentFail(VolleyError failure) {}
            };
        }
        CommentManager.getInstance().showCommentDialog(this, simpleName, articleId,null, commentCallback);
    }
    
    /**
     * Shows the favourite guide and records it in preferences so later pages skip it; taps on it
     * go through onClick.
     */
    private void showGuide(){
        View guideLayout=findViewById(R.id.ll_guide_bg);
        findViewById(R.id.iv_guide).setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        guideLayout.setVisibility(View.VISIBLE);
        PrefsManager.getInstance().putBoolean(PrefKeys.firstShowFavorite,true);
        showBottomGuide=false;
    }
    /**
     * Works only after the page has loaded and never for type "15"; a secondViewState of 0 shows
     * the comment section, and any other value hides it.
     */
    private void toggleCommentScroll(){
        if(scrollView==null ||newsView==null || newsContent==null){
            return;
        }
        if(pageLoaded){
            if(TextUtils.equals(newsContent.getArticleType(), "15")){
                return;
            }
            if (scrollView.secondViewState == 0) {
                scrollView.showSecondView();
                // Passes 1000 as the offset, so the header is shown whenever the web view starts
                // at or above 1000.
                updateHeaderVisibility(1000);
            } else {
                scrollView.hideSecondView();
                // On return, the header follows the article's real scroll offset again.
                updateHeaderVisibility(newsView.getScrollY());
            }
        }
    }
    /**查看作者主页*/
    private void openAuthorHomepage(){
        if(newsContent==null){
            return;
        }
        // Passes the author id as "parameter1" to the homepage screen.
        Intent intent=new Intent(this,MyHomepageDynamicActivity.class);
        intent.putExtra("parameter1",newsContent.getAuthorId());
        startActivity(intent);
    }
    /**重新加载页面*/
    public void reloadPage(){
        sharePopupHelper=null;
        shareHelper=null;
        reportHelper=null;
        commentCallback=null;
        pageLoaded=false;
        setContentView(R.layout.activity_newsdetail);
        StatusBarUtils.addColorViewForBar(this, R.color.common_bg_color_2,R.color.common_bg_color_10);
        ViewCompat.requestApplyInsets(findViewById(R.id.container));
        StatusBarUtils.setDarkStatusIcon(this, true);
        initViews();
        loadNewsDetail();
        refreshCollectState();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享
        if(data!=null){
            try {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK&&commentListView!=null&&data!=null) {
            boolean loginState = data.getBooleanExtra("parameter1", false);
            commentListView.refreshAdapter(loginState);
        }else if(requestCode == 9999 && resultCode == RESULT_OK && data != null){
            if(newsView != null){
                String currentUid = data.getStringExtra("parameter1");
                newsView.updateFollowStatus(currentUid);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        if(newsView!=null&& newsView.webView !=null){
            if (newsView.webView.canGoBack()) {
                newsView.webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if(v==null){
            return;
        }
        switch (v.getId()) {
            case R.id.detail_stylewechat:
            case R.id.detail_wechatmoments:
            case R.id.detail_qq:
            case R.id.detail_weibo:
                onShareClick(v);
                break;
            case R.id.iv_share:
                shareNews();
                StatService.onEvent(NewsDetailActivity.this, "030", "新闻下方分享按钮", 1); //统计
                break;
            case R.id.iv_report:
                showReportDialog();
                break;
            case R.id.iv_collect:
                // An empty stored uid sends the user to sign in instead of changing the favourite.
                if(StringUtils.isEmpty(UserStore.getInstance().getUid())){ //未登录
                    UserManager.getInstance().toLogin(this);
                } else{
                    toggleCollect();
                }
                StatService.onEvent(NewsDetailActivity.this, "037", "新闻底部收藏按钮", 1); //统计
                break;
            case R.id.error_page:
                loadNewsDetail();
                break;
            case R.id.iv_guide:
                // Hides only the guide image; the background is handled by the ll_guide_bg case.
                if(!UserManager.getInstance().isLogin()){
                    UserManager.getInstance().toLogin(this);
                }
                v.setVisibility(View.GONE);
                break;
            case R.id.ll_guide_bg:
                // Hides the guide background, including the comment guide image added to it.
                if(v.getVisibility()==View.VISIBLE){
                    v.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_comment:
                showCommentInput();
                StatService.onEvent(NewsDetailActivity.this, "038", "新闻底部评论输入框", 1); //统计
                break;
            case R.id.newsDetail_comment_layout:
                toggleCommentScroll();
                StatService.onEvent(NewsDetailActivity.this, "039", "新闻底部评论总数按钮", 1); //统计
                break;
            case R.id.load_empty_page:
                showCommentInput();
                break;
            case R.id.page_head_function:
                showMoreMenu();
                StatService.onEvent(NewsDetailActivity.this, "030", "新闻右上角更多", 1); //统计
                break;
            case R.id.iv_appright2:
                shareNews();
                StatService.onEvent(NewsDetailActivity.this, "030", "新闻中间更多分享", 1); //统计
                break;
            case R.id.page_head_author_layout:
                openAuthorHomepage();
                break;
        }
    }
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        useBaseLayout=false;
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        StatusBarUtils.addColorViewForBar(this, R.color.common_bg_color_2,R.color.common_bg_color_10);
        StatusBarUtils.setDarkStatusIcon(this, true);
        initViews();
        loadNewsDetail();
        refreshCollectState();
    }

    @Override
    protected void onDestroy() {
        // Teardown order matters: the timer and comment requests stop first, then the view tree is
        // swapped for an empty layout and the web view released before handler messages are
        // cleared.
        if(countdownDisposable!=null){
            countdownDisposable.dispose();
        }
        CommentManager.getInstance().cancelRequests();
        setContentView(R.layout.view_null);
        if(newsView!=null){
            newsView.release();
            newsView=null;
            // Clearing these references makes the null checks in the handler and callbacks stop
            // late work on released views.
            commentListView=null;
        }
        if(uiHandler!=null){
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class))//主界面不存在时回到启动页
        {
            Intent intent = new Intent(this, LunchActivity.class);
            // The start screen is launched with a cleared task, so it becomes the only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(newsView!=null){
            newsView.pauseWebView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(newsView!=null){
            newsView.resumeWebView();
        }
    }


    /**
     * Decides where links clicked inside the article go and runs the one-time setup when the page
     * finishes.
     */
    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For types "1" and "32" every link opens in WebActivity and the article view stays
            // put.
            if(newsContent!=null&&(TextUtils.equals(newsContent.getArticleType(), "1")
                    || TextUtils.equals(newsContent.getArticleType(), "32"))){
                Intent intent=new Intent(NewsDetailActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                // Empty addresses and addresses shorter than five characters are left to the web
                // view by returning false.
                if (TextUtils.isEmpty(url) || url.length() < 5) {
                    return false;
                }
                String scheme = null;
                try {
                    scheme = url.substring(0, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                // about: links are swallowed, web links load in this same view, and any other
                // scheme, such as "tel:", becomes a VIEW intent whose failure is only logged.
                if (TextUtils.isEmpty(scheme) || scheme.equals("http") || scheme.equals("https") || scheme.equals("abou")) {
                    if (scheme.equals("abou")) {
                        return true;
                    }
                    if(view!=null){
                        view.loadUrl(url);
                    }
                } else {//url有scheme结构，就认为是一个客户端URL
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view,errorCode,description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // pageLoaded makes this run once per load, even though later page loads from script
            // also report finishing.
            if(!pageLoaded&&!isFinishing()){
                pageLoaded=true;
                loadView.hideLoading();
                injectImageScript();
                newsView.updateBottomLayoutVisibility();
                // The guide checks are posted to run after the current message.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isFinishing()){
                            return;
                        }
                        // In ad mode both static guide flags are cleared, so no later page shows
                        // them either.
                        if(isH5Mode){//广告页面不显示引导图
                            showCommentGuide=false;
                            showBottomGuide=false;
                        } else {//新闻详情页面
                            //引导图
                            if(showBottomGuide&&(!PrefsManager.getInstance().getBoolean(PrefKeys.firstShowFavorite, false))&&!UserManager.getInstance().isLogin()){//收藏
                                showGuide();
                            } else {
                                showBottomGuide=false;
                            }
                            // The comment guide preference defaults to true, so a fresh install
                            // shows it.
                            if (showCommentGuide&&(PrefsManager.getInstance().getBoolean(PrefKeys.firstShowComment, true))) {
                                final FrameLayout llGuideBg = findViewById(R.id.ll_guide_bg);
                                if(llGuideBg!=null){
                                    // The guide waits until the reader scrolls to the view's
                                    // guideScrollY; isShow keeps it to one display per listener.
                                    scrollView.setOnScrollListener(new DetailScrollView.OnScrollListener() {
                                        boolean isShow=true;
                                        @Override
                                        public void onScrollChanged(int l, int t, int oldl, int oldt) {
                                            if(isShow){
                                                if (t>=scrollView.guideScrollY) {
                                                    // If the favourite guide is still on screen the
                                                    // comment guide waits until it is closed; it then
                                                    // hides the favourite image, adds a full-size
                                                    // comment image that closes the background on tap,
                                                    // and records the preference.
                                                    if (llGuideBg!=null&&llGuideBg.getVisibility()==View.GONE) {
                                                        llGuideBg.findViewById(R.id.iv_guide).setVisibility(View.GONE);
                                                        ImageView guideImage=new ImageView(NewsDetailActivity.this);
                                                        guideImage.setImageResource(R.drawable.guide_comment);
                                                        guideImage.setLayoutParams(new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                                                        guideImage.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if(llGuideBg!=null){
                                                                    llGuideBg.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        });
                                                        llGuideBg.addView(guideImage);
                                                        llGuideBg.setVisibility(View.VISIBLE);
                                                        isShow=false;
                                                        PrefsManager.getInstance().putBoolean(PrefKeys.firstShowComment, false);
                                                        showCommentGuide=false;
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                showCommentGuide=false;
                            }
                        }
                    }
                });
            }
        }
    }

}
