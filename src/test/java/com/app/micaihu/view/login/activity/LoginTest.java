package com.app.micaihu.view.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.login.dialog.ConflictDialog;
import com.app.micaihu.view.login.dialog.TigerSelectDialog;
import com.app.utils.user.UserStore;
import com.blankj.utilcode.util.SPUtils;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.tuo.customview.VerificationCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录：验证码登录、第三方登录、绑定手机号（含账号冲突）、强制登录时选军种，经 LoginPresenter 到后端替身
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
    }

    @After
    public void tearDown() throws Exception {
        Backend.reset();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity, Class<? extends Activity> expected) {
        long end = System.currentTimeMillis() + 10000;
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent == null && System.currentTimeMillis() < end) {
            AppStart.idle(100);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppStart.idle(100);
        }
    }

    @Test
    public void aPhoneCodeLogsIn() {
        // a new user leaves the one-key page for 其他方式登录
        QuickLoginActivity quick = start(QuickLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuickLoginActivity.class));
        ShanYanOneKeyActivity page = start(ShanYanOneKeyActivity.class, next(quick, ShanYanOneKeyActivity.class));
        AppStart.find(page.getWindow().getDecorView(), "其他方式登录").performClick();
        assertTrue(page.isFinishing());
        PhoneLoginActivity phoneLogin = start(PhoneLoginActivity.class, next(page, PhoneLoginActivity.class));
        ((EditText) phoneLogin.findViewById(R.id.etPhone)).setText("13800001234");
        phoneLogin.findViewById(R.id.tvGetCode).performClick();
        // sendVerifyCode answers success: on to the code page with the number
        Intent intent = next(phoneLogin, PhoneCodeActivity.class);
        assertEquals("13800001234", intent.getStringExtra(MiscConstants.ExtraKeys.phoneKey));
        PhoneCodeActivity code = start(PhoneCodeActivity.class, intent);
        assertEquals("13800001234", ((TextView) code.findViewById(R.id.tvPhone)).getText().toString());
        ((VerificationCodeView) code.findViewById(R.id.verificationCodeView)).getEditText().setText("1234");
        waitFor(() -> UserManager.getInstance().isLogin());
        // loginByCaptcha gives the user with the number it was sent
        assertEquals("1001", UserManager.getInstance().getUserInfo().getUid());
        assertEquals("13800001234", UserManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void aWrongCodeIsRefused() {
        PhoneCodeActivity code = start(PhoneCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneCodeActivity.class)
                .putExtra(MiscConstants.ExtraKeys.phoneKey, "13800001234"));
        ((VerificationCodeView) code.findViewById(R.id.verificationCodeView)).getEditText().setText("9999");
        // loginByCaptcha signs in with 1234 only
        waitFor(() -> ShadowToast.getLatestToast() != null && AppStart.texts(ShadowToast.getLatestToast().getView()).contains("验证码错误"));
        assertTrue(AppStart.texts(ShadowToast.getLatestToast().getView()).contains("验证码错误"));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aPlatformLogsInThenBindsAPhone() {
        PhoneLoginActivity phoneLogin = start(PhoneLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class));
        phoneLogin.findViewById(R.id.tvQq).performClick();
        PlatFormInfoActivity platform = start(PlatFormInfoActivity.class, next(phoneLogin, PlatFormInfoActivity.class));
        waitFor(() -> UserManager.getInstance().isLogin());
        // loginByThirdParty with the QQ profile; no number yet, so the phone binding follows
        UserInfor user = UserManager.getInstance().getUserInfo();
        assertTrue(user.getNickName().startsWith("QQ用户"));
        assertEquals("", user.getMobile());
        Intent bind = next(platform, BindPhoneActivity.class);
        assertTrue(bind.getBooleanExtra(MiscConstants.ExtraKeys.showSkipKey, false));
        // one-key binding: verifyToken, then fetchUserInfo
        BindPhoneActivity bindPhone = start(BindPhoneActivity.class, bind);
        ShanYanOneKeyActivity page = start(ShanYanOneKeyActivity.class, next(bindPhone, ShanYanOneKeyActivity.class));
        AppStart.find(page.getWindow().getDecorView(), "本机号码一键登录").performClick();
        waitFor(() -> !UserManager.getInstance().getUserInfo().getMobile().isEmpty());
        assertEquals("13800001234", UserManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void aNumberOfAnotherAccountAsksWhichToKeep() throws Exception {
        AppStart.signIn("1001", "新兵小李");
        Backend.answer("verifyToken", "{\"code\":\"1\",\"msg\":\"手机号已绑定其他账号\",\"data\":{"
                + "\"currentUser\":{\"uid\":\"1001\",\"nickName\":\"新兵小李\"},\"clashUser\":{\"uid\":\"1002\",\"nickName\":\"老兵阿虎\"}}}");
        BindPhoneActivity bindPhone = start(BindPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        ShanYanOneKeyActivity page = start(ShanYanOneKeyActivity.class, next(bindPhone, ShanYanOneKeyActivity.class));
        AppStart.find(page.getWindow().getDecorView(), "本机号码一键登录").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConflictDialog);
        Dialog conflict = ShadowDialog.getLatestDialog();
        assertEquals("已绑定账号：老兵阿虎（ID：1002）", ((TextView) conflict.findViewById(R.id.rbClash)).getText().toString());
        conflict.findViewById(R.id.rbClash).performClick();
        conflict.findViewById(R.id.tvConfirm).performClick();
        // resolveAccountConflict keeps 1002, whose info is then fetched
        waitFor(() -> "老兵阿虎".equals(UserManager.getInstance().getUserInfo().getNickName()));
        assertEquals("1002", UserManager.getInstance().getUserInfo().getUid());
        assertEquals("13800001234", UserManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void aForcedLoginAsksForTheServiceFirst() {
        SPUtils.getInstance().put(PrefKeys.forceLogin, true);
        QuickLoginActivity quick = start(QuickLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuickLoginActivity.class));
        start(ShanYanOneKeyActivity.class, next(quick, ShanYanOneKeyActivity.class));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TigerSelectDialog);
        assertFalse(UserManager.getInstance().isLogin());
        Dialog tiger = ShadowDialog.getLatestDialog();
        tiger.findViewById(R.id.tvNavy).performClick();
        assertEquals("2", UserStore.getInstance().getMilitary());
    }

    @Test
    public void backOnTheOneKeyPageClosesTheQuickLogin() {
        QuickLoginActivity quick = start(QuickLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuickLoginActivity.class));
        ShanYanOneKeyActivity page = start(ShanYanOneKeyActivity.class, next(quick, ShanYanOneKeyActivity.class));
        page.onBackPressed();
        // 1011: both pages close, no one signed in
        assertTrue(page.isFinishing());
        assertTrue(quick.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
