package com.app.micaihu.view.main.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.view.army.activity.ArmyMedalListActivity;
import com.app.micaihu.view.login.activity.QuickLoginActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.user.userinfo.activity.MyHomePageCollectionActicity;
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity;
import com.app.micaihu.view.user.usertask.UserTaskActivity;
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

/**
 * 我 tab：头像昵称行、我的勋章（my/medal 的红点）、我的收藏、任务中心，未登录与已登录
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private ActivityController<MainActivity> controller;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Opens the main screen, taps the 我 tab and returns the tab's view once it shows TEXTS. */
    private View openMeTab(String... texts) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View me = AppStart.openTab(controller.get(), "我", MeFragment.class, texts);
        while (app.getNextStartedActivity() != null) {
            // 主页面自己打开的页面不算
        }
        return me;
    }

    /** Taps the row at POSITION and returns the Intent it starts. */
    private Intent tapRow(View me, int position) {
        ListView rows = me.findViewById(R.id.lv_me_set);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        return app.getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void guestIsSentToLoginFromHeaderAndMedals() {
        View me = openMeTab("点击登录", "我的勋章", "我的收藏", "任务中心");
        // my/medal 对游客（uid 0）答 status false：我的勋章 没有红点
        AppStart.idle(1000);
        assertEquals(View.GONE, ((ListView) me.findViewById(R.id.lv_me_set)).getChildAt(0).findViewById(R.id.v_item_red).getVisibility());

        me.findViewById(R.id.ll_user).performClick();
        assertEquals(QuickLoginActivity.class.getName(), target(app.getNextStartedActivity()));
        assertEquals(QuickLoginActivity.class.getName(), target(tapRow(me, 0)));
        assertEquals(MyHomePageCollectionActicity.class.getName(), target(tapRow(me, 1)));
        assertEquals(UserTaskActivity.class.getName(), target(tapRow(me, 2)));
    }

    @Test
    public void signedInUserOpensOwnHomePageMedalsFavouritesAndTasks() {
        AppStart.signIn("1001", "新兵小李");
        View me = openMeTab("新兵小李", "我的勋章");
        // 1001 有新勋章：my/medal 答 status true，我的勋章 显示红点
        View dot = ((ListView) me.findViewById(R.id.lv_me_set)).getChildAt(0).findViewById(R.id.v_item_red);
        for (int i = 0; i < 50 && dot.getVisibility() != View.VISIBLE; i++) {
            AppStart.idle(100);
        }
        assertEquals(View.VISIBLE, dot.getVisibility());

        me.findViewById(R.id.ll_user).performClick();
        Intent home = app.getNextStartedActivity();
        assertEquals(MyHomepageDynamicActivity.class.getName(), target(home));
        assertEquals("1001", home.getStringExtra("parameter1"));

        Intent medals = tapRow(me, 0);
        assertEquals(ArmyMedalListActivity.class.getName(), target(medals));
        assertEquals("1001", medals.getStringExtra(MiscConstants.ExtraKeys.toUidKey));
        assertEquals("1005", medals.getStringExtra(MiscConstants.ExtraKeys.idKey));
        assertTrue(medals.getBooleanExtra(MiscConstants.ExtraKeys.showModalKey, false));

        assertEquals(MyHomePageCollectionActicity.class.getName(), target(tapRow(me, 1)));
        assertEquals(UserTaskActivity.class.getName(), target(tapRow(me, 2)));
    }
}
