package com.app.micaihu.view.army.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.view.user.userinfo.activity.WebActivity;
import com.blankj.utilcode.util.SPUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * 军团详情的成员行、等级行、团长菜单（分享、邀请），申请加入，等级与升级，成员与移出、关注，邀请，勋章（后端替身的数据）
 */
@RunWith(RobolectricTestRunner.class)
public class ArmyDetailTest {

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
        signIn("1001");
    }

    @After
    public void tearDown() throws Exception {
        Backend.reset();
    }

    private static void signIn(String uid) {
        SPUtils.getInstance().put("userInfo", "{\"uid\":\"" + uid + "\",\"nickName\":\"新兵\",\"token\":\"t1\"}");
    }

    /** The army detail as the 武器库 tab opens it for the signed-in user, with the user's status in the army. */
    private static ArmyDetailActivity detail(String uid, int userArmyGroupStatus) throws Exception {
        answerDetail("\"userArmyGroupStatus\": 0", "\"userArmyGroupStatus\": " + userArmyGroupStatus);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmyDetailActivity.class);
        intent.putExtra("id", "1005");
        intent.putExtra("toUid", uid);
        ArmyDetailActivity detail = Robolectric.buildActivity(ArmyDetailActivity.class, intent).setup().get();
        assertShows(detail.getWindow().getDecorView(), "猛虎军团", "番号 1005");
        return detail;
    }

    /** Answers getArmyDetail with its data file, the text OLD replaced. */
    private static void answerDetail(String old, String replacement) throws Exception {
        Backend.answer("getArmyDetail", new String(Files.readAllBytes(Paths.get("stubs/server/data/getArmyDetail/gid/1005.json")),
                StandardCharsets.UTF_8).replace(old, replacement));
    }

    /** Starts the Activity the last click started, with its Intent. */
    private static <T extends FragmentActivity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theDetailOpensItsMembersAndItsLevel() throws Exception {
        ArmyDetailActivity detail = detail("1001", 0);
        detail.findViewById(R.id.llMemberRoot).performClick();
        ArmyMemberListActivity members = next(ArmyMemberListActivity.class);
        assertShows(members.getWindow().getDecorView(), "老兵阿强", "成员（2人）", "狙击手小七");
        detail.findViewById(R.id.rlLevel).performClick();
        ArmyLevelActivity level = next(ArmyLevelActivity.class);
        assertShows(level.getWindow().getDecorView(), "二级军团 >", "番号 1005", "三级");
    }

    @Test
    public void theLeadersMenuSharesTheArmyAndOpensTheInvitations() throws Exception {
        signIn("2001");
        ArmyDetailActivity detail = detail("2001", 6);
        AppStart.idle(500);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvTopRight).getVisibility());
        detail.findViewById(R.id.tvTopRight).performClick();
        AppStart.idle(200);
        View menu = dialogView(detail, "ArmyMemberMenuDialog");
        assertEquals(View.GONE, menu.findViewById(R.id.tvDel).getVisibility());
        menu.findViewById(R.id.tvShare).performClick();
        AppStart.idle(200);
        // the share dialog carries getShareInfo's link
        dialogView(detail, "ShareDialog").findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.demo-app.example/h5/army.html?gid=1005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.tvTopRight).performClick();
        AppStart.idle(200);
        dialogView(detail, "ArmyMemberMenuDialog").findViewById(R.id.tvInvitation).performClick();
        ArmyInviteMemberListActivity invite = next(ArmyInviteMemberListActivity.class);
        assertShows(invite.getWindow().getDecorView(), "关注", "粉丝", "老兵阿强", "狙击手小七", "坦克手大刘");
    }

    @Test
    public void applyingSendsTheReasonAndTheDetailShowsTheApplication() throws Exception {
        ArmyDetailActivity detail = detail("1001", 0);
        detail.findViewById(R.id.btnArmy).performClick();
        ArmyJoinActivity join = next(ArmyJoinActivity.class);
        join.findViewById(R.id.tvJoin).performClick();
        assertEquals("请输入申请理由", toast());
        ((EditText) join.findViewById(R.id.etContent)).setText("一起打演习");
        assertEquals("5/20字", ((TextView) join.findViewById(R.id.tvLimit)).getText().toString());

        Backend.answer("joinArmy", "{\"code\":\"0\",\"msg\":\"已申请加入${gid}：${msg}\",\"data\":null}");
        answerDetail("\"userArmyGroupStatus\": 0", "\"userArmyGroupStatus\": 4");
        join.findViewById(R.id.tvJoin).performClick();
        AppStart.idle(500);
        assertTrue(join.isFinishing());
        assertEquals("已申请加入1005：一起打演习", toast());
        assertShows(detail.getWindow().getDecorView(), "已申请，等待通过");
    }

    @Test
    public void theFounderUpgradesTheArmy() throws Exception {
        signIn("2001");
        List<Boolean> upgraded = new ArrayList<>();
        LiveEventBus.get("armyUpgradeSuccess", Boolean.class).observeForever(upgraded::add);
        detail("2001", 1).findViewById(R.id.rlLevel).performClick();
        ArmyLevelActivity level = next(ArmyLevelActivity.class);
        assertShows(level.getWindow().getDecorView(), "二级军团 >", "50人", "5000", "未达成", "已达成", "升级军团");
        level.findViewById(R.id.tvUpgrade).performClick();
        AppStart.idle(500);
        assertShows(dialogView(level, "ArmyUpgradeSuccessDialog"), "三级军团", "成员上限100人");
        assertEquals(1, upgraded.size());
    }

    @Test
    public void theLevelPageUpgradesOnlyForTheFounderWhenTheConditionsAreMet() throws Exception {
        ArmyDetailActivity detail = detail("1001", 1);
        detail.findViewById(R.id.rlLevel).performClick();
        ArmyLevelActivity level = next(ArmyLevelActivity.class);
        assertShows(level.getWindow().getDecorView(), "二级军团 >");
        assertEquals(View.GONE, level.findViewById(R.id.cardViewUpgrade).getVisibility());
        // 等级详情 opens the level page of the stand-in
        level.findViewById(R.id.tvTitleConfirm).performClick();
        Intent web = shadowOf(level).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.demo-app.example/h5/level.html", web.getStringExtra("url"));

        signIn("2001");
        answerDetail("\"armyGroupUpgradeStatus\": true", "\"armyGroupUpgradeStatus\": false");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmyLevelActivity.class).putExtra("id", "1005");
        level = Robolectric.buildActivity(ArmyLevelActivity.class, intent).setup().get();
        assertShows(level.getWindow().getDecorView(), "升级军团");
        level.findViewById(R.id.tvUpgrade).performClick();
        assertEquals("暂未达到升级条件", toast());
    }

    @Test
    public void anAdminRemovesTheSelectedMembers() throws Exception {
        signIn("2001");
        List<Boolean> removed = new ArrayList<>();
        LiveEventBus.get("delArmyMemberSuccess", Boolean.class).observeForever(removed::add);
        detail("2001", 1).findViewById(R.id.llMemberRoot).performClick();
        ArmyMemberListActivity members = next(ArmyMemberListActivity.class);
        View screen = members.getWindow().getDecorView();
        assertShows(screen, "狙击手小七", "装甲兵大刘");
        members.findViewById(R.id.tvRight).performClick();
        AppStart.idle(200);
        dialogView(members, "ArmyMemberMenuDialog").findViewById(R.id.tvDel).performClick();
        AppStart.idle(200);
        assertShows(screen, "取消", "删除");
        members.findViewById(R.id.tvRight).performClick();
        assertEquals("至少选择一个成员", toast());
        AppStart.row(screen, "装甲兵大刘").performClick();
        members.findViewById(R.id.tvRight).performClick();
        AppStart.idle(200);
        Backend.answer("updateGroupUser", "{\"code\":\"0\",\"msg\":\"已移出${to_uid}\",\"data\":null}");
        dialogView(members, "ArmyMemberDelDialog").findViewById(R.id.tvOk).performClick();
        AppStart.idle(500);
        assertEquals("已移出2003", toast());
        assertFalse(AppStart.texts(screen).contains("装甲兵大刘"));
        assertEquals(1, removed.size());
    }

    @Test
    public void aMemberIsFollowedFromTheListAndOnlyAdminsMayRemove() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmyMemberListActivity.class).putExtra("id", "1005");
        ArmyMemberListActivity members = Robolectric.buildActivity(ArmyMemberListActivity.class, intent).setup().get();
        View screen = members.getWindow().getDecorView();
        assertShows(screen, "装甲兵大刘");
        View follow = AppStart.row(screen, "装甲兵大刘").findViewById(R.id.tvAttention);
        assertTrue(AppStart.texts(follow).contains("关注"));
        follow.performClick();
        assertTrue(AppStart.shows(follow, "已关注"));

        members.findViewById(R.id.tvRight).performClick();
        AppStart.idle(200);
        assertEquals(View.GONE, dialogView(members, "ArmyMemberMenuDialog").findViewById(R.id.tvDel).getVisibility());
    }

    @Test
    public void theInvitationListsFollowsAndFansAndInvitesOne() throws Exception {
        Backend.answer("getArmyInviteList", "{\"code\":\"0\",\"msg\":\"\",\"data\":[{\"uid\":\"300${type}\",\"nickName\":\"用户${type}\","
                + "\"headPic\":\"http://img.example/head/3001.png\",\"isArmyStatus\":\"0\"}]}");
        Backend.answer("inviteArmyMember", "{\"code\":\"0\",\"msg\":\"已邀请${to_uid}加入${gid}\",\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmyInviteMemberListActivity.class).putExtra("id", "1005");
        ArmyInviteMemberListActivity invite = Robolectric.buildActivity(ArmyInviteMemberListActivity.class, intent).setup().get();
        View screen = invite.getWindow().getDecorView();
        // 关注 (type 1) and 粉丝 (type 2) pages
        assertShows(screen, "用户1", "用户2");
        AppStart.row(screen, "用户2").findViewById(R.id.tvInvite).performClick();
        AppStart.idle(500);
        assertEquals("已邀请3002加入1005", toast());
    }

    @Test
    public void theMedalsOfAPostersArmy() throws Exception {
        // as the joined army's post feed opens it from a poster's medal
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmyMedalListActivity.class).putExtra("toUid", "2002");
        ArmyMedalListActivity medals = Robolectric.buildActivity(ArmyMedalListActivity.class, intent).setup().get();
        View screen = medals.getWindow().getDecorView();
        // getArmyHonour answers for uid 2002
        assertShows(screen, "狙击手小七", "神枪手", "先锋");
        assertEquals("1", ((TextView) medals.findViewById(R.id.tvUserHonourNum)).getText().toString());
        assertEquals("0", ((TextView) medals.findViewById(R.id.tvActivityHonourNum)).getText().toString());
        AppStart.row(screen, "先锋").performClick();
        assertEquals("加入军团即可获得勋章", toast());
    }

    /** The text of the last toast (utilcode's ToastUtils shows it in a view of its own). */
    private static String toast() {
        AppStart.idle(50);
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.join("", AppStart.texts(toast.getView()));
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
