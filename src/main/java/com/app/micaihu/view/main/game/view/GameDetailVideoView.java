/*
 * Shows one game video article inside a scroll view: a video player that starts on setNewsData, a
 * sticky header with the game's name, icon and download count, a web view with the text, the title
 * and time, and, after a 500 ms delay, a related-article list, an app info block and a
 * related-game row. Callers must call initViews, then setNewsData, then setAboutData, which does
 * nothing while content is null. Clicks from the footer, the related games and both download
 * buttons share one onClick that branches on view id. Scroll changes are forwarded to an optional
 * listener, and two getters report the player and sticky header heights.
 */
package com.app.micaihu.view.main.game.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.game.GameRaidersContent;
import com.app.micaihu.bean.game.GameRaidersEntity;
import com.app.micaihu.custom.components.downandupload.GameDownloadManager;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.videoplayer.JCVideoPlayerGame;
import com.app.micaihu.view.main.game.GameDetailActivity;
import com.app.micaihu.view.main.game.GameRaidersListActivity;
import com.app.micaihu.view.main.game.GameRaidersNewsActivity;
import com.app.micaihu.view.main.game.GameRaidersVideoActivity;
import com.app.micaihu.view.main.game.adapter.GameAboutAdapter;
import com.app.micaihu.view.newsdetail.view.NewsDetailWebView;
import com.app.utils.common.AppInfo;
import com.app.utils.common.image.ImageLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @Description:视频详情页 View
 */

public class GameDetailVideoView extends ScrollView implements View.OnClickListener {
    /**
     * Null until initViews; the lifecycle helpers check for null but setNewsData does not.
     */
    public NewsDetailWebView webView;
    private TextView titleView;
    private ListView aboutListView;
    private TextView timeView;
    /**
     * Found in initViews with automatic direction turned off; setNewsData gives it the content,
     * the video URL, title and cover image, then starts playback.
     */
    public JCVideoPlayerGame videoPlayer;

    /**
     * The sticky header, assigned only in setNewsData; until then getStickyTop returns 0.
     */
    private View stickyView;
    private Context context;
    /**
     * Stored by setNewsData and read by the delayed runnable and the click handlers.
     */
    private GameRaidersContent content;


    public GameDetailVideoView(Context context) {
        super(context);
        this.context = context;
    }

    public GameDetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * 初始化布局
     */
    public void initViews() {
        // Inflates into this view itself; every later findViewById depends on this having run.
        inflate(getContext(), R.layout.view_game_detail_video, this);
        videoPlayer = findViewById(R.id.jc_videoplayer);
        videoPlayer.setmAutoDirection(false);
        titleView = findViewById(R.id.tv_newstitle);
        timeView = findViewById(R.id.tv_news_time);
        webView = findViewById(R.id.cwv_webview);

    }

