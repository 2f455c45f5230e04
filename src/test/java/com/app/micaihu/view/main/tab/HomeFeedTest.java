package com.app.micaihu.view.main.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.focus.news.FocusNewsFragment;
import com.app.micaihu.knowledge.video.KnowledgeVideoFragment;
import com.app.micaihu.ui.home.question.fragment.QuestionListFragment;
import com.app.micaihu.video.list.VideoListFragment;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.newsdetail.NewsDetailActivity;
import com.app.micaihu.view.search.SearchActivity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * 首页 tab：sys/channel 的频道，每个频道按类型显示自己的列表（后端替身的数据）
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
        // 启动页保存的频道列表（sys/channel 的 data）
        SPUtils.getInstance().put(PrefKeys.channelList, "[{\"id\":\"1\",\"name\":\"推荐\",\"typeid\":\"1\"},"
                + "{\"id\":\"2\",\"name\":\"视频\",\"typeid\":\"2\"},{\"id\":\"3\",\"name\":\"要闻\",\"typeid\":\"3\"},"
                + "{\"id\":\"4\",\"name\":\"知识\",\"typeid\":\"4\"},{\"id\":\"5\",\"name\":\"问答\",\"typeid\":\"5\"}]");
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        Backend.reset();
    }

    /** Opens the main screen and returns the view of the home list screen of TYPE. */
    private View open(Class<? extends Fragment> type) {
        if (controller == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
        }
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            for (Fragment list : page.getChildFragmentManager().getFragments()) {
                if (type.isInstance(list)) {
                    return list.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void eachChannelShowsItsList() {
        assertTrue(AppStart.shows(open(VideoListFragment.class), "装备解析", "新型驱逐舰下水"));
        assertTrue(AppStart.shows(open(com.app.micaihu.videolist.view.VideoListFragment.class), "歼-20 编队飞行"));
        assertTrue(AppStart.shows(open(FocusNewsFragment.class), "今日要闻", "新型战机亮相"));
        assertTrue(AppStart.shows(open(KnowledgeVideoFragment.class), "新型驱逐舰下水"));
        assertTrue(AppStart.shows(open(QuestionListFragment.class), "新手先练哪把枪？"));
        List<String> channels = AppStart.texts(controller.get().findViewById(R.id.ll_channels));
        assertEquals(List.of("推荐", "视频", "要闻", "知识", "问答"), channels);
    }

    @Test
    public void tapsOpenTheArticleAndTheSearch() {
        View page = open(VideoListFragment.class);
        assertTrue(AppStart.shows(page, "新型驱逐舰下水"));
        AppStart.row(page, "新型驱逐舰下水").performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", intent.getStringExtra("parameter1"));
        controller.get().findViewById(R.id.tv_search).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aListPagesOnUntilTheEnd() throws Exception {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            items.append(i == 0 ? "" : ",").append("{\"id\":\"9").append(i).append("\",\"title\":\"问题").append(i)
                    .append("\",\"replyNum\":\"0\",\"cmtList\":[]}");
        }
        Backend.answer("getQuestionList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"cmtList\":[" + items + "]}}");
        RecyclerView list = open(QuestionListFragment.class).findViewById(R.id.rvList);
        assertTrue(AppStart.shows(list, "问题0"));
        AppStart.idle(500);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // getQuestionList has no page 2: the end of the list
        assertTrue(AppStart.shows(list, "没有更多数据"));
    }

    @Test
    public void focusNewsScrolledToTheEndShowsItsSecondPageAndThenItsEnd() {
        RecyclerView list = open(FocusNewsFragment.class).findViewById(R.id.rvList);
        assertTrue(AppStart.shows(list, "新型战机亮相"));
        dragPastTheEnd(list);
        assertTrue(AppStart.shows(list, "新型驱逐舰下水", "航母编队远海训练"));
        // getTopNews has no page 3: the footer says so
        dragPastTheEnd(list);
        assertTrue(AppStart.shows((View) list.getParent(), RuntimeEnvironment.getApplication().getString(R.string.srl_footer_nothing)));
    }

    /** Scrolls LIST to its end and drags it up further with a finger, as a user does to see more. */
    private static void dragPastTheEnd(RecyclerView list) {
        AppStart.idle(500);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.idle(100);
        View layout = (View) list.getParent();
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 250, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, 100, 250 - 20 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, 100, 50, 0));
        AppStart.idle(1500);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void aFailedLoadShowsTheErrorView() throws Exception {
        Backend.answer("getTopNews", "not json");
        assertTrue(AppStart.shows(open(FocusNewsFragment.class), RuntimeEnvironment.getApplication().getString(R.string.neterror)));
    }


}
