package com.app.micaihu.custom.components.downandupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.view.lunch.LunchActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.utils.common.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * 下载游戏安装包，完成后调起安装：开屏广告（type 19）的游戏，Wi-Fi 下的静默广告 sys/appSilentAd
 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend.start();
    }

    /** The next started Activity that installs a package, within thirty seconds. */
    private Intent nextInstall() {
        for (int i = 0; i < 300; i++) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if ("application/vnd.android.package-archive".equals(intent.getType())) {
                    return intent;
                }
            }
            AppStart.idle(100);
        }
        return null;
    }

    @Test
    public void splashAdGameDownloadsOnceAndInstalls() {
        // the ad cached by an earlier start today, always shown
        PrefsManager.getInstance().putString(PrefKeys.lastOpenDay, DateUtils.formatNow("dd"));
        PrefsManager.getInstance().putString(PrefKeys.adRatio, "1");
        PrefsManager.getInstance().putString(PrefKeys.lunchAdStr, "{\"adId\":\"3002\",\"adType\":\"19\",\"title\":\"坦克世界闪击战\","
                + "\"packageName\":\"com.example.tankblitz\",\"thumbList\":[\"http://img.example/ad/tankblitz.png\"],"
                + "\"jumpUrl\":\"http://api.service.example/download/ad/tankblitz.apk\"}");
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        AppStart.idle(200);
        lunch.findViewById(R.id.app_start_img).performClick();

        Intent install = nextInstall();
        assertNotNull(install);
        assertEquals("com.app.micaihu.utilcode.fileprovider", install.getData().getAuthority());
        assertTrue(new File(GameDownloadManager.DOWNLOAD_DIR, "micaihu_com.example.tankblitz.apk").isFile());
        // a second tap finds the package
        lunch.findViewById(R.id.app_start_img).performClick();
        assertEquals("已下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void silentAdDownloadsOnWifiAndItsPictureInstalls() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(MainActivity.class).setup();

        Dialog ad = null;
        for (int i = 0; i < 300 && ad == null; i++) {
            AppStart.idle(100);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.findViewById(R.id.thumb) != null) {
                    ad = dialog;
                }
            }
        }
        assertNotNull(ad);
        ad.findViewById(R.id.thumb).performClick();
        Intent install = nextInstall();
        assertNotNull(install);
        assertTrue(install.getData().getPath().endsWith("com.example.steelfront.apk"));
    }
}
