package com.app.micaihu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 版本检测 sys/versionInfo：强制升级、可选升级、已是最新；升级包下载后调起安装
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private Activity activity;

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        Backend.reset();
    }

    private Dialog check(String status, boolean showIfLatest) throws Exception {
        Backend.answer("sys/versionInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"status\":\"" + status
                + "\",\"varsionNum\":\"3.2.0\",\"updateLog\":\"新增武器库\",\"url\":\"http://api.service.example/a.apk\"}}");
        new UpdateChecker().checkUpdate(activity, showIfLatest);
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.text1) != null); i++) {
            AppStart.idle(100);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        Dialog dialog = check("2", false);
        assertEquals("报告长官, 发现新版本 3.2.0", ((TextView) dialog.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(android.R.id.button2).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void optionalUpdateOffersLater() throws Exception {
        Dialog dialog = check("1", false);
        assertEquals("新增武器库", ((TextView) dialog.findViewById(android.R.id.text2)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(android.R.id.button2).getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(android.R.id.button2).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        Dialog dialog = check("1", false);
        dialog.findViewById(android.R.id.button1).performClick();
        Intent install = null;
        for (int i = 0; i < 300 && install == null; i++) {
            AppStart.idle(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
                install = next;
            }
        }
        assertNotNull(install);
        assertEquals("com.app.micaihu.utilcode.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void latestVersionIsSilentAtStart() throws Exception {
        new UpdateChecker().checkUpdate(activity, false);
        AppStart.idle(1500);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
