package com.app.micaihu.view.main.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.text.Spanned;

import java.util.List;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.view.comment.SecondaryCommentDetailActivity;
import com.app.micaihu.view.login.activity.QuickLoginActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.msgcenter.fragment.MessageFragment;
import com.app.micaihu.view.main.topic.PostDetailActivity;
import com.app.micaihu.view.newsdetail.NewsDetailActivity;
import com.app.micaihu.view.set.AliFeedBackActivity;
import com.app.micaihu.view.user.userinfo.activity.AttentionAndFansListActivity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.utils.util.view.span.SpanClickHandler;
import com.app.micaihu.view.user.userinfo.activity.WebActivity;
import com.app.utils.swipemenulistview.SwipeMenuLayout;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * 消息 tab（my/msgPage）：分类与未读数、点击清零并打开各自的页面、侧滑隐藏；各分类页面
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    private ActivityController<MainActivity> controller;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
        // 今天已弹过登录弹窗
        SPUtils.getInstance().put(PrefKeys.loginDialogDate, com.app.utils.common.DateUtils.formatNow(com.app.utils.common.DateUtils.DATE_PATTERN));
        PrefsManager.getInstance().putBoolean(PrefKeys.showDeleteItemPrefix + "7", true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private static void signIn() {
        AppStart.signIn("1001", "新兵小李");
    }

    private View openMessageTab(String... texts) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View msg = AppStart.openTab(controller.get(), "消息", MessageFragment.class, texts);
        while (app.getNextStartedActivity() != null) {
            // 主页面自己打开的页面不算
        }
        return msg;
    }

    /** The row of the list that shows NAME, scrolled into view. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((com.app.micaihu.bean.message.MsgCenter) list.getItemAtPosition(i)).getName())) {
                list.setSelection(i);
                AppStart.idle(100);
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError(name);
    }

    /** A finger on the row, moved by DX, then lifted (DX 0: a tap). */
    private static void touch(ListView list, View row, float dx) {
        float x = row.getLeft() + row.getWidth() * 0.75f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5 && dx != 0; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        AppStart.idle(400);
    }

    private Intent tap(ListView list, String name) {
        touch(list, row(list, name), 0);
        return app.getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private String badge() {
        List<String> texts = AppStart.texts(controller.get().findViewById(R.id.navigationBar));
        return texts.get(texts.lastIndexOf("消息") + 1);
    }

    @Test
    public void rowsShowUnreadCountsAndEachOpensItsScreen() {
        signIn();
        View msg = openMessageTab("评论我的", "老兵阿强 评论了你的帖子", "2", "收到的赞", "1");
        ListView list = msg.findViewById(R.id.swipeMenuListView);
        assertEquals("3", badge());

        Intent comments = tap(list, "评论我的");
        assertEquals(MsgCenterListActivity.class.getName(), target(comments));
        assertEquals("1", comments.getStringExtra("parameter1"));
        // 点过的分类清零，tab 角标只剩收到的赞
        assertFalse(AppStart.texts(row(list, "评论我的")).contains("2"));
        assertEquals("1", badge());

        assertEquals("6", tap(list, "收到的赞").getStringExtra("parameter1"));
        Intent fans = tap(list, "我的粉丝");
        assertEquals(AttentionAndFansListActivity.class.getName(), target(fans));
        assertFalse(fans.getBooleanExtra("parameter1", true));
        assertEquals("1001", fans.getStringExtra("parameter2"));
        assertEquals(EditorRecommendActivity.class.getName(), target(tap(list, "虎哥推荐")));
        assertEquals(MsgNoticeListActivity.class.getName(), target(tap(list, "消息提醒")));
        Intent shop = tap(list, "虎妞小店");
        assertEquals(WebActivity.class.getName(), target(shop));
        assertEquals("http://app.gamenews.example/shop/index", shop.getStringExtra("url"));
        assertEquals(AliFeedBackActivity.class.getName(), target(tap(list, "意见反馈")));
    }

    @Test
    public void guestIsAskedToLogInForOwnMessagesAndASwipeHidesANoticeRow() {
        View msg = openMessageTab("评论我的", "我的粉丝");
        ListView list = msg.findViewById(R.id.swipeMenuListView);
        assertEquals(QuickLoginActivity.class.getName(), target(tap(list, "评论我的")));
        assertEquals(QuickLoginActivity.class.getName(), target(tap(list, "我的粉丝")));
        assertEquals(MsgNoticeListActivity.class.getName(), target(tap(list, "消息提醒")));

        // 评论我的 不能侧滑，虎哥推荐 可以：左滑露出删除，点删除后隐藏
        View comments = row(list, "评论我的");
        touch(list, comments, -300);
        assertFalse(((SwipeMenuLayout) comments).isOpen());
        View editor = row(list, "虎哥推荐");
        touch(list, editor, -300);
        assertTrue(((SwipeMenuLayout) editor).isOpen());
        ((SwipeMenuLayout) editor).getMenuView().getChildAt(0).performClick();
        AppStart.idle(300);
        assertFalse(AppStart.texts(list).contains("虎哥推荐"));

        // 再次回到页面重新加载：没有未读的已隐藏分类不再显示
        controller.pause().resume();
        AppStart.idle(1500);
        assertTrue(AppStart.shows(list, "消息提醒"));
        assertFalse(AppStart.texts(list).contains("虎哥推荐"));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void commentsOpenTheCommentOrThePostTheyAnswer() {
        signIn();
        MsgCenterListActivity page = start(MsgCenterListActivity.class,
                new Intent().putExtra("parameter1", "1").putExtra("title_name", "评论我的"));
        View root = page.getWindow().getDecorView();
        assertTrue(AppStart.texts(root).toString(), AppStart.shows(root, "评论我的", "老兵阿强", "说得好，顶一个", "[文章] 新型驱逐舰下水", "装甲兵大刘", "同问"));
        ListView list = page.findViewById(R.id.swipeMenuListView);
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent reply = shadowOf(page).getNextStartedActivity();
        assertEquals(SecondaryCommentDetailActivity.class.getName(), target(reply));
        assertEquals("201", reply.getStringExtra("parameter1"));
        assertEquals("9001", reply.getStringExtra("parameter2"));
        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), target(post));
        assertEquals("501", post.getStringExtra("parameter1"));
    }

    @Test
    public void noticesOpenTheirWebPageUserAndArticle() {
        MsgNoticeListActivity page = start(MsgNoticeListActivity.class, new Intent().putExtra("parameter1", "3").putExtra("title_name", "消息提醒"));
        View root = page.getWindow().getDecorView();
        assertTrue(AppStart.shows(root, "欢迎来到迷彩虎", "完善资料可领取新兵礼包", "查看详情"));
        page.findViewById(R.id.tv_goto).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), target(web));
        assertEquals("http://www.demo-app.example/h5/welcome.html", web.getStringExtra("url"));

        // 占位符换成用户名和文章标题，点它们打开用户主页和文章
        ListView list = page.findViewById(R.id.swipeMenuListView);
        TextView desc = list.getChildAt(1).findViewById(R.id.tv_desc);
        assertEquals(" 狙击手小七 关注了你，他的新文章 新型驱逐舰下水 ", desc.getText().toString());
        SpanClickHandler[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), SpanClickHandler.class);
        links[0].onClick(desc);
        Intent user = shadowOf(page).getNextStartedActivity();
        assertEquals(MyHomepageDynamicActivity.class.getName(), target(user));
        assertEquals("2002", user.getStringExtra("parameter1"));
        links[1].onClick(desc);
        assertEquals(NewsDetailActivity.class.getName(), target(shadowOf(page).getNextStartedActivity()));
    }

    @Test
    public void aFanIsFollowedBackFromTheFansList() {
        signIn();
        AttentionAndFansListActivity page = start(AttentionAndFansListActivity.class,
                new Intent().putExtra("parameter1", false).putExtra("parameter2", "1001").putExtra("title_name", "我的粉丝"));
        View root = page.getWindow().getDecorView();
        assertTrue(AppStart.texts(root).toString(), AppStart.shows(root, "我的粉丝", "狙击手小七", "互相关注", "坦克手大刘", "关注"));
        ListView list = page.findViewById(R.id.swipeMenuListView);
        View follow = list.getChildAt(1).findViewById(R.id.attentionView);
        follow.performClick();
        AppStart.idle(1500);
        // my/follow answers a fan followed back with 互相关注
        assertEquals("[互相关注]", AppStart.texts(follow).toString());
    }

    @Test
    public void feedbackIsSentAndThePageCloses() {
        AliFeedBackActivity page = start(AliFeedBackActivity.class, new Intent().putExtra("title_name", "意见反馈"));
        page.findViewById(R.id.page_head_function_text).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_feedback_content)).setText("签到页打不开");
        page.findViewById(R.id.page_head_function_text).performClick();
        AppStart.idle(1500);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEditorPickOpensItsArticle() {
        EditorRecommendActivity page = start(EditorRecommendActivity.class, new Intent().putExtra("title_name", "虎哥推荐"));
        View root = page.getWindow().getDecorView();
        assertTrue(AppStart.shows(root, "虎哥推荐", "新型驱逐舰下水", "虎哥为你挑选的今日好文"));
        page.findViewById(R.id.ll_container).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), target(article));
    }
}
