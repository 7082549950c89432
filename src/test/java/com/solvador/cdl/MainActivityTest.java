/*
 * Robolectric tests of the home screen against a local config server, which each test starts and
 * points MainActivity.configUrl at. They check that a good config replaces the user agent and H5
 * address and sets the channel cookie. They also check that a server that is down, or answers
 * without usable data, leaves the defaults in place, and that each entry starts WebViewActivity
 * with the right address. A last test checks that both activities report resume and pause to Umeng
 * in pairs.
 */
package com.solvador.cdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;

    @Before
    public void startConfigServer() throws Exception {
        // MainActivity's static fields keep their values across tests, so each test resets the
        // defaults first.
        MainActivity.userAgent = "hzc-android-cdl";
        MainActivity.h5url = "http://m.carrental.example/";
        // Answers are served from stubs/server. The actual port is read back from the server on
        // the next line.
        server = ConfigServer.start(0, Paths.get("stubs/server"));
        MainActivity.configUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopConfigServer() {
        server.stop(0);
    }

    /**
     * Taps an entry, checks that it started WebViewActivity and returns its url extra.
     * getNextStartedActivity takes the intent off the queue, so successive calls see successive
     * starts.
     */
    private String openSection(MainActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void startTakesTheConfigAndEntriesOpenTheirSections() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("驾照介绍", ((TextView) activity.findViewById(R.id.tv_cdl)).getText().toString());
        // The config arrives in the background, so the test waits for h5url to change. The served
        // address has no trailing slash, unlike the default.
        Wait.until(() -> MainActivity.h5url.equals("https://m.carrental.example"));
        assertEquals("hzc-android-cdl-config", MainActivity.userAgent);
        // channel_wdj is the flavor these tests are built with; the cookie is set for the new H5
        // address.
        assertEquals("cver=channel_wdj", CookieManager.getInstance().getCookie(MainActivity.h5url));

        activity.findViewById(R.id.tv_cdl).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        // The intro entry carries h5url plus /VAP/Cdl/intro, the configured share title, and its
        // own address as the share link.
        assertEquals("https://m.carrental.example/VAP/Cdl/intro", intro.getStringExtra("url"));
        assertEquals(true, intro.getBooleanExtra("isshare", false));
        assertEquals("国际驾照翻译认证件", intro.getStringExtra("shareTitle"));
        assertEquals("https://m.carrental.example/VAP/Cdl/intro", intro.getStringExtra("shareUrl"));
        assertEquals("https://m.carrental.example/Translate", openSection(activity, R.id.tv_fanyi));
        assertEquals("https://m.carrental.example/help/appDownload", openSection(activity, R.id.tv_zijia));
        assertEquals("https://m.carrental.example/Account/UserCentral", openSection(activity, R.id.tv_geren));
    }

    @Test
    public void aServerThatIsDownLeavesTheDefaults() throws Exception {
        // The server is stopped before the activity starts, so the fetch fails.
        server.stop(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the failure is logged under the tag cdl before checking the defaults.
        Wait.until(() -> ShadowLog.getLogsForTag("cdl").stream().anyMatch(log -> log.msg.startsWith("上传error-->0:")));
        assertEquals("hzc-android-cdl", MainActivity.userAgent);
        // The cookie is still set, this time on the default address.
        assertEquals("cver=channel_wdj", CookieManager.getInstance().getCookie("http://m.carrental.example/"));
        activity.findViewById(R.id.tv_cdl).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        // The default h5url ends with a slash, so the path is joined with a double slash.
        assertEquals("http://m.carrental.example//VAP/Cdl/intro", intro.getStringExtra("url"));
        assertNull(intro.getStringExtra("shareTitle"));
    }

    @Test
    public void aConfigWithoutSharesOrH5urlOrJsonLeavesTheDefaults() throws Exception {
        // A fresh folder replaces the stub server, and its cdl.json is rewritten for each case.
        Path folder = Files.createTempDirectory("config");
        server.stop(0);
        server = ConfigServer.start(0, folder);
        MainActivity.configUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // An empty shares list, an empty object and a body that isn't JSON: each is a successful
        // fetch that must change nothing.
        for (String answer : new String[] {"{\"shares\":[]}", "{}", "busy"}) {
            Files.write(folder.resolve("cdl.json"), answer.getBytes(StandardCharsets.UTF_8));
            ShadowLog.clear();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for the success log, so the answer has been handled before the defaults are
            // checked.
            Wait.until(() -> ShadowLog.getLogsForTag("cdl").stream().anyMatch(log -> log.msg.startsWith("onSuccess-->")));
            assertEquals("hzc-android-cdl", MainActivity.userAgent);
            activity.findViewById(R.id.tv_cdl).performClick();
            Intent intro = shadowOf(activity).getNextStartedActivity();
            assertEquals("http://m.carrental.example//VAP/Cdl/intro", intro.getStringExtra("url"));
            assertNull(intro.getStringExtra("shareTitle"));
        }
    }

    /** Umeng keeps its books on one background thread of its own (pro.bx in the 6.1.4 jar): wait until it has caught up. */
    private static void letUmengCatchUp() throws Exception {
        // Posting a task to that thread and waiting for it to run shows that every earlier task
        // has run. The wait is bounded at five seconds.
        CountDownLatch done = new CountDownLatch(1);
        com.umeng.analytics.pro.bx.a(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Umeng's debug log says when a pause comes without its resume, or a resume without its pause.
     * Umeng keeps its state across tests, so the page's first resume is let through before the log is cleared.
     */
    private static void reportsResumeAndPauseToUmeng(ActivityController<?> page) throws Exception {
        // setup runs create, start and resume.
        page.setup();
        letUmengCatchUp();
        ShadowLog.clear();
        // Pause, resume, pause: each pause follows a resume, so a correct page logs sessions and
        // no out-of-order warning.
        page.pause().resume().pause();
        letUmengCatchUp();
        // "session:" in the log shows that Umeng recorded at least one session.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.contains("session:")));
        assertFalse(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.contains("called before")));
    }

    @Test
    public void bothPagesReportResumeAndPauseToUmeng() throws Exception {
        // Turns on Umeng's debug log, which the checks read.
        MobclickAgent.setDebugMode(true);
        reportsResumeAndPauseToUmeng(Robolectric.buildActivity(MainActivity.class));
        reportsResumeAndPauseToUmeng(Robolectric.buildActivity(WebViewActivity.class));
    }
}
