package com.app.micaihu.view.main.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.view.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * 搜索页的游戏榜单打开排行榜（game/rankList），"更多游戏"打开游戏中心（getGameCenter），游戏中心的"更多"打开排行榜
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreensTest {

    private SearchActivity search;

    @Before
    public void setUp() {
        Backend.start();
        // sys/appStartUp 的 showGame
        PrefsManager.getInstance().putBoolean(PrefKeys.isGameShow, true);
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void searchRankingSectionOpensItsRanking() {
        RecyclerView hot = search.findViewById(R.id.rvHot);
        for (int i = 0; i < 100 && (hot.getAdapter() == null || hot.getAdapter().getItemCount() == 0); i++) {
            AppStart.idle(100);
        }
        assertEquals(4, hot.getAdapter().getItemCount());
        search.findViewById(R.id.tvMonthlyMore).performClick();
        Activity ranking = open(GameRankingActivity.class);
        assertEquals("3", ranking.getIntent().getStringExtra("parameter1"));
        View screen = ranking.getWindow().getDecorView();
        assertTrue(AppStart.texts(screen).toString(), AppStart.shows(screen, "月度榜单", "战争雷霆", "坦克世界闪击战", "现代战舰"));
    }

    @Test
    public void moreGamesOpensTheGameCentreWithItsRankingSection() throws Exception {
        search.findViewById(R.id.footerView).performClick();
        Activity centre = open(GameActivity.class);
        View screen = centre.getWindow().getDecorView();
        // games, then the ranking section built from the entries flagged "1"
        assertTrue(AppStart.texts(screen).toString(), AppStart.shows(screen, "坦克世界闪击战", "战舰世界闪击战", "热门游戏", "战争雷霆", "现代战舰"));
        System.out.println("game centre: " + AppStart.texts(screen) + " " + AppStart.screenshot(centre, "game_centre"));
        centre.findViewById(R.id.rank_more).performClick();
        assertTrue(AppStart.shows(open(GameRankingActivity.class).getWindow().getDecorView(), "最热游戏", "战争雷霆"));
    }
}
