/*
 * Opens WebViewActivity under Robolectric with a url extra and drives its WebView through the
 * clients recorded by the shadow. The tests cover loading, title and progress display, the offline
 * panel, back handling, file upload and the market link. No real page runs, so the tests call
 * callbacks such as onReceivedTitle, onProgressChanged and onShowFileChooser by hand on the
 * clients the activity installed. open, webView and androidCall are also used by
 * TakePhoteActivityTest; androidCall returns the object registered as the JavaScript interface
 * AndroidCall, so the tests can call the bridge methods a page would call.
 */
package com.solvador.cdl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Only the url extra is set; it names the page the activity loads.
     */
    static WebViewActivity open(String url) {
        return open(new Intent().putExtra("url", url));
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.wv_content);
    }

    static WebViewActivity.JSNativeMethod androidCall(WebViewActivity activity) {
        // If nothing is registered under AndroidCall, the shadow returns null and the callers'
        // method calls throw NullPointerException.
        return (WebViewActivity.JSNativeMethod) shadowOf(webView(activity)).getJavascriptInterface("AndroidCall");
    }

    private static void pageTitle(WebViewActivity activity, String title) {
        // Plays the page announcing its title; the back-handling tests depend on the activity
        // reacting to this callback.
        shadowOf(webView(activity)).getWebChromeClient().onReceivedTitle(webView(activity), title);
    }

    @Test
    public void webScreenLoadsShowsTitleProgressErrorPanelAndBackArrow() {
        WebViewActivity activity = open("https://m.carrental.example/Translate");
        WebView webView = webView(activity);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals("https://m.carrental.example/Translate", shadowWebView.getLastLoadedUrl());
        // The page must be sent the same user agent that MainActivity holds, the value
        // StartExample prints once the config has arrived.
        assertEquals(MainActivity.userAgent, webView.getSettings().getUserAgentString());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        pageTitle(activity, "驾照翻译");
        assertEquals("驾照翻译", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        ProgressBar progress = activity.findViewById(R.id.pb_webview_download);
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, progress.getProgress());
        shadowWebView.getWebViewClient().onPageFinished(webView, "https://m.carrental.example/Translate");
        assertEquals(View.GONE, progress.getVisibility());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The test expects the error to swap the WebView
        // for the ll_no_net panel, and a tap on the panel to hide it and reload exactly once.
        shadowWebView.getWebViewClient().onReceivedError(webView, -2, "offline", "https://m.carrental.example/Translate");
        View noNet = activity.findViewById(R.id.ll_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        noNet.performClick();
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals(1, shadowWebView.getReloadInvocations());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton that Toolbar creates itself, so it is found by
        // type among the toolbar's children; clicking it must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksOnThePaymentPage() {
        WebViewActivity activity = open("https://m.carrental.example/pay");
        // canGoBack is true, yet back on the page titled 支付方式 shows the confirm dialog instead of
        // going back. Its ok button (继续支付) only closes the dialog, and its cancel button (稍后再付)
        // finishes the activity.
        shadowOf(webView(activity)).setCanGoBack(true);
        pageTitle(activity, "支付方式");
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未完成订单支付,\n确认退出吗", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals("继续支付", ((TextView) dialog.findViewById(R.id.tv_dialog_ok)).getText().toString());
        dialog.findViewById(R.id.rl_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("稍后再付", ((TextView) dialog.findViewById(R.id.tv_dialog_cancel)).getText().toString());
        dialog.findViewById(R.id.rl_dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInThePageElseFinishesOnTitledPages() {
        WebViewActivity activity = open("https://m.carrental.example/list");
        // With no history and no title received, back finishes the activity at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = open("https://m.carrental.example/list");
        shadowOf(webView(activity)).setCanGoBack(true);
        pageTitle(activity, "订单列表");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // After 订单列表, back went back in the page. Once the title 用户中心 arrives, back finishes even
        // though canGoBack is still true.
        pageTitle(activity, "用户中心");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static Uri[] upload(WebViewActivity activity, File file) {
        // The lambda can capture only effectively final locals, so a one-slot array holds the
        // Uri[] the page would receive; it stays null if the activity never calls back.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> received[0] = uris;
        // With null chooser params, the activity has to build its own ACTION_CHOOSER intent. That
        // intent is then answered with the picked file's Uri.
        shadowOf(webView(activity)).getWebChromeClient().onShowFileChooser(webView(activity), callback, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return received[0];
    }

    @Test
    public void uploadGivesThePickedImageUpTo2MB() throws Exception {
        WebViewActivity activity = open("https://m.carrental.example/upload");
        File small = File.createTempFile("small", ".jpg");
        File large = File.createTempFile("large", ".jpg");
        try (RandomAccessFile file = new RandomAccessFile(large, "rw")) {
            // 2 * 1024 * 1024 + 1 = 2097153 bytes, one byte over 2 MB, while the small file stays
            // empty. The small pick must come back as it is, and the large one as an empty array
            // plus a toast.
            file.setLength(2 * 1024 * 1024 + 1);
        }
        assertArrayEquals(new Uri[]{Uri.fromFile(small)}, upload(activity, small));
        assertArrayEquals(new Uri[0], upload(activity, large));
        assertEquals("上传的图片不能大于2M", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appMarketLinkOpensTheMarket() {
        WebViewActivity activity = open("https://m.carrental.example/help/appDownload");
        androidCall(activity).downAppInMarket("com.example.app");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app", market.getDataString());
    }
}
