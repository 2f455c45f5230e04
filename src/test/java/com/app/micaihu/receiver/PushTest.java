package com.app.micaihu.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.database.SearchHistory;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.view.lunch.LunchActivity;
import com.app.micaihu.view.main.DispatchActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.newsdetail.NewsDetailActivity;
import com.blankj.utilcode.util.SPUtils;
import com.igexin.sdk.message.GTTransmitMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

/**
 * 推送：首页注册个推/小米推送拿到 cid，推来的文章进通知栏（推过的不再推），点通知经 DispatchActivity 打开文章（应用没在运行时先过启动页）；
 * 要闻推送（showType 1）在下次进入首页时弹框，过期的不弹
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String ARTICLE = "{\"articleId\":\"201\",\"articleType\":\"1\",\"articleTitle\":\"新型驱逐舰下水\","
            + "\"articleSummary\":\"开始系泊试验\",\"showType\":\"%s\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance().put(PrefKeys.isFirstShowAgreement, false);
        AppConstants.pushDialogPending = false;
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
        }
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");
    }

    @Test
    public void aPushedArticleIsNotifiedOnceAndItsTapOpensIt() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.idle(300);
        // Getui hands DemoIntentService the client id, which the start screen reports as spushToken
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !DemoIntentService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        DemoIntentService service = Robolectric.buildService(DemoIntentService.class, started).create().startCommand(0, 1).get();
        assertFalse(PrefsManager.getInstance().getString("getui_cid", "").isEmpty());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push(service);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新型驱逐舰下水", shadowOf(notification).getContentTitle().toString());

        // the tap: DispatchActivity opens the article over the running app
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(DispatchActivity.class, tap).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("201", opened.getStringExtra("parameter1"));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
        assertTrue(AppStart.shows(detail.getWindow().getDecorView(), "新型驱逐舰下水"));

        // the same article pushed again is not shown again
        manager.cancelAll();
        push(service);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    private static void push(DemoIntentService service) {
        byte[] payload = String.format(ARTICLE, "0").getBytes(StandardCharsets.UTF_8);
        service.onReceiveMessageData(service, new GTTransmitMessage("appid", "cid", "com.app.micaihu", "task1", "msg1", payload));
        AppStart.idle(100);
    }

    @Test
    public void onlyTheLatestPushedArticlesAreRemembered() {
        for (int id = 1; id <= 12; id++) {
            assertFalse(SearchHistory.saveSearchWord(String.valueOf(id)));
        }
        assertTrue(SearchHistory.saveSearchWord("12"));
        assertTrue(SearchHistory.saveSearchWord("2"));
        // the oldest has dropped out and may be pushed again
        assertFalse(SearchHistory.saveSearchWord("1"));
    }

    @Test
    public void aTapWhileTheAppIsNotRunningOpensTheArticleAfterTheStartScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new MiPushMessageReceiver().onNotificationMessageClicked(app, new MiPushMessage(String.format(ARTICLE, "0"), 0, true));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DispatchActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DispatchActivity.class, next).setup();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(LunchActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LunchActivity.class, next).setup();
        long end = System.currentTimeMillis() + 30000;
        do {
            AppStart.idle(100);
            next = shadowOf(app).getNextStartedActivity();
        } while (next == null && System.currentTimeMillis() < end);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("parameter1"));
    }

    @Test
    public void aFocusPushAsksAtTheNextStartUnlessItExpired() {
        // on a Xiaomi phone MiPush registers and the receiver keeps its reg id
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.idle(300);
        assertFalse(PrefsManager.getInstance().getString("xiaomi_regid", "").isEmpty());

        new MiPushMessageReceiver().onReceivePassThroughMessage(app, new MiPushMessage(String.format(ARTICLE, "1"), 1, false));
        main.pause().resume();
        AppStart.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains("新型驱逐舰下水"));
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("201", opened.getStringExtra("parameter1"));

        // one kept past its expiry (2 hours by default) is dropped
        PrefsManager.getInstance().putString(PrefKeys.pushFocusNews,
                String.format(ARTICLE, "1") + "}_" + (System.currentTimeMillis() - 3 * 3600 * 1000L) + "}_1");
        AppConstants.pushDialogPending = true;
        main.pause().resume();
        AppStart.idle(100);
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertEquals("", PrefsManager.getInstance().getString(PrefKeys.pushFocusNews, ""));
    }
}
