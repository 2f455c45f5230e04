package com.app.micaihu.view.home.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.ui.home.question.fragment.QuestionListFragment;
import com.app.micaihu.view.home.questions.activity.QuestionDetailActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.topic.PostSendActivity;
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

/**
 * 问答：列表里提问后列表刷新，问答详情的回答、写回答，删除自己的问题后列表刷新（后端替身的数据）
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class QuestionsTest {

    private static final String ONLY_702 = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"cmtList\":["
            + "{\"id\":\"702\",\"title\":\"军团怎么升级？\",\"replyNum\":\"0\",\"cmtList\":[]}]}}";

    private ActivityController<MainActivity> controller;
    private View list;

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
        SPUtils.getInstance().put(PrefKeys.channelList, "[{\"id\":\"5\",\"name\":\"问答\",\"typeid\":\"5\"}]");
        AppStart.signIn("1001", "新兵小李");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof QuestionListFragment) {
                    list = child.getView();
                }
            }
        }
        assertShows(list, "新手先练哪把枪？", "军团怎么升级？");
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        Backend.reset();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anAskedQuestionReloadsTheList() throws Exception {
        list.findViewById(R.id.ivQuestion).performClick();
        PostSendActivity ask = Robolectric.buildActivity(PostSendActivity.class, nextStarted()).setup().get();
        assertShows(ask.getWindow().getDecorView(), "提问");
        ((EditText) ask.findViewById(R.id.et_postsend_content)).setText("坦克怎么开？");
        Backend.answer("getQuestionList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"cmtList\":["
                + "{\"id\":\"9200\",\"title\":\"坦克怎么开？\",\"replyNum\":\"0\",\"cmtList\":[]}]}}");
        ask.findViewById(R.id.tv_postsend_send).performClick();
        assertShows(list, "坦克怎么开？");
        assertTrue(ask.isFinishing());
    }

    @Test
    public void aQuestionShowsItsAnswersAndTakesOne() {
        QuestionDetailActivity detail = open();
        View root = detail.getWindow().getDecorView();
        // topic/firstCmtDetail answers for question 701
        assertShows(root, "狙击手小七", "新手先练哪把枪？", "先练步枪", "写回答提升军衔");
        detail.findViewById(R.id.fl_common_bottom).performClick();
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.et_comment_msg)).setText("去任务中心");
        input.findViewById(R.id.tv_comment_send).performClick();
        assertShows(root, "去任务中心", "先练步枪");
    }

    @Test
    public void anOwnQuestionIsDeletedAndLeavesTheList() throws Exception {
        Backend.answer("topic/firstCmtDetail", new String(Files.readAllBytes(Paths.get("stubs/server/data/topic/firstCmtDetail/commentId/701.json")), "UTF-8")
                .replace("\"uid\": \"2002\"", "\"uid\": \"1001\""));
        QuestionDetailActivity detail = open();
        assertShows(detail.getWindow().getDecorView(), "新手先练哪把枪？", "先练步枪");
        Backend.answer("getQuestionList", ONLY_702);
        detail.findViewById(R.id.page_head_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        AppStart.idle(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // questionDel reloads the list
        long end = System.currentTimeMillis() + 10000;
        while (AppStart.texts(list).contains("新手先练哪把枪？") && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        assertFalse(AppStart.texts(list).contains("新手先练哪把枪？"));
    }

    /** Opens the first question as its row does. */
    private QuestionDetailActivity open() {
        AppStart.row(list, "新手先练哪把枪？").performClick();
        Intent intent = nextStarted();
        assertEquals(QuestionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("701", intent.getStringExtra("parameter1"));
        return Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
    }

    private static void assertShows(View view, String... texts) {
        assertTrue(AppStart.texts(view).toString(), AppStart.shows(view, texts));
    }


}
