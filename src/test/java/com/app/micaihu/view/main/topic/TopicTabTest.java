package com.app.micaihu.view.main.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.login.activity.QuickLoginActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.topic.tabs.TopicFragment;
import com.app.micaihu.view.newsdetail.NewsDetailActivity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * 话题 tab：推荐/精华两页、关注热门话题、发帖后列表刷新，未登录时发帖和关注先登录，加载失败点一下重试；帖子详情（评论、点赞、关注、图片、作者、所属文章、删除自己的帖子）
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TopicTabTest {

    private static final String POST = "{\"id\":\"%s\",\"uid\":\"1001\",\"nickName\":\"新兵小李\",\"content\":\"%s\",\"title\":\"%s\","
            + "\"ctype\":\"1\",\"praiseNum\":\"0\",\"replyNum\":\"0\",\"imgList\":[]}";

    private ActivityController<MainActivity> controller;
    private TopicFragment topic;

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
        AppStart.signIn("1001", "新兵小李");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        topic = AppStart.fragment(controller.get(), TopicFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        Backend.reset();
    }

    private View page(int index) {
        return topic.getFragments().get(index).getView();
    }

    /** The page at INDEX scrolled down to its posts, once it shows TEXTS (the topics above them fill the screen). */
    private View posts(int index, String... texts) {
        View page = page(index);
        ListView list = page.findViewById(R.id.lv_topic);
        long end = System.currentTimeMillis() + 30000;
        do {
            list.setSelection(list.getHeaderViewsCount());
            AppStart.idle(100);
        } while (!AppStart.texts(page).containsAll(Arrays.asList(texts)) && System.currentTimeMillis() < end);
        assertShows(page, texts);
        return page;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bothPagesShowTopicsAndPostsAndAFollowedTopicJoinsTheEssencePage() throws Exception {
        View recommend = page(0);
        assertShows(recommend, "#新手攻略#", "#装备讨论#", "#每日签到#", "关注");
        assertShows(page(1), "#装备讨论#");
        // topic/attentionTopic, then the 精华 page reloads the followed topics
        Backend.answer("topic/followTopicList", "{\"code\":\"0\",\"msg\":\"\",\"data\":[{\"topicId\":\"13\",\"title\":\"每日签到\",\"commentNum\":\"300\",\"cmtList\":[]}]}");
        View hot = recommend.findViewById(R.id.ll_hot_topics);
        hot.findViewById(R.id.attention).performClick();
        assertShows(hot, "已关注");
        topic.getView().findViewById(R.id.topicEssence).performClick();
        assertShows(page(1), "#每日签到#", "300帖子");

        AppStart.find(posts(0, "活动奖励", "配装思路"), "活动奖励").performClick();
        Intent intent = nextStarted();
        assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("501", intent.getStringExtra("parameter1"));
        topic.getView().findViewById(R.id.topicSend).performClick();
        assertEquals(PostSendActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSentPostReloadsTheList() throws Exception {
        posts(0, "活动奖励");
        topic.getView().findViewById(R.id.topicSend).performClick();
        PostSendActivity send = Robolectric.buildActivity(PostSendActivity.class, nextStarted()).setup().get();
        send.findViewById(R.id.tv_postsend_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_postsend_title)).setText("新兵报到");
        ((EditText) send.findViewById(R.id.et_postsend_content)).setText("大家好");
        Backend.answer("topic/recommendList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"topicInfo\":[],\"cmtList\":["
                + String.format(POST, "9100", "大家好", "新兵报到") + "]}}");
        send.findViewById(R.id.tv_postsend_send).performClick();
        posts(0, "新兵报到", "大家好");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isFinishing());
    }

    @Test
    public void aPostShowsItsCommentsAndTakesLikesFollowsAndComments() throws Exception {
        String detail = new String(Files.readAllBytes(Paths.get("stubs/server/data/topic/firstCmtDetail/commentId/501.json")), "UTF-8")
                .replace("\"articleId\": \"\"", "\"articleId\": \"201\", \"articleTitle\": \"新型驱逐舰下水\"");
        Backend.answer("topic/firstCmtDetail", detail);
        AppStart.find(posts(0, "活动奖励"), "活动奖励").performClick();
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, nextStarted()).setup().get();
        View root = post.getWindow().getDecorView();
        assertShows(root, "老兵阿强", "猛虎军团", "活动奖励", "今天的活动奖励怎么领？", "新型驱逐舰下水", "在任务中心领取", "1人赞过");

        post.findViewById(R.id.fl_laud).performClick();
        assertShows(root, "2人赞过");
        assertEquals("2", ((TextView) post.findViewById(R.id.tv_good)).getText().toString());
        assertShows(post.findViewById(R.id.tv_attention), "已关注");
        post.findViewById(R.id.tv_attention).performClick();
        // my/follow type 2 answers the unfollowed state
        assertShows(post.findViewById(R.id.tv_attention), "关注");
        // back on the list, the post's row shows the new state too
        assertShows(AppStart.row(posts(0, "活动奖励"), "活动奖励").findViewById(R.id.tv_attention), "关注");
        post.findViewById(R.id.fl_common_bottom).performClick();
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.et_comment_msg)).setText("我也想知道");
        // closed unsent, the text is kept as a draft until it is sent
        ShadowDialog.getLatestDialog().dismiss();
        AppStart.idle(100);
        post.findViewById(R.id.fl_common_bottom).performClick();
        input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("我也想知道", ((EditText) input.findViewById(R.id.et_comment_msg)).getText().toString());
        input.findViewById(R.id.tv_comment_send).performClick();
        assertShows(root, "我也想知道");
        assertEquals("2", ((TextView) post.findViewById(R.id.tv_commentnum)).getText().toString());
        post.findViewById(R.id.fl_common_bottom).performClick();
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment_msg)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        post.findViewById(R.id.civ_big_thumb).performClick();
        assertEquals("[http://img.example/post/501.png]", nextStarted().getStringArrayListExtra("parameter1").toString());
        post.findViewById(R.id.rlArticle).performClick();
        Intent article = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("201", article.getStringExtra("parameter1"));
        post.findViewById(R.id.tv_nickname).performClick();
        assertEquals(MyHomepageDynamicActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOwnPostIsDeletedAndLeavesTheList() throws Exception {
        String detail = new String(Files.readAllBytes(Paths.get("stubs/server/data/topic/firstCmtDetail/commentId/501.json")), "UTF-8")
                .replace("\"uid\": \"2001\"", "\"uid\": \"1001\"");
        Backend.answer("topic/firstCmtDetail", detail);
        AppStart.find(posts(0, "活动奖励"), "活动奖励").performClick();
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, nextStarted()).setup().get();
        assertShows(post.getWindow().getDecorView(), "今天的活动奖励怎么领？");
        post.findViewById(R.id.page_head_function).performClick();
        View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, share.findViewById(R.id.tv_share_delete).getVisibility());
        share.findViewById(R.id.tv_share_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        AppStart.idle(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.isFinishing());
        AppStart.idle(200);
        assertFalse(AppStart.texts(posts(0, "配装思路")).contains("活动奖励"));
    }

    @Test
    public void loggedOutPostingAndFollowingAskForLoginAndAFailedLoadIsRetriedByATap() throws Exception {
        UserManager.getInstance().saveUserInfo(null);
        topic.getView().findViewById(R.id.topicSend).performClick();
        assertEquals(QuickLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        View hot = page(0).findViewById(R.id.ll_hot_topics);
        assertShows(hot, "关注");
        hot.findViewById(R.id.attention).performClick();
        assertEquals(QuickLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        controller.destroy();
        Backend.answer("topic/recommendList", "not json");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        topic = AppStart.fragment(controller.get(), TopicFragment.class);
        assertShows(page(0), "网络不给力，请稍后重试");
        Backend.reset();
        page(0).findViewById(R.id.tv_topic_state).performClick();
        posts(0, "活动奖励");
    }

    private static void assertShows(View view, String... texts) {
        assertTrue(AppStart.texts(view).toString(), AppStart.shows(view, texts));
    }

}
