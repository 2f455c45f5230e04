/*
 * Builds the scrolling game detail page: video/HTML content, basic info, score, editor
 * recommendation, related games and strategy links. initViews must be called first, because it
 * inflates the layout and fills every view field; setGameContentData and the other setters then
 * fill those views from the GameContent it stores. The activity set by setActivity and the stored
 * gameContent are read by onClick, and by the strategy helper classes in this package, to start
 * other screens. Scroll changes are forwarded to an optional OnViewScrollListener.
 */
package com.app.micaihu.view.main.game.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.game.GameContent;
import com.app.micaihu.bean.game.GameRaidersEntity;
import com.app.micaihu.bean.game.GameRelated;
import com.app.micaihu.custom.components.downandupload.LoadingView;
import com.app.micaihu.custom.view.RatingBarView;
import com.app.micaihu.custom.view.listivew.ExpandListview;
import com.app.micaihu.custom.view.web.CustomWebView;
import com.app.micaihu.videoplayer.JCVideoPlayerGame;
import com.app.micaihu.view.main.game.GameCommentActivity;
import com.app.micaihu.view.main.game.GameDetailActivity;
import com.app.micaihu.view.main.game.GameScoreActivity;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.NumberUtils;

import java.util.List;

public class GameDescView extends ScrollView implements View.OnClickListener {

    /**
     * Extra key for the image URL passed to GameScoreActivity; used as a public constant.
     */
    public static final String IMAGE_URL = "image_url";

    /**
     * Receives every onScrollChanged call with the new and old scroll offsets.
     */
    public interface OnViewScrollListener {
        void onViewScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * 充当父容器的activity
     */
    Activity activity;
    Context context;
    JCVideoPlayerGame videoPlayer;
    TextView gameNameView;
    TextView sourceTypeView;
    TextView appTypeView;
    TextView appSizeView;
    TextView scoreView;
    RatingBarView scoreRatingBar;
    TextView downCountView;
    LoadingView downloadButton;
    RatingBarView commentRatingBar;
    TextView goCommentView;
    LinearLayout commentButton;
    LinearLayout buttonContainer;
    TextView editorRecommendView;
    CustomWebView webView;
    TextView expandView;
    ExpandListview strategyListView;
    LinearLayout aboutGameContainer;
    LinearLayout relatedGameContainer;
    LinearLayout videoContainer;
    LinearLayout editorContainer;
    TextView editorNameView;
    LinearLayout scoreContainer;
    LinearLayout infoContainer;
    FrameLayout videoPlayLayout;

    /**
     * Set by setGameContentData. Click handlers, updateScoreViews and the strategy helpers check
     * it or dereference it.
     */
    GameContent gameContent;

    /**
     * Cached webView Y position; 0 means it has not been read yet.
     */
    private float webviewY;

    private OnViewScrollListener scrollListener;

    public GameDescView(Context context) {
        super(context);
        this.context = context;
    }

