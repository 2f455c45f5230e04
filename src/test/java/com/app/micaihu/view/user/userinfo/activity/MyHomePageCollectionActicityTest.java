package com.app.micaihu.view.user.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.NewsFavoriteManager;
import com.app.micaihu.view.login.activity.PhoneCodeActivity;
import com.app.micaihu.view.newsdetail.NewsDetailActivity;
import com.app.utils.swipemenulistview.SwipeMenuLayout;
import com.app.utils.swipemenulistview.SwipeMenuListView;
import com.blankj.utilcode.util.SPUtils;
import com.tuo.customview.VerificationCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * 我的收藏：登录用户看 my/collectionList 的列表，未登录或请求失败时看本地收藏；左滑删除，点击打开文章
 */
@RunWith(RobolectricTestRunner.class)
public class MyHomePageCollectionActicityTest {

    private ActivityController<MyHomePageCollectionActicity> controller;

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        AppDatabase.getInstance().clearTable(AppDatabase.getInstance().getNewsSaveTableName());
        favourite("102", "新款战机");
    }

    /** An article in the local favourites, as the article's 收藏 stores it. */
    private static void favourite(String id, String title) {
        NewsEntity news = new NewsEntity();
        news.setArticleId(id);
        news.setArticleType("1");
        news.setArticleTitle(title);
        AppDatabase.getInstance().saveNews(news, AppDatabase.getInstance().getNewsSaveTableName(), id);
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        Backend.reset();
    }

    private View open() {
        // 我 tab 的“我的收藏”发出的 Intent
        controller = Robolectric.buildActivity(MyHomePageCollectionActicity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHomePageCollectionActicity.class)).setup();
        return controller.get().getWindow().getDecorView();
    }

    private static void signIn() {
        AppStart.signIn("10001", null);
    }

    @Test
    public void signedInUserSeesServerFavouritesOpensAndRemovesOne() {
        signIn();
        favourite("201", "新型驱逐舰下水");
        View screen = open();
        assertTrue(AppStart.texts(screen).toString(), AppStart.shows(screen, "我的收藏", "新型驱逐舰下水", "坦克两项赛精彩瞬间", "航母编队远海训练"));
        assertFalse(AppStart.texts(screen).contains("新款战机"));

        SwipeMenuListView list = screen.findViewById(R.id.swipeMenuListView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent article = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("201", article.getStringExtra("parameter1"));

        ((SwipeMenuLayout) list.getChildAt(0)).getMenuView().getChildAt(0).performClick();
        AppStart.idle(200);
        assertFalse(AppStart.texts(screen).contains("新型驱逐舰下水"));
        assertFalse(NewsFavoriteManager.getInstance().isFavorite("201"));
    }

    @Test
    public void theFooterAsksForTheNextPageOnceWhileItLoads() {
        signIn();
        View screen = open();
        assertTrue(AppStart.shows(screen, "新型驱逐舰下水"));
        // the stand-in prints each request it answers
        PrintStream out = System.out;
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        System.setOut(new PrintStream(requests, true));
        try {
            screen.findViewById(R.id.footerview).performClick();
            screen.findViewById(R.id.footerview).performClick();
            AppStart.idle(1000);
        } finally {
            System.setOut(out);
        }
        assertTrue(requests.toString(), requests.toString().contains("page=2"));
        assertFalse(requests.toString(), requests.toString().contains("page=3"));
    }

    private static ActivityController<NewsDetailActivity> article(String id) {
        ActivityController<NewsDetailActivity> article = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("parameter1", id)).setup();
        assertTrue(AppStart.shows(article.get().getWindow().getDecorView(), "海军演习开始"));
        return article;
    }

    @Test
    public void aFavouriteMadeOnItsPageIsListedAndShownOnItsPageUntilItIsTakenBack() {
        signIn();
        AppDatabase.getInstance().clearTable(AppDatabase.getInstance().getNewsSaveTableName());
        ActivityController<NewsDetailActivity> article = article("102");
        article.get().findViewById(R.id.iv_collect).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!NewsFavoriteManager.getInstance().isFavorite("102") && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        AppStart.idle(500);
        article.destroy();
        // my/collectionList answers the favourite the stand-in was sent ahead of its own rows
        View screen = open();
        assertTrue(AppStart.texts(screen).toString(), AppStart.shows(screen, "海军演习开始", "新型驱逐舰下水"));
        controller.destroy();

        // opened again, its page shows it favourited (isCollect of news/newArcDetail); 取消收藏 there
        article = article("102");
        View collect = article.get().findViewById(R.id.iv_collect);
        assertEquals(true, collect.getTag());
        collect.performClick();
        AppStart.idle(1000);
        article.destroy();
        screen = open();
        assertTrue(AppStart.shows(screen, "新型驱逐舰下水"));
        assertFalse(AppStart.texts(screen).contains("海军演习开始"));
        article = article("102");
        assertEquals(false, article.get().findViewById(R.id.iv_collect).getTag());
        article.destroy();
    }

    @Test
    public void aFavouriteOnThePhoneReachesTheServerAtLogin() {
        // 102 is in the phone's favourites, signed out; a login by code
        PhoneCodeActivity code = Robolectric.buildActivity(PhoneCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhoneCodeActivity.class).putExtra(MiscConstants.ExtraKeys.phoneKey, "13800001234")).setup().get();
        ((VerificationCodeView) code.findViewById(R.id.verificationCodeView)).getEditText().setText("1234");
        long end = System.currentTimeMillis() + 10000;
        while (!UserManager.getInstance().isLogin() && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        AppStart.idle(1000);
        View screen = open();
        assertTrue(AppStart.texts(screen).toString(), AppStart.shows(screen, "海军演习开始", "新型驱逐舰下水"));
    }

    @Test
    public void localFavouritesShowForGuestAndWhenServerFails() throws Exception {
        View screen = open();
        assertTrue(AppStart.texts(screen).toString(), AppStart.shows(screen, "新款战机"));
        assertFalse(AppStart.texts(screen).contains("新型驱逐舰下水"));
        controller.destroy();

        signIn();
        Backend.answer("my/collectionList", "not json");
        screen = open();
        assertTrue(AppStart.texts(screen).toString(), AppStart.shows(screen, "新款战机"));
    }
}
