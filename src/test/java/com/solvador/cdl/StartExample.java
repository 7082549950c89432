/*
 * Starts a local config server serving stubs/server, points MainActivity at it and builds the home
 * activity, then runs the main looper until a log line tagged cdl starts with onSuccess or
 * 上传error. Once the answer has arrived it prints the home screen's entries, the userAgent and
 * h5url the app stored, and the url and share extras of the intent that a click on tv_cdl starts.
 */
package com.solvador.cdl;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;

/**
 * Starts the app under Robolectric, its host here, with the config server stand-in, and prints the
 * home screen and the config that arrived: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        HttpServer server = ConfigServer.start(0, Paths.get("stubs/server"));
        // The port is read back from the running server. configUrl is set before buildActivity so
        // the activity already sees this address in setup().
        MainActivity.configUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> ShadowLog.getLogsForTag("cdl").stream()
                .anyMatch(log -> log.msg.startsWith("onSuccess") || log.msg.startsWith("上传error")));
        server.stop(0);

        // The first child of the content view is taken as the entry list, and each of its children
        // is cast to TextView, so any other kind of child throws ClassCastException.
        ViewGroup entries = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < entries.getChildCount(); i++) {
            System.out.println("home screen: " + ((TextView) entries.getChildAt(i)).getText());
        }
        System.out.println("userAgent: " + MainActivity.userAgent);
        System.out.println("h5url: " + MainActivity.h5url);
        home.findViewById(R.id.tv_cdl).performClick();
        Intent intro = shadowOf(home).getNextStartedActivity();
        System.out.println("intro entry opens " + intro.getStringExtra("url") + ", sharing \""
                + intro.getStringExtra("shareTitle") + "\" " + intro.getStringExtra("shareUrl"));
    }
}