    public GameDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GameDescView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Tracks whether the web content is currently expanded. The tv_expends click passes it to
     * toggleExpand, which flips it.
     */
    private boolean expanded;
    /**
     * The parameter is the current state: false expands the web view to WRAP_CONTENT, true
     * collapses it to 220dp, and the label text is swapped to match. The web view must be visible
     * and the views inflated. Afterwards, if the host is a GameDetailActivity with a content view,
     * that view is refreshed. Any other host makes the cast throw, and the exception is caught.
     */
    private void toggleExpand(boolean expanded){
        if(videoContainer==null||webView==null||webView.getVisibility()!=View.VISIBLE || expandView == null){
            return;
        }
        if (!expanded) {
            // 当前为关闭状态，需要展开
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(lp);
            requestLayout();         // 重新测量父视图
            this.expanded = true;
            expandView.setText(AppApplication.getInstance().getString(R.string.game_desc_show_up));
        } else {
            // 当前为展开状态，需要缩回 220dp
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.height = LayoutUtils.dpToPx(AppApplication.getInstance(), 220.0f);
            webView.setLayoutParams(lp);
            requestLayout();
            this.expanded = false;
            expandView.setText(AppApplication.getInstance().getString(R.string.game_desc_show_all));
        }

        try {
            GameDetailActivity detailActivity = (GameDetailActivity) activity;
            if(detailActivity!=null&&!detailActivity.isFinishing()&&detailActivity.getContentView()!=null){
                detailActivity.getContentView().refresh();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Refreshes only the score fields from the stored gameContent. The grade score is halved for
     * the rating bar, so "8.6" shows 4.3 stars. A value parseFloat cannot read uses the 0.0f
     * fallback passed to it.
     */
    public void updateScoreViews() {
        if(commentRatingBar==null||downCountView==null||gameContent==null){
            return;
        }
        commentRatingBar.setStar(NumberUtils.parseFloat(gameContent.getLatestStar(),0.0f));
        scoreView.setText(gameContent.getGradeScore());
        scoreRatingBar.setStar(NumberUtils.parseFloat(gameContent.getGradeScore(),0.0f) / 2);
        downCountView.setText(gameContent.getPerStartNum()+"次");
    }

    /**
     * Must run before any other method that touches views, since every view field stays null until
     * these lookups. The layout is inflated directly into this ScrollView.
     */
    public void initViews() {
        inflate(context, R.layout.view_gamestretegy, this);
        videoPlayer = this.findViewById(R.id.jc_videoplayer);
        gameNameView = this.findViewById(R.id.tv_game_name);
        sourceTypeView = this.findViewById(R.id.tv_game_info1);
        appTypeView = this.findViewById(R.id.tv_game_info1_type);
        appSizeView = this.findViewById(R.id.tv_game_info2);
        scoreView = this.findViewById(R.id.tv_game_score);
        scoreRatingBar = this.findViewById(R.id.rb_game_score);
        downCountView = this.findViewById(R.id.tv_down_count);
        downloadButton = this.findViewById(R.id.btn_opration);
        commentRatingBar = this.findViewById(R.id.rb_comment_scroe);
        goCommentView = this.findViewById(R.id.tv_gocomment);
        commentButton = this.findViewById(R.id.btn_comment);
        buttonContainer = this.findViewById(R.id.ll_btn_container);
        editorRecommendView = this.findViewById(R.id.tv_editor_recommend);
        webView = this.findViewById(R.id.cwv_content_webview);
        expandView = this.findViewById(R.id.tv_expends);
        strategyListView = this.findViewById(R.id.elv_about_strategy);
        aboutGameContainer = this.findViewById(R.id.ll_about_game_container);
        relatedGameContainer = this.findViewById(R.id.ll_relatedgame_container);
        videoContainer = this.findViewById(R.id.ll_videocontent_container);
        editorContainer = this.findViewById(R.id.ll_editor_container);
        editorNameView = this.findViewById(R.id.tv_editor_name);
        scoreContainer = this.findViewById(R.id.ll_scroe);
        infoContainer = this.findViewById(R.id.ll_info_container);
        videoPlayLayout = this.findViewById(R.id.fl_paly_layout);

        commentButton.setOnClickListener(this);
        scoreContainer.setOnClickListener(this);
        expandView.setOnClickListener(this);
        // Turns off the video player's automatic direction handling for this embedded player.
        videoPlayer.setmAutoDirection(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void onLayoutReady() {
    }

    public LinearLayout getContent() {
        return this.videoContainer;
    }

    public CustomWebView getCwvContentWebview() {
        return this.webView;
    }

    public JCVideoPlayerGame getJcVideoplayer() {
        return this.videoPlayer;
    }

    /**
     * Combined height of the info block and the video frame, or 0 before initViews. Heights are 0
     * until layout has run.
     */
    public int getStickyTop() {
        if (infoContainer == null || videoPlayLayout == null) {
            return 0;
        }
        return infoContainer.getHeight() + videoPlayLayout.getHeight();
    }

    public int getVideoTinyTop() {
        if (videoPlayLayout != null) {
            return videoPlayLayout.getHeight();
        }
        return 0;
    }

    /**
     * Reads getY() only while the cache is 0, so the first non-zero position is kept even if
     * layout later moves the view.
     */
    public float getWebviewY() {
        if (webviewY == 0 && webView != null) {
            webviewY = webView.getY();
        }
        return webviewY;
    }

    public void scrollToBottom() {
        this.fullScroll(ScrollView.FOCUS_DOWN);
    }

    public void scrollToTop() {
        this.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment:
            // The btn_comment_gone id shares this branch, but initViews registers only btn_comment
            // here.
            case R.id.btn_comment_gone: {
                if (activity == null || activity.isFinishing() || gameContent == null) {
                    return;
                }
                Intent intent = new Intent(activity, GameCommentActivity.class);
                intent.putExtra("parameter1", gameContent.getArticleId());
                activity.startActivity(intent);
            }
            break;
            case R.id.relatedview:
                try {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // Related-game rows carry their article id as the view tag. A wrong view type
                    // or tag throws inside the try and is caught.
                    String articleId = (String) ((RelatedGameView) v).getTag();
                    Intent i = new Intent();
                    i.putExtra("parameter1", articleId);
                    i.setClass(activity, GameDetailActivity.class);
                    activity.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_expends:
                toggleExpand(expanded);
                break;
            case R.id.ll_scroe: {
                if (activity == null || activity.isFinishing() || gameContent == null) {
                    return;
                }
                Intent intent = new Intent(activity, GameScoreActivity.class);
                intent.putExtra("parameter1", gameContent.getArticleId());
                intent.putExtra("parameter2", gameContent.getArticleTitle());
                intent.putExtra(IMAGE_URL, gameContent.getPlotImg());
                activity.startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onViewScrolled(l, t, oldl, oldt);
        }

    }

    public void setAboutGameList(List<GameRelated> corresGames) {
        if (aboutGameContainer == null || relatedGameContainer == null) {
            return;
        }
        // A null or empty list hides the whole related section. Otherwise the old rows are removed
        // and one RelatedGameView per game is added, each wired to this onClick.
        if (corresGames == null || corresGames.isEmpty()) {
            relatedGameContainer.setVisibility(View.GONE);
        } else {
            relatedGameContainer.setVisibility(View.VISIBLE);
            aboutGameContainer.removeAllViews();
            for (int i = 0; i < corresGames.size(); i++) {
                RelatedGameView relatedGameView = new RelatedGameView(context, corresGames.get(i), i);
                relatedGameView.setOnClickListener(this);
                aboutGameContainer.addView(relatedGameView);
            }
        }
    }

    /**
     * The adapter and footer setup is posted to strategyListView rather than run inline, so it
     * happens in a later pass of the view's message queue. An empty or null list only hides the
     * view.
     */
    public void setAboutStretegyData(List<GameRaidersEntity> raiders) {
        if (raiders != null && !raiders.isEmpty()) {
            strategyListView.setVisibility(View.VISIBLE);
            strategyListView.postDelayed(new StrategyListPoster(this, raiders), 0);
        } else {
            strategyListView.setVisibility(View.GONE);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Requires initViews first and a non-null gameContent; no view here is null-checked. Video
     * HTML is wrapped by the web view and loaded with no base URL. Empty grade score and start
     * count show "0.0" and "0次".
     */
    public void setGameContentData(GameContent gameContent) {
        this.gameContent = gameContent;
        /*  游戏视频内容 */
        if (TextUtils.isEmpty(gameContent.getVideoContent())) {
            videoContainer.setVisibility(View.GONE);
        } else {
            videoContainer.setVisibility(View.VISIBLE);
            String videoContent = webView.wrapHtml(gameContent.getVideoContent());
            webView.loadDataWithBaseURL(null, videoContent, "text/html", "utf-8", null);
        }

        /*  游戏基本信息 */
        gameNameView.setText(gameContent.getAppName());

        if (TextUtils.isEmpty(gameContent.getSourceType())) {
            sourceTypeView.setVisibility(View.GONE);
        } else {
            sourceTypeView.setVisibility(View.VISIBLE);
            sourceTypeView.setText(gameContent.getSourceType());
        }

        appTypeView.setText(gameContent.getAppType());
        appSizeView.setText(gameContent.getAppSize());

        editorNameView.setText(gameContent.getSourceDesc());

        scoreRatingBar.setStar(NumberUtils.parseFloat(gameContent.getGradeScore(),0.0f) / 2);
        scoreView.setText(TextUtils.isEmpty(gameContent.getGradeScore()) ? "0.0" : gameContent.getGradeScore());
        downCountView.setText(TextUtils.isEmpty(gameContent.getPerStartNum()) ? "0次" : gameContent.getPerStartNum() + "次");
        /*  游戏评分信息 */
        commentRatingBar.setStar(NumberUtils.parseFloat(gameContent.getLatestStar(),0.0f));
        /* 编辑推荐 */
        if (TextUtils.isEmpty(gameContent.getEditRecommend())) {
            editorContainer.setVisibility(View.GONE);
        } else {
            editorContainer.setVisibility(View.VISIBLE);
            editorRecommendView.setText(gameContent.getEditRecommend());
        }

        /*  下载，评论 */
        goCommentView.setText(AppApplication.getInstance().getString(R.string.game_go_comment));
        // The download button carries the whole GameContent as its default tag, plus the "游戏详情"
        // string under tag_four.
        downloadButton.setTag(gameContent);
        downloadButton.setTag(R.id.tag_four, "游戏详情");
    }

    public void setOnViewScrollListener(OnViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
