package com.app.micaihu.view.user.usertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.login.activity.QuickLoginActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.dialog.LoginDialog;
import com.app.utils.common.DateUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 任务中心：每日签到、领取奖励、征兵奖励、副官语录；每天第一次打开主页面时的登录弹窗
 */
@RunWith(RobolectricTestRunner.class)
public class UserTaskActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
    }

    /** Signs in the user the stand-in's my/userInfo describes, as a login leaves it stored. */
    private static void signIn() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/my/userInfo.json")), StandardCharsets.UTF_8)
                .replace("${uid}", "10001");
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), UserInfor.class));
    }

    private static UserTaskActivity open() {
        UserTaskActivity page = Robolectric.buildActivity(UserTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserTaskActivity.class)).setup().get();
        assertTrue(AppStart.shows(page.getWindow().getDecorView(), "20人", "1000金币", "未达成"));
        assertTrue(quote(page).startsWith("长官，"));
        return page;
    }

    /** The adjutant's quote (taskcenter/randTaskMsg) once it shows. */
    private static String quote(UserTaskActivity page) {
        TextView quote = page.findViewById(R.id.tv_adjutant_quotations_text);
        long end = System.currentTimeMillis() + 10000;
        while (!(quote.isShown() && quote.length() > 0) && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
        return quote.getText().toString();
    }

    private static String text(View page, int id) {
        return AppStart.texts(page.findViewById(id)).toString();
    }

    @Test
    public void dailySignInShowsTheRewardAndMarksTheDay() throws Exception {
        signIn();
        UserTaskActivity page = open();
        View root = page.getWindow().getDecorView();
        assertTrue(AppStart.shows(root, "120 军功", "升级还需要180军功", "连续签到7天可领奖励"));
        // 打开页面时刷新的 my/userInfo 回来后再签到
        AppStart.idle(1500);
        assertEquals("[签到]", text(root, R.id.tv_sign));

        page.findViewById(R.id.tv_sign).performClick();
        AppStart.idle(1500);
        assertEquals("[已签到]", text(root, R.id.tv_sign));
        assertEquals("[+10]", AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        assertEquals(DateUtils.formatNow("yyyy/MM/dd"), PrefsManager.getInstance().getString(PrefKeys.signDay + "10001", ""));
    }

    @Test
    public void aRewardIsClaimedAndTheQuoteAndConscriptionGoOn() throws Exception {
        signIn();
        UserTaskActivity page = open();
        page.findViewById(R.id.task_sign7_price).performClick();
        AppStart.idle(1500);
        // taskcenter/getReward 领取成功：提示得到的金币和军功
        assertEquals("[金币+10 军功+10]", AppStart.texts(ShadowToast.getLatestToast().getView()).toString());

        // 点副官语录取下一条（taskcenter/randTaskMsg type 2），之后轮到第 3 条
        String first = quote(page);
        page.findViewById(R.id.tv_adjutant_quotations_text).performClick();
        AppStart.idle(1000);
        assertEquals(3, PrefsManager.getInstance().getInt(PrefKeys.adjutantText, 0));
        assertNotEquals(first, quote(page));

        page.findViewById(R.id.conscriptionIcon).performClick();
        Intent levy = shadowOf(page).getNextStartedActivity();
        assertEquals(ConscriptionRewardH5Activity.class.getName(), levy.getComponent().getClassName());
        assertEquals("http://app.gamenews.example/mc/levySolider?uid=10001", levy.getStringExtra("url"));
    }

    @Test
    public void aGuestIsSentToLogin() {
        UserTaskActivity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_nologin_layout).getVisibility());
        page.findViewById(R.id.tv_sign).performClick();
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDailyLoginDialogOpensTheTaskCentreOncePerDay() throws Exception {
        signIn();
        SPUtils.getInstance().put(PrefKeys.mission, "{\"login_score\":\"5\",\"login_gold\":\"10\",\"comment_gold\":\"2\",\"comment_currency\":\"1\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.idle(1000);
        LoginDialog dialog = AppStart.fragment(main.get(), LoginDialog.class);
        View view = dialog.getContentView();
        assertTrue(AppStart.texts(view).toString(), AppStart.texts(view).containsAll(java.util.Arrays.asList("报告列兵", " 10金币5积分")));
        view.findViewById(R.id.tvOk).performClick();
        AppStart.idle(500);
        Intent next;
        do {
            next = shadowOf(main.get()).getNextStartedActivity();
        } while (next != null && !UserTaskActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next != null);
        assertEquals(DateUtils.formatNow(DateUtils.DATE_PATTERN), SPUtils.getInstance().getString(PrefKeys.loginDialogDate));
        main.destroy();

        // 同一天再打开主页面不再弹出
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.idle(1000);
        assertNull(AppStart.fragment(main.get(), LoginDialog.class));
        main.destroy();
    }
}
