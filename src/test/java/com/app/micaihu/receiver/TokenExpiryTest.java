package com.app.micaihu.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.custom.view.dialog.RemoteLoginDialog;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.login.activity.QuickLoginActivity;
import com.app.micaihu.view.main.MainActivity;
import com.blankj.utilcode.util.SPUtils;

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
 * 登录失效：接口返回 code 17 时清空登录态，NoticeReceiver 弹出重新登录的框；「重新登录」去登录页，「取消」关掉
 */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
        UserInfor user = new UserInfor();
        user.setUid("1001");
        user.setToken("expired");
        UserManager.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        Backend.reset();
        main.destroy();
    }

    @Test
    public void anExpiredTokenAsksToLogInAgain() throws Exception {
        Backend.answer("my/redHot", "{\"code\":\"17\",\"msg\":\"登录已失效\",\"data\":{}}");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = remoteLoginDialog();
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains("您的账号已在其他设备登录，请重新登录"));
        assertNull(UserManager.getInstance().getUserInfo());

        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // asked again, 取消 only closes it
        app.sendOrderedBroadcast(new android.content.Intent(NoticeReceiver.ACTION_ERROR_TOKEN), null);
        AppStart.idle(100);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRetrofitAnswerWithTheCodeDoesTheSame() throws Exception {
        // the 军团 tab's list goes through ApiClient, whose TokenInterceptor reads the code
        Backend.answer("getArmyList", "{\"code\":\"17\",\"msg\":\"登录已失效\",\"data\":null}");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        remoteLoginDialog();
        assertNull(UserManager.getInstance().getUserInfo());
    }

    private static Dialog remoteLoginDialog() {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof RemoteLoginDialog && dialog.isShowing()) {
                    return dialog;
                }
            }
            AppStart.idle(100);
        }
        throw new AssertionError("no RemoteLoginDialog");
    }
}
