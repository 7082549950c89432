/*
 * Static helpers built on an application Context that init stores and CdlApplication supplies at
 * start. getColor and getDimens depend on it, while the toast and cookie helpers use the context
 * passed to them.
 */
package com.solvador.cdl.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.solvador.cdl.BuildConfig;

public class UIUtils {
    /**
     * Holds the application context, so keeping it in a static field doesn't keep an activity
     * alive.
     */
    private static Context context;

    public static void init(Context context) {
        UIUtils.context = context.getApplicationContext();
    }

    public static int getColor(int colorId) {
        return context.getResources().getColor(colorId);
    }

    /**
     * The dimension in pixels.
     */
    public static int getDimens(int dimenId) {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for any non-zero size.
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static void showToastSimple(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the H5 site the app's channel through the cookie cver.
     */
    public static void setSyncCver(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The value is the build flavor (cver=channel_wdj in the tests). flush writes the cookie
        // to storage so it survives a process restart.
        cookieManager.setCookie(url, "cver=" + BuildConfig.FLAVOR);
        cookieManager.flush();
    }
}
