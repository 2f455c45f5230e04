package com.app.micaihu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.dialog.AgreeDialog;
import com.app.micaihu.view.main.dialog.NewcomerDialog;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;


/**
 * The program's start, as the README runs it: launcher → start screen → MainActivity on the backend stand-in.
 * Prints the main screen's texts and saves target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend.start();
        // a new user: SPUtils keeps its preferences across the tests of one JVM
        SPUtils.getInstance().clear(true);
    }

    @Test
    public void startsIntoTheMainScreenWithItsTabsAndBadge() throws Exception {
        Activity main = AppStart.launch(MainActivity.class, 60000);
        assertTrue("ended on " + main, main instanceof MainActivity);
        // the tabs, and the message badge: my/msgPage has 2 + 1 unread
        boolean shown = AppStart.shows(main.getWindow().getDecorView(), "首页", "话题", "武器库", "消息", "我", "3");
        System.out.println("main screen texts: " + AppStart.texts(main.getWindow().getDecorView()));
        System.out.println("screenshot: " + AppStart.screenshot(main, "main"));
        assertTrue(shown);
        // the first run asks for the agreement
        assertTrue(shown((FragmentActivity) main, AgreeDialog.class));
    }

    @Test
    public void afterTheAgreementAGuestGetsTheNewcomerDialog() {
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.idle(500);
        assertTrue(shown(controller.get(), NewcomerDialog.class));
        assertFalse(shown(controller.get(), AgreeDialog.class));
        controller.destroy();
    }

    private static boolean shown(FragmentActivity activity, Class<? extends Fragment> type) {
        return AppStart.fragment(activity, type) != null;
    }
}
