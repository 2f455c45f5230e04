package com.app.micaihu.custom.components.downandupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.app.micaihu.AppStart;
import com.app.micaihu.Backend;
import com.app.micaihu.R;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.view.lunch.LunchActivity;
import com.app.micaihu.view.main.MainActivity;
import com.app.micaihu.view.main.game.GameDetailActivity;
import com.app.micaihu.view.main.game.GameDownloadActivity;
import com.app.micaihu.view.main.game.GameRaidersNewsActivity;
import com.app.utils.common.DateUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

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
        // the download folder outlives a test: each starts with no package on disk
        File[] packages = new File(GameDownloadManager.DOWNLOAD_DIR).listFiles();
        for (File apk : packages == null ? new File[0] : packages) {
            apk.delete();
        }
        // and the preferences too: each starts with no silent ad shown or download saved
        PrefsManager.getInstance().getPrefs().edit().clear().commit();
    }

    /** The next started Activity that installs a package, within the time. */
    private Intent nextInstall(long millis) {
        for (long i = 0; i < millis / 100; i++) {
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

        Intent install = nextInstall(30000);
        assertNotNull(install);
        assertEquals("com.app.micaihu.utilcode.fileprovider", install.getData().getAuthority());
        assertTrue(new File(GameDownloadManager.DOWNLOAD_DIR, "micaihu_com.example.tankblitz.apk").isFile());
        // a second tap finds the package
        lunch.findViewById(R.id.app_start_img).performClick();
        assertEquals("已下载", ShadowToast.getTextOfLatestToast());
    }

    /** Whether a row of the list shows the status. */
    private static boolean rowShows(Activity activity, String status) {
        for (int i = 0; i < 100; i++) {
            for (String text : AppStart.texts(activity.getWindow().getDecorView())) {
                if (text.endsWith(status)) {
                    return true;
                }
            }
            AppStart.idle(100);
        }
        return false;
    }

    /** The package's host: it answers the first 16 KB, then holds the rest until HELD is released; RANGES gets each request's Range. */
    private static HttpServer slowHost(CountDownLatch held, List<String> ranges) throws IOException {
        HttpServer slow = HttpServer.create(new InetSocketAddress(0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", exchange -> {
            ranges.add(exchange.getRequestHeaders().getFirst("Range"));
            byte[] apk = new byte[64 * 1024];
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, 0, 16 * 1024);
                out.flush();
                if (ranges.size() == 1) {
                    held.await(30, TimeUnit.SECONDS);
                }
                out.write(apk, 16 * 1024, 48 * 1024);
            } catch (InterruptedException ignored) {
            }
        });
        slow.start();
        return slow;
    }

    @Test
    public void downloadPausesAndResumesFromItsRow() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        List<String> ranges = new ArrayList<>();
        HttpServer slow = slowHost(held, ranges);
        // the stand-in prints each request it answers
        PrintStream out = System.out;
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        System.setOut(new PrintStream(requests, true));
        try {
            PrefsManager.getInstance().putString(PrefKeys.lastOpenDay, DateUtils.formatNow("dd"));
            PrefsManager.getInstance().putString(PrefKeys.adRatio, "1");
            PrefsManager.getInstance().putString(PrefKeys.lunchAdStr, "{\"adId\":\"3003\",\"adType\":\"19\",\"title\":\"星际远征\","
                    + "\"packageName\":\"com.example.starquest\",\"thumbList\":[\"http://img.example/ad/starquest.png\"],"
                    + "\"jumpUrl\":\"http://api.service.example:" + slow.getAddress().getPort() + "/download/ad/starquest.apk\"}");
            LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
            AppStart.idle(200);
            lunch.findViewById(R.id.app_start_img).performClick();
            for (int i = 0; i < 100 && ranges.isEmpty(); i++) {
                AppStart.idle(100);
            }
            AppStart.idle(500);

            GameDownloadActivity downloads = Robolectric.buildActivity(GameDownloadActivity.class).setup().get();
            assertTrue(rowShows(downloads, "下载中"));
            AppStart.tap(downloads.getWindow().getDecorView(), "星际远征");
            assertTrue(rowShows(downloads, "已暂停"));
            held.countDown();
            assertNull(nextInstall(3000));

            AppStart.tap(downloads.getWindow().getDecorView(), "星际远征");
            Intent install = nextInstall(30000);
            assertNotNull(install);
            assertTrue(ranges.get(1).startsWith("bytes=") && !ranges.get(1).equals("bytes=0-"));
            assertEquals(64 * 1024, new File(GameDownloadManager.DOWNLOAD_DIR, "micaihu_com.example.starquest.apk").length());
            // sys/downLog: 初次下载 when the download starts, not again on resuming; 下载完成 when it ends
            for (int i = 0; i < 100 && downLogs(requests, "type=2").isEmpty(); i++) {
                AppStart.idle(100);
            }
            assertEquals(1, downLogs(requests, "type=1", "articleId=3003").size());
            assertEquals(1, downLogs(requests, "type=2", "articleId=3003").size());
        } finally {
            System.setOut(out);
            slow.stop(0);
        }
    }

    @Test
    public void pausingFromTheGamePageKeepsItsProgressAndTheListFollowsTheDownload() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        List<String> ranges = new ArrayList<>();
        HttpServer slow = slowHost(held, ranges);
        try {
            Backend.answer("game/gameContent", new String(Files.readAllBytes(Paths.get("stubs/server/data/game/gameContent/articleId/501.json")), "UTF-8")
                    .replace("http://dl.example/game/501.apk", "http://dl.example:" + slow.getAddress().getPort() + "/game/501.apk"));
            Intent intent = new Intent(app, GameDetailActivity.class).putExtra("parameter1", "501");
            Activity game = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
            assertTrue(AppStart.shows(game.getWindow().getDecorView(), "战舰联盟"));
            TextView button = game.findViewById(R.id.btn_opration);
            button.performClick();
            assertTrue(AppStart.shows(button, "25%"));
            GameDownloadActivity downloads = Robolectric.buildActivity(GameDownloadActivity.class).setup().get();
            assertTrue(rowShows(downloads, "156.3M  下载中"));

            // paused and resumed from the game page, its button keeps the progress reached
            button.performClick();
            assertEquals("25%", button.getText().toString());
            held.countDown();
            assertNull(nextInstall(1000));
            button.performClick();
            assertEquals("25%", button.getText().toString());
            assertNotNull(nextInstall(30000));
            // the list's row, untouched, follows to the end
            assertTrue(rowShows(downloads, "156.3M  已下载"));
            assertEquals("安装", button.getText().toString());
            // the finished row installs the package
            AppStart.tap(downloads.getWindow().getDecorView(), "战舰联盟");
            assertNotNull(nextInstall(1000));
        } finally {
            slow.stop(0);
            Backend.reset();
        }
    }

    @Test
    public void aFinishedDownloadInstallsFromDiskWithoutDownloadingAgain() {
        // the stand-in prints each request it answers
        PrintStream out = System.out;
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        System.setOut(new PrintStream(requests, true));
        try {
            Intent intent = new Intent(app, GameDetailActivity.class).putExtra("parameter1", "2001");
            Activity game = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
            assertTrue(AppStart.shows(game.getWindow().getDecorView(), "坦克世界闪击战"));
            game.findViewById(R.id.btn_opration).performClick();
            assertNotNull(nextInstall(30000));
            // the page opened again shows 安装, and its tap installs the package on disk
            TextView button = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get().findViewById(R.id.btn_opration);
            assertTrue(AppStart.shows(button, "安装"));
            button.performClick();
            assertEquals("com.app.micaihu.utilcode.fileprovider", nextInstall(3000).getData().getAuthority());
            AppStart.idle(1000);
        } finally {
            System.setOut(out);
        }
        assertEquals(1, requests.toString().split("/game/2001.apk").length - 1);
        assertEquals(1, downLogs(requests, "type=1", "articleId=2001").size());
        assertEquals(1, downLogs(requests, "type=2", "articleId=2001").size());
    }

    /** The sys/downLog requests among those the stand-in printed that hold all the texts. */
    private static List<String> downLogs(ByteArrayOutputStream printed, String... texts) {
        List<String> lines = new ArrayList<>();
        for (String line : printed.toString().split("\n")) {
            if (line.contains("/sys/downLog") && Arrays.stream(texts).allMatch(line::contains)) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Sets the active network (mobile data being 4G) and tells the app, as the system does when it changes. */
    private void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.idle(300);
    }

    /** The silent ad's dialog once shown, within the time. */
    private static Dialog silentAdDialog(long millis) {
        for (long i = 0; i < millis / 100; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.findViewById(R.id.thumb) != null) {
                    return dialog;
                }
            }
            AppStart.idle(100);
        }
        return null;
    }

    @Test
    public void silentAdDownloadsOnWifiAndItsPictureInstalls() {
        network(ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(MainActivity.class).setup();

        Dialog ad = silentAdDialog(30000);
        assertNotNull(ad);
        ad.findViewById(R.id.thumb).performClick();
        Intent install = nextInstall(30000);
        assertNotNull(install);
        assertTrue(install.getData().getPath().endsWith("com.example.steelfront.apk"));
    }

    /** The permits of the host's Nth ranged answer, once it has come. */
    private static Semaphore answer(List<Semaphore> answers, int n) {
        for (int i = 0; i < 100 && answers.size() < n; i++) {
            AppStart.idle(100);
        }
        return answers.get(n - 1);
    }

    /** Lets COUNT more pieces of the answer go, and waits until the download has taken them. */
    private static void send(Semaphore answer, AtomicInteger sent, int count) {
        int until = sent.get() + count;
        answer.release(count);
        for (int i = 0; i < 100 && sent.get() < until; i++) {
            AppStart.idle(100);
        }
        AppStart.idle(300);
    }

    @Test
    public void aSilentAdDownloadStoppedOnMobileDataGoesOnWhereItStoppedOnWifi() throws Exception {
        // the package's host honours Range and sends 4 KB pieces, one for each permit of that answer
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i % 251);
        }
        List<Semaphore> answers = new CopyOnWriteArrayList<>();
        AtomicInteger sent = new AtomicInteger();
        HttpServer host = HttpServer.create(new InetSocketAddress(0), 0);
        host.setExecutor(Executors.newCachedThreadPool());
        host.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= apk.length) {
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
            Semaphore pieces = new Semaphore(0);
            if (range != null) {
                answers.add(pieces);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                for (int at = from; at < apk.length && range != null && pieces.tryAcquire(30, TimeUnit.SECONDS); at += 4096) {
                    out.write(apk, at, Math.min(4096, apk.length - at));
                    out.flush();
                    sent.incrementAndGet();
                }
            } catch (InterruptedException | IOException ignored) {
            }
        });
        host.start();
        try {
            String ad = new String(Files.readAllBytes(Paths.get("stubs/server/data/sys/appSilentAd.json")), "UTF-8");
            Backend.answer("sys/appSilentAd", ad.replace("http://api.service.example/download/ad/steelfront.apk",
                    "http://api.service.example:" + host.getAddress().getPort() + "/ad/steelfront.apk"));
            new File(AppConstants.apkDir, "com.example.steelfront.apk").delete();
            new File(AppConstants.apkDir, "1com.example.steelfront.txt").delete();
            // on Wi-Fi three pieces come, then the phone moves to mobile data while the fourth is on its way
            network(ConnectivityManager.TYPE_WIFI);
            Robolectric.buildActivity(MainActivity.class).setup();
            send(answer(answers, 1), sent, 3);
            network(ConnectivityManager.TYPE_MOBILE);
            send(answer(answers, 1), sent, 1);
            assertNull(silentAdDialog(1000));
            // back on Wi-Fi one piece comes, and mobile data stops it again after the next
            network(ConnectivityManager.TYPE_WIFI);
            Robolectric.buildActivity(MainActivity.class).setup();
            send(answer(answers, 2), sent, 1);
            network(ConnectivityManager.TYPE_MOBILE);
            send(answer(answers, 2), sent, 1);
            assertNull(silentAdDialog(1000));
            // on Wi-Fi the rest comes, and the whole package installs
            network(ConnectivityManager.TYPE_WIFI);
            Robolectric.buildActivity(MainActivity.class).setup();
            answer(answers, 3).release(100);
            Dialog dialog = silentAdDialog(30000);
            assertNotNull(dialog);
            dialog.findViewById(R.id.thumb).performClick();
            assertNotNull(nextInstall(3000));
            assertArrayEquals(apk, Files.readAllBytes(Paths.get(AppConstants.apkDir, "com.example.steelfront.apk")));
        } finally {
            host.stop(0);
            Backend.reset();
        }
    }

    @Test
    public void openingAnInstalledGameFromItsStrategyReportsTheLaunch() {
        PackageInfo warships = new PackageInfo();
        warships.packageName = "com.example.warships";
        warships.applicationInfo = new ApplicationInfo();
        warships.applicationInfo.packageName = warships.packageName;
        shadowOf(app.getPackageManager()).installPackage(warships);
        Intent intent = new Intent(app, GameRaidersNewsActivity.class).putExtra("parameter1", "601");
        Activity raiders = Robolectric.buildActivity(GameRaidersNewsActivity.class, intent).setup().get();
        assertTrue(AppStart.shows(raiders.getWindow().getDecorView(), "指挥真实舰队，打一场海上大战。"));

        // the stand-in prints each request it answers
        PrintStream out = System.out;
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        System.setOut(new PrintStream(requests, true));
        try {
            raiders.findViewById(R.id.infordownload).performClick();
            for (int i = 0; i < 100 && !requests.toString().contains("/sys/downLog"); i++) {
                AppStart.idle(100);
            }
        } finally {
            System.setOut(out);
        }
        String log = requests.toString();
        assertTrue(log.contains("/sys/downLog"));
        String downLog = log.substring(log.indexOf("/sys/downLog"));
        downLog = downLog.substring(0, downLog.indexOf('\n'));
        assertTrue(downLog, downLog.contains("articleId=501") && downLog.contains("type=3"));
    }
}