    /**
     * 恢复播放
     */
    public void resumeWebView() {
        if (webView != null) {

            try {
                // onResume is looked up by name on the runtime class and invoked; reflection
                // failures are printed and swallowed.
                Class<?> clazz = webView.getClass();
                Method method = clazz.getMethod("onResume");
                method.invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 暂停
     */
    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
            // Every exception from the reflective lookup and call is caught and printed, so
            // pausing never throws out of this method.
            try {
                Class<?> clazz = webView.getClass();
                Method method = clazz.getMethod("onPause");
                method.invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 销毁
     */
    public void destroyWebView() {
        if (webView != null) {
            try {
                // Exceptions from destroy are printed; the field still holds the reference
                // afterwards.
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requires initViews first: webView, titleView, timeView and videoPlayer are used without null
     * checks. Unlike the news view, the wrapped HTML is loaded even when empty.
     */
    public void setNewsData(GameRaidersContent content) {
        this.content = content;
        String htmlText = webView.wrapHtml(content.getArticleContent());
        webView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);

        titleView.setText(this.content.getArticleTitle());
        // The publish time gets 时间 appended, e.g. 10分钟前 becomes 10分钟前时间.
        timeView.setText(this.content.getPublishTime() + "时间");


        // Playback starts right away each time content is set.
        videoPlayer.setShareBean(content);
        videoPlayer.setUp(content.getVideoCurl(), 0, content.getArticleTitle(), content.getPlotImg());
        videoPlayer.startVideo();


        /**粘性布局**/
        stickyView = findViewById(R.id.page_head_layout);
        // The sticky header is looked up here rather than in initViews, so getStickyTop returns 0
        // before this runs.
        TextView gameTitle = stickyView.findViewById(R.id.game_title);
        gameTitle.setText(this.content.getAppName());
        CustomImageView gameIcon = stickyView.findViewById(R.id.game_logo);
        ImageLoader.getInstance().loadImage(gameIcon, this.content.getAppIcon());
        TextView gameDesc = stickyView.findViewById(R.id.game_desc);
        // Only the download count, in orange, e.g. 1200 gives 1200 in orange then 人下载; unlike the
        // info block, no app size is added.
        String split = "<font color='#FF8200'>" + this.content.getDownloadNum() + "</font>人下载";
        gameDesc.setText(Html.fromHtml(split));
        TextView game_download = stickyView.findViewById(R.id.game_download);
        // Shares the infordownload branch of onClick.
        game_download.setOnClickListener(this);
    }


    public String aboutData;


    /**
     * *游戏详情底部信息
     */
    private void bindDetailInfo() {
        // Called only from the delayed runnable in setAboutData, after content was checked
        // non-null. The app info block stays hidden unless the inform title is non-empty.
        if (!TextUtils.isEmpty(content.getInformTitle())) {
            findViewById(R.id.indorlayout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.informTitle)).setText(content.getInformTitle());
            ((TextView) findViewById(R.id.informContent)).setText(content.getInformContent());
            CustomImageView iconView = findViewById(R.id.inforicon);
            ImageLoader.getInstance().loadImage(iconView, content.getAppIcon());
            ((TextView) findViewById(R.id.indorname)).setText(content.getAppName());
            // Download count in orange then the app size, e.g. 1200 and 50M give 1200 in orange,
            // then 人下载 50M.
            String split = "<font color='#FF8200'>" + content.getDownloadNum() + "</font>人下载 " + content.getAppSize();
            ((TextView) findViewById(R.id.infordesc)).setText(Html.fromHtml(split));
            findViewById(R.id.infordownload).setOnClickListener(this);
        }


        // Each related game becomes a RelatedGameView with its index, so only the first shows its
        // leading placeholder; each clicks back into onClick through the relatedview id it sets on
        // itself. Nothing clears the container, so a second call appends another set.
        if (content.getRelatedGame() != null && content.getRelatedGame().size() > 0) {
            findViewById(R.id.tv_about).setVisibility(View.VISIBLE);
            findViewById(R.id.hs_about_game).setVisibility(View.VISIBLE);
            LinearLayout container = findViewById(R.id.ll_about_game_container);
            for (int i = 0; i < content.getRelatedGame().size(); i++) {
                RelatedGameView gameview = new RelatedGameView(context, content.getRelatedGame().get(i), i);
                gameview.setOnClickListener(this);
                container.addView(gameview);
            }
        }
    }

    /**
     * Does nothing without content. The runnable is posted with a 500 ms delay on a Handler bound
     * to the calling thread's Looper, so this must be called on a thread that has one; it relies
     * on initViews having inflated the layout, as aboutListView is used without a null check.
     */
    public void setAboutData(final String aboutTag) {
        if (content != null) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The list is shown only when it has entries; bindDetailInfo runs either way.
                    if (content.getAboutList() != null && content.getAboutList().size() > 0) {
                        aboutListView = findViewById(R.id.lv_aboutlist);
                        View moreBtnView = LayoutInflater.from(AppApplication.getInstance()).inflate(R.layout.layout_textbtn_footer, null);
                        moreBtnView.setOnClickListener(GameDetailVideoView.this);
                        moreBtnView.setTag(aboutTag);
                        // Added before setAdapter, which older ListView versions require; repeated
                        // calls add another footer.
                        aboutListView.addFooterView(moreBtnView);
                        GameAboutAdapter adapter = new GameAboutAdapter(content.getAboutList(), context, true);
                        aboutListView.setAdapter(adapter);
                        aboutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (content.getAboutList() != null && context != null) {
                                    // Clamps the position into range: with 3 entries, 3 or more
                                    // becomes 2, and a negative one becomes 0.
                                    if (position >= content.getAboutList().size()) {
                                        position = content.getAboutList().size() - 1;
                                    } else if (position < 0) {
                                        position = 0;
                                    }
                                    GameRaidersEntity entry = content.getAboutList().get(position);
                                    Intent intent = new Intent();
                                    intent.putExtra("parameter1", entry.getArticleId());
                                    intent.putExtra("parameter2", entry.getGameId());
                                    // Type 24 opens the news screen and 25 the video screen with
                                    // the article and game ids; other types start nothing.
                                    if (TextUtils.equals(entry.getArticleType(), "24")) {
                                        intent.setClass(context, GameRaidersNewsActivity.class);
                                    } else if (TextUtils.equals(entry.getArticleType(), "25")) {
                                        intent.setClass(context, GameRaidersVideoActivity.class);
                                    } else {
                                        return;
                                    }
                                    context.startActivity(intent);
                                }
                            }
                        });
                        aboutListView.setVisibility(View.VISIBLE);
                    }
                    bindDetailInfo();
                }
            }, 500);

        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored until setNewsData has stored content.
        if (v != null && content != null && context != null) {
            switch (v.getId()) {
                // The footer built in setAboutData carries aboutTag; a null tag ends the click,
                // otherwise its text goes to the list screen as parameter1.
                case R.id.btn_goto_more:
                    if (v.getTag() == null) {
                        return;
                    }
                    Intent intentMore = new Intent(context, GameRaidersListActivity.class);
                    intentMore.putExtra("parameter1", v.getTag().toString());
                    context.startActivity(intentMore);
                    break;
                case R.id.relatedview:
                    try {
                        if (context != null) {
                            // RelatedGameView tags itself with the article id; a failed cast or
                            // launch is printed and the click dropped.
                            String orderId = (String) ((RelatedGameView) v).getTag();
                            Intent intent = new Intent();
                            intent.putExtra("parameter1", orderId);
                            intent.setClass(context, GameDetailActivity.class);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The sticky header button and the info block button share this branch: launch the
                // installed app and report a download log with code 3, or else open the game's
                // detail screen with its game id.
                case R.id.game_download:
                case R.id.infordownload:
                    if (content != null && context != null) {
                        if (content.isinstall()) {
                            AppInfo.launchApp(context, content.getPackageName());
                            GameDownloadManager.getInstance().reportDownLog(GameDetailVideoView.this.content.getGameId(), "3");
                        } else {
                            Intent intent = new Intent(context, GameDetailActivity.class);
                            intent.putExtra("parameter1", content.getGameId());
                            context.startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Zero means not yet measured.
     */
    private int tinyTopCache = 0;

    /**
     * Returns the player's height, cached once nonzero; before layout the height is 0, so nothing
     * is cached and the next call measures again. Once cached, a later size change is not picked
     * up.
     */
    public int getVideoTinyTop() {
        if (tinyTopCache != 0) {
            return tinyTopCache;
        }
        if (videoPlayer != null) {
            tinyTopCache = videoPlayer.getHeight();
        }
        return tinyTopCache;
    }

    /**
     * Read fresh on each call, not cached; 0 before setNewsData or before layout.
     */
    public int getStickyTop() {
        if (stickyView != null) {
            return stickyView.getHeight();
        }
        return 0;
    }


    private OnViewScrollListener scrollListener;

    public void setOnViewScrollListener(OnViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;

    }

    /**
     * The base class handles the scroll first, then the same four values are forwarded unchanged.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }


    /**
     * Receives the new and old horizontal and vertical scroll offsets on every scroll change.
     */
    public interface OnViewScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

}
