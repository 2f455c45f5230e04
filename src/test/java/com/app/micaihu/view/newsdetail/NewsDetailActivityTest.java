package com.app.micaihu.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.custom.view.dataview.DetailNewsView;
import com.app.micaihu.custom.view.web.CustomWebView;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.NewsFavoriteManager;
import com.app.micaihu.view.comment.SecondaryCommentDetailActivity;
import com.app.micaihu.view.login.activity.QuickLoginActivity;
import com.app.micaihu.view.main.MainActivity;
import com.blankj.utilcode.util.SPUtils;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 文章页：读到结尾时显示加入军团卡片，点它回到主页的武器库 tab；发表评论、删除自己的评论、评论的回复和点赞的人、字号、分享、收藏，未登录时收藏先登录（后端替身的数据）
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private ActivityController<NewsDetailActivity> controller;

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        AppDatabase.getInstance().clearTable(AppDatabase.getInstance().getNewsSaveTableName());
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        Backend.reset();
    }

    private static void logIn() {
        AppStart.signIn("1001", "新兵小李");
    }

    /** Opens article 201 as a list row does, and waits for its comments. */
    private View open(String comment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("parameter1", "201");
        controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(AppStart.shows(root, "新型驱逐舰下水", comment));
        return root;
    }

    @Test
    public void aCommentIsPostedAndShown() {
        logIn();
        View root = open("排水量有多大？");
        root.findViewById(R.id.tv_comment).performClick();
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        input.findViewById(R.id.tv_comment_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.et_comment_msg)).setText("吨位不小");
        input.findViewById(R.id.tv_comment_send).performClick();
        // comment/publishComment answers with the content it was sent
        assertTrue(AppStart.shows(root, "吨位不小", "排水量有多大？"));
    }

    @Test
    public void oneOwnCommentCanBeDeleted() throws Exception {
        Backend.answer("comment/newCmtList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"hotCmtList\":[],\"normalCmtList\":["
                + "{\"id\":\"9010\",\"articleId\":\"201\",\"uid\":\"1001\",\"nickName\":\"新兵小李\",\"content\":\"我的评论\",\"childList\":[]},"
                + "{\"id\":\"9001\",\"articleId\":\"201\",\"uid\":\"2002\",\"nickName\":\"狙击手小七\",\"content\":\"排水量有多大？\",\"childList\":[]}]}}");
        logIn();
        View root = open("我的评论");
        View mine = AppStart.row(root, "我的评论");
        View theirs = AppStart.row(root, "排水量有多大？");
        assertEquals(View.GONE, theirs.findViewById(R.id.comment_delete).getVisibility());
        mine.findViewById(R.id.comment_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        AppStart.idle(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppStart.texts(root).contains("我的评论"));
        assertTrue(AppStart.texts(root).contains("排水量有多大？"));
    }

    @Test
    public void aFavouriteIsStoredLocally() {
        logIn();
        View root = open("排水量有多大？");
        root.findViewById(R.id.iv_collect).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!NewsFavoriteManager.getInstance().isFavorite("201") && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        // my/addFavorite answers with the article it was sent, and the local store keeps it
        assertEquals("201", NewsFavoriteManager.getInstance().loadFavorites(0, 10).get(0).getArticleId());
        assertEquals("新型驱逐舰下水", NewsFavoriteManager.getInstance().loadFavorites(0, 10).get(0).getArticleTitle());
    }

    @Test
    public void aGuestLogsInWithOneKeyBeforeFavouriting() {
        View root = open("排水量有多大？");
        root.findViewById(R.id.iv_collect).performClick();
        Intent login = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(QuickLoginActivity.class.getName(), login.getComponent().getClassName());
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class, login).setup().get();
        ShanYanOneKeyActivity page = Robolectric.buildActivity(ShanYanOneKeyActivity.class, shadowOf(quick).getNextStartedActivity()).setup().get();
        AppStart.find(page.getWindow().getDecorView(), "本机号码一键登录").performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!UserManager.getInstance().isLogin() && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        // loginByToken with the one-key token gives the stand-in's user
        assertEquals("1001", UserManager.getInstance().getUserInfo().getUid());
        assertEquals("新兵小李", UserManager.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void aCommentOpensItsRepliesAndLikers() throws Exception {
        View root = open("排水量有多大？");
        AppStart.find(root, "排水量有多大？").performClick();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SecondaryCommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        SecondaryCommentDetailActivity replies = Robolectric.buildActivity(SecondaryCommentDetailActivity.class, detail).setup().get();
        // comment/commentDetail for comment 9001 of article 201
        assertTrue(AppStart.shows(replies.getWindow().getDecorView(), "排水量有多大？", "约七千吨"));
        replies.findViewById(R.id.comment_parise_layout).performClick();
        Intent likers = shadowOf(replies).getNextStartedActivity();
        CommentPariseActivity list = Robolectric.buildActivity(CommentPariseActivity.class, likers).setup().get();
        assertTrue(AppStart.shows(list.getWindow().getDecorView(), "老兵阿强", "狙击手小七"));
        // a message without its article closes the page
        assertTrue(Robolectric.buildActivity(SecondaryCommentDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theBodyTakesTheStoredTextSizeAndTheShareButtonsShare() {
        PrefsManager.getInstance().putInt(PrefKeys.textSize, 3);
        View root = open("排水量有多大？");
        CustomWebView body = AppStart.first(root, CustomWebView.class);
        assertEquals(130, ((android.webkit.WebView) body.getView()).getSettings().getTextZoom());
        root.findViewById(R.id.detail_stylewechat).performClick();
        Intent share = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
    }

    @Test
    public void aRelatedRowShowsAndOpensItsArticle() {
        View root = open("排水量有多大？");
        // the body's page has loaded: the bottom part shows, with the related list (WrapListView) of an article and a video
        DetailNewsView body = root.findViewById(R.id.dnv_newsview);
        android.webkit.WebView page = (android.webkit.WebView) body.webView.getView();
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertTrue(AppStart.shows(root, "新型战机亮相", "歼-20 编队飞行"));
        AppStart.tap(root, "新型战机亮相");
        Intent related = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("101", related.getStringExtra("parameter1"));
    }

    @Test
    public void twoRowsOpenTheirOwnArticlesAndComments() {
        View home = launch().getWindow().getDecorView();
        assertTrue(AppStart.shows(openRow(home, "新型驱逐舰下水").getWindow().getDecorView(), "新型驱逐舰下水", "排水量有多大？"));
        controller.destroy();

        // the 要闻 channel's row opens article 102: news/newArcDetail and comment/newCmtList answer for its id
        AppStart.find(home, "要闻").performClick();
        View second = openRow(home, "海军演习开始").getWindow().getDecorView();
        assertTrue(AppStart.shows(second, "海军演习开始", "这次演习规模有多大？"));
        assertFalse(AppStart.texts(second).contains("排水量有多大？"));
    }

    /** Starts the program as a phone would, up to the main screen. */
    private static MainActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (MainActivity) AppStart.launch(MainActivity.class, 30000);
    }

    /** Taps the home list's row TITLE and opens the article it starts. */
    private NewsDetailActivity openRow(View home, String title) {
        assertTrue(AppStart.shows(home, title));
        AppStart.row(home, title).performClick();
        controller = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        return controller.get();
    }

    @Test
    public void readingToTheEndLeadsToTheArmyTab() throws Exception {
        logIn();
        // my/read: the read task is done and the reader is in no army yet
        Backend.answer("my/read", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isGetTask\":\"1\",\"isArmy\":false}}");
        MainActivity main = launch();
        NewsDetailActivity detail = openRow(main.getWindow().getDecorView(), "新型驱逐舰下水");
        assertTrue(AppStart.shows(detail.getWindow().getDecorView(), "新型驱逐舰下水"));
        AppStart.idle(1000);

        // the page's script reports its height, the reader expands the body and scrolls to its end
        DetailNewsView body = detail.findViewById(R.id.dnv_newsview);
        ((NewsDetailActivity.JavascriptInterface) shadowOf((android.webkit.WebView) body.webView.getView())
                .getJavascriptInterface("imagelistner")).run(100000);
        AppStart.idle(200);
        body.expandView.performClick();
        body.scrollTo(0, 100000);
        View card = detail.findViewById(R.id.cardViewAddArmy);
        long end = System.currentTimeMillis() + 10000;
        while (!card.isShown() && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        assertTrue(card.isShown());
        card.performClick();
        AppStart.idle(500);
        EasyNavigationBar tabs = main.findViewById(R.id.navigationBar);
        assertEquals(2, tabs.getCurrentPosition());
        assertTrue(AppStart.texts((View) tabs.getTabList().get(2).getParent()).contains("武器库"));
    }
}
