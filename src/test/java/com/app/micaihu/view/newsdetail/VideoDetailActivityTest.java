package com.app.micaihu.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.custom.view.web.CustomWebView;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.utils.NewsFavoriteManager;
import com.app.micaihu.videoplayer.JCVideoPlayerStandard;
import com.app.micaihu.view.main.game.GameDetailActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 视频页：原生或网页播放器、合集和相关视频、更多视频、评论、收藏、举报、分享、游戏卡片（后端替身的数据）
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    private ActivityController<VideoDetailActivity> controller;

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

    /** Opens video 202 as the knowledge list's game row does (its game rides along), and waits for it. */
    private View open() {
        NewsEntity.GameInfo game = new Gson().fromJson("{\"id\":\"51\",\"title\":\"坦克世界\"}", NewsEntity.GameInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("parameter1", "202").putExtra("parameter2", "1").putExtra(MiscConstants.ExtraKeys.gameKey, game);
        controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(AppStart.shows(root, "歼-20 编队飞行", "狙击技巧", "主战坦克解析", "坦克世界"));
        return root;
    }

    @Test
    public void aVideoPlaysWithItsListsCommentsAndGame() throws Exception {
        View root = open();
        // urlStatus 2 with a videoCurl: the app's own player plays it
        JCVideoPlayerStandard player = root.findViewById(R.id.vps_videoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("http://v.example/202.mp4", player.url);
        // comment/newCmtList under the header
        ListView comments = root.findViewById(R.id.prlv_listview);
        long end = System.currentTimeMillis() + 10000;
        while (comments.getAdapter().getCount() < 2 && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        assertTrue(comments.getAdapter().getCount() >= 2);
        // the game card opens the game page
        root.findViewById(R.id.rlGame).performClick();
        Intent game = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("51", game.getStringExtra("parameter1"));
        // a related video plays in place (news/videoDetail answers for video 302)
        AppStart.tap(root, "狙击技巧");
        assertTrue(AppStart.shows(root, "狙击技巧", "6千播放"));
        end = System.currentTimeMillis() + 10000;
        while (!"http://v.example/302.mp4".equals(player.url) && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        assertEquals("http://v.example/302.mp4", player.url);
        assertEquals("6千播放", ((TextView) root.findViewById(R.id.tv_playcount)).getText().toString());
    }

    @Test
    public void moreVideosOpenFromTheSetAndPlayInPlace() throws Exception {
        View root = open();
        root.findViewById(R.id.tv_read_all).performClick();
        View more = root.findViewById(R.id.fl_more_video);
        assertEquals(View.VISIBLE, more.getVisibility());
        // news/videoList of the video's category
        assertTrue(AppStart.shows(more, "坦克越野", "舰炮齐射"));
        // its page 2 is the end of the list: no row comes twice
        AppStart.idle(1500);
        assertEquals(2, ((android.widget.ListView) more.findViewById(R.id.lv_paged_list)).getAdapter().getCount());
        AppStart.tap(more, "舰炮齐射");
        JCVideoPlayerStandard player = root.findViewById(R.id.vps_videoplayer);
        long end = System.currentTimeMillis() + 10000;
        while (!"http://v.example/304.mp4".equals(player.url) && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        assertEquals("http://v.example/304.mp4", player.url);
    }

    @Test
    public void aWebUrlPlaysInTheWebPlayer() throws Exception {
        // urlStatus 1 with a videoUrl: the page plays in a web view instead
        Backend.answer("news/videoDetail", detail("202", "歼-20 编队飞行", "1", "", "http://m.example/v/202"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("parameter1", "202");
        controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(AppStart.shows(root, "歼-20 编队飞行"));
        CustomWebView web = root.findViewById(R.id.video_webview);
        assertEquals("http://m.example/v/202", web.getUrl());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_web_player).getVisibility());
    }

    @Test
    public void aUserLikesCommentsFavouritesReportsAndShares() {
        AppStart.signIn("1001", null);
        View root = open();
        root.findViewById(R.id.fl_laud_container).performClick();
        assertEquals("6", ((TextView) root.findViewById(R.id.tv_zan)).getText().toString());
        root.findViewById(R.id.tv_comment).performClick();
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.et_comment_msg)).setText("飞得真齐");
        input.findViewById(R.id.tv_comment_send).performClick();
        // comment/publishComment: the comment joins the list and the count goes up
        TextView count = root.findViewById(R.id.tv_commentSum);
        long end = System.currentTimeMillis() + 10000;
        while (!"2".contentEquals(count.getText()) && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        assertEquals("2", count.getText().toString());

        root.findViewById(R.id.iv_collect).performClick();
        end = System.currentTimeMillis() + 10000;
        while (!NewsFavoriteManager.getInstance().isFavorite("202") && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        assertTrue(NewsFavoriteManager.getInstance().isFavorite("202"));

        root.findViewById(R.id.iv_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.report_gg).performClick();
        // comment/report answers success
        end = System.currentTimeMillis() + 10000;
        while (!AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报提交成功")
                && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报提交成功"));

        root.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend).performClick();
        Intent share = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("歼-20 编队飞行 http://m.example/a/202", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String detail(String id, String title, String urlStatus, String curl, String url) {
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"articleId\":\"" + id + "\",\"articleTitle\":\"" + title
                + "\",\"clickNum\":\"8千\",\"praiseNum\":\"0\",\"commentNum\":\"0\",\"urlStatus\":\"" + urlStatus
                + "\",\"videoCurl\":\"" + curl + "\",\"videoUrl\":\"" + url + "\",\"cateId\":\"3\"}}";
    }


}
