package com.app.micaihu.view.main.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.view.newsdetail.NewsDetailActivity;
import com.app.utils.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 游戏详情：文章里的游戏卡片打开游戏页(game/gameContent 与它的评论)，攻略与评分页
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        Backend.reset();
    }

    private static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The game page as an article's game card opens it. */
    private GameDetailActivity openGamePage() {
        Intent article = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        article.putExtra("parameter1", "201");
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        assertTrue(AppStart.shows(news.getWindow().getDecorView(), "新型驱逐舰下水"));
        // the article's html calls the bridge when its game card is tapped
        news.new JavascriptInterface(news).toGameDetail("501");
        Intent intent = nextStarted(GameDetailActivity.class);
        assertEquals("501", intent.getStringExtra("parameter1"));
        return Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
    }

    @Test
    public void anArticlesGameCardOpensTheGamePage() {
        GameDetailActivity game = openGamePage();
        View page = game.getWindow().getDecorView();
        assertTrue(AppStart.shows(page, "战舰联盟", "8.6", "1200次", "指挥真实舰队，打一场海上大战。",
                "新手舰队搭配攻略", "航母编队实战视频", "坦克世界", "这游戏好上手吗？"));
        // a related game opens its own game page
        game.findViewById(R.id.relatedview).performClick();
        assertEquals("502", nextStarted(GameDetailActivity.class).getStringExtra("parameter1"));
        game.findViewById(R.id.btn_comment).performClick();
        Intent comments = nextStarted(GameCommentActivity.class);
        assertEquals("501", comments.getStringExtra("parameter1"));
        Activity commentPage = Robolectric.buildActivity(GameCommentActivity.class, comments).setup().get();
        assertTrue(AppStart.shows(commentPage.getWindow().getDecorView(), "这游戏好上手吗？", "写评论"));
    }

    @Test
    public void theStrategiesOpenTheirScreens() {
        GameDetailActivity game = openGamePage();
        assertTrue(AppStart.shows(game.getWindow().getDecorView(), "查看更多"));
        ListView strategies = game.findViewById(R.id.elv_about_strategy);
        strategies.performItemClick(null, 1, 1);
        Intent video = nextStarted(GameRaidersVideoActivity.class);
        assertEquals("602", video.getStringExtra("parameter1"));
        assertEquals("501", video.getStringExtra("parameter2"));
        Activity videoPage = Robolectric.buildActivity(GameRaidersVideoActivity.class, video).setup().get();
        assertTrue(AppStart.shows(videoPage.getWindow().getDecorView(), "航母编队实战视频", "战舰联盟", "新手舰队搭配攻略", "坦克世界"));
        game.findViewById(R.id.btn_goto_more).performClick();
        Intent more = nextStarted(GameRaidersListActivity.class);
        assertEquals("501", more.getStringExtra("parameter1"));

        Activity list = Robolectric.buildActivity(GameRaidersListActivity.class, more).setup().get();
        assertTrue(AppStart.shows(list.getWindow().getDecorView(), "新手舰队搭配攻略", "开局三艘驱逐舰怎么选", "潜艇伏击要点"));
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.prlv_listview)).getRefreshableView();
        listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
        Intent news = nextStarted(GameRaidersNewsActivity.class);
        assertEquals("601", news.getStringExtra("parameter1"));

        Activity raiders = Robolectric.buildActivity(GameRaidersNewsActivity.class, news).setup().get();
        assertTrue(AppStart.shows(raiders.getWindow().getDecorView(), "新手舰队搭配攻略", "战舰联盟", "潜艇伏击要点", "坦克世界"));
    }

    @Test
    public void theScoreOpensTheScorePage() {
        GameDetailActivity game = openGamePage();
        assertTrue(AppStart.shows(game.getWindow().getDecorView(), "8.6"));
        game.findViewById(R.id.ll_scroe).performClick();
        Intent intent = nextStarted(GameScoreActivity.class);
        assertEquals("501", intent.getStringExtra("parameter1"));
        assertEquals("战舰联盟", intent.getStringExtra("parameter2"));
        Activity score = Robolectric.buildActivity(GameScoreActivity.class, intent).setup().get();
        assertTrue(AppStart.shows(score.getWindow().getDecorView(), "战舰联盟", "8.6", "1200次评分", "5星", "1星"));
        AppStart.idle(500);
        assertEquals(View.GONE, score.findViewById(R.id.loadview).getVisibility());
    }
}
