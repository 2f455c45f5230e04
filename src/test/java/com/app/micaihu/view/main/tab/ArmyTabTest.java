package com.app.micaihu.view.main.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.module.army.ui.fragment.ArmyFragment;
import com.app.micaihu.view.army.activity.ArmyCreateActivity;
import com.app.micaihu.view.army.activity.ArmyDetailActivity;
import com.app.micaihu.view.army.activity.ArmyMessageListActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.topic.PostDetailActivity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 武器库 tab：未加入军团时的军团列表、加入后的军团帖子，创建军团，军团消息里同意邀请（后端替身的数据）
 */
@RunWith(RobolectricTestRunner.class)
public class ArmyTabTest {

    private static final String JOINED = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"gid\":\"1005\",\"list\":[]}}";

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
        SPUtils.getInstance().put("userInfo", "{\"uid\":\"1001\",\"nickName\":\"新兵\",\"token\":\"t1\"}");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        Backend.reset();
    }

    /** The view of the army tab on a new main screen. */
    private View armyTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return AppStart.fragment(controller.get(), ArmyFragment.class).getView();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withoutArmyTheTabListsArmiesAndATapOpensTheDetail() {
        View tab = armyTab();
        assertShows(tab, "猛虎军团", "番号 1005", "12/50", "雪狼突击队", "创建军团");
        AppStart.row(tab, "猛虎军团").performClick();
        Intent intent = nextStarted();
        assertEquals(ArmyDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1005", intent.getStringExtra("id"));
        ArmyDetailActivity detail = Robolectric.buildActivity(ArmyDetailActivity.class, intent).setup().get();
        assertShows(detail.getWindow().getDecorView(), "番号 1005", "申请加入");
    }

    @Test
    public void inAnArmyTheTabShowsItsPostsUntilTheUserLeaves() throws Exception {
        Backend.answer("getArmyList", JOINED);
        View tab = armyTab();
        assertShows(tab, "今晚集合打演习", "八点准时上线，坦克组跟我走", "我的军团");
        assertFalse(AppStart.texts(tab).contains("雪狼突击队"));
        // 点赞：12 -> 13
        AppStart.row(tab, "今晚集合打演习").findViewById(R.id.flLand).performClick();
        assertShows(tab, "13");
        AppStart.row(tab, "今晚集合打演习").performClick();
        Intent intent = nextStarted();
        assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7001", intent.getStringExtra("parameter1"));

        // 我的军团 -> 军团详情 -> 退出军团
        tab.findViewById(R.id.tvTopRight).performClick();
        intent = nextStarted();
        assertEquals("1005", intent.getStringExtra("id"));
        Backend.reset();
        Backend.answer("getArmyDetail", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/getArmyDetail/gid/1005.json")), "UTF-8")
                .replace("\"userArmyGroupStatus\": 0", "\"userArmyGroupStatus\": 1"));
        ArmyDetailActivity detail = Robolectric.buildActivity(ArmyDetailActivity.class, intent).setup().get();
        assertShows(detail.getWindow().getDecorView(), "退出军团");
        detail.findViewById(R.id.btnArmy).performClick();
        AppStart.idle(200);
        dialogView(detail, "SignOutDialog").findViewById(R.id.tvSignOut).performClick();
        assertShows(tab, "猛虎军团", "雪狼突击队", "创建军团");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void creatingAnArmySubmitsTheFormAndTheTabFollows() throws Exception {
        View tab = armyTab();
        assertShows(tab, "创建军团");
        tab.findViewById(R.id.tvTopRight).performClick();
        Intent intent = nextStarted();
        assertEquals(ArmyCreateActivity.class.getName(), intent.getComponent().getClassName());
        ArmyCreateActivity create = Robolectric.buildActivity(ArmyCreateActivity.class, intent).setup().get();
        AppStart.idle(500);
        // the head dialog lists the icons of getArmyCreateInfo
        create.findViewById(R.id.ivArmyIcon).performClick();
        AppStart.idle(200);
        View heads = dialogView(create, "ArmyCreateHeadDialog");
        RecyclerView rvHead = heads.findViewById(R.id.rvHead);
        assertEquals(3, rvHead.getAdapter().getItemCount());
        heads.findViewById(R.id.tvOk).performClick();

        ((EditText) create.findViewById(R.id.etName)).setText("铁拳军团");
        ((EditText) create.findViewById(R.id.etWarZone)).setText("南部战区");
        // a refused application: the spinner goes with the answer
        Backend.answer("createArmy", "{\"code\":\"1\",\"msg\":\"军团名称已存在\",\"data\":null}");
        create.findViewById(R.id.tvCreate).performClick();
        AppStart.idle(500);
        assertNull(create.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment"));
        assertNull(create.getSupportFragmentManager().findFragmentByTag("ArmyCreateSuccessDialog"));
        Backend.reset();
        Backend.answer("getArmyList", JOINED);
        create.findViewById(R.id.tvCreate).performClick();
        AppStart.idle(500);
        View success = dialogView(create, "ArmyCreateSuccessDialog");
        assertShows(success, "申请已提交");
        assertNull(create.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment"));
        assertShows(tab, "今晚集合打演习", "我的军团");
        success.findViewById(R.id.tvOk).performClick();
        assertTrue(create.isFinishing());
    }

    @Test
    public void acceptingAnInvitationInTheArmyMessages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmyMessageListActivity.class);
        intent.putExtra("title_name", "军团消息");
        ArmyMessageListActivity messages = Robolectric.buildActivity(ArmyMessageListActivity.class, intent).setup().get();
        View screen = messages.getWindow().getDecorView();
        assertShows(screen, "军团消息", "邀请你加入猛虎军团", "同意", "拒绝", "你的入团申请已通过");
        AppStart.find(AppStart.row(screen, "邀请你加入猛虎军团"), "同意").performClick();
        AppStart.idle(1000);
        // the invitation row now says 已通过 like the accepted application below it
        assertFalse(AppStart.texts(screen).contains("同意"));
        assertEquals(2, java.util.Collections.frequency(AppStart.texts(screen), "已通过"));
    }

    private static void assertShows(View view, String... texts) {
        assertTrue(AppStart.texts(view).toString(), AppStart.shows(view, texts));
    }

    /** The view of the dialog the Activity shows under TAG. */
    private static View dialogView(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().getWindow().getDecorView();
    }


}
