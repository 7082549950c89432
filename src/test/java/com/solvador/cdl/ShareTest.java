/*
 * Tests of the share flow. The page's socialShare call or the toolbar button opens a dialog with
 * QQ and Weibo entries, and a tap starts QQShareActivity or WeiboActivity. Those activities launch
 * the installed app, and the outcome returns to the page as javascript:shareSuccess(1) or
 * shareSuccess(0) with a toast. An app counts as installed once a package with its name is added
 * to Robolectric's package manager.
 */
package com.solvador.cdl;

import static com.solvador.cdl.WebViewActivityTest.androidCall;
import static com.solvador.cdl.WebViewActivityTest.open;
import static com.solvador.cdl.WebViewActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.solvador.cdl.socialshare.QQShareActivity;
import com.solvador.cdl.socialshare.ShareThirdMarketGroup;
import com.solvador.cdl.socialshare.WeiboActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The page asks to share on one channel; the dialog shows that channel alone and its tap starts it. */
    private static Intent pageShares(WebViewActivity activity, String type, int entry) {
        // The JSON carries the H5ShareBean fields, with type naming the one channel to show.
        androidCall(activity).socialShare("{\"linkurl\":\"https://m.carrental.example/VAP/Cdl/intro\",\"title\":\"驾照\","
                + "\"content\":\"出境自驾\",\"imgurl\":\"https://m.carrental.example/a.png\",\"type\":\"" + type + "\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The entry that wasn't asked for must be hidden.
        int other = entry == R.id.tv_share_qq ? R.id.tv_share_weibo : R.id.tv_share_qq;
        assertEquals(View.GONE, dialog.findViewById(other).getVisibility());
        dialog.findViewById(entry).performClick();
        // Returns the intent the tap started and takes it off the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void qqShareOutcomeReachesDialogAndPage() {
        install("com.tencent.mobileqq");
        WebViewActivity activity = open("https://m.carrental.example/share");
        Intent share = pageShares(activity, "qq", R.id.tv_share_qq);
        assertEquals(QQShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("https://m.carrental.example/VAP/Cdl/intro", share.getStringExtra("shareUrl"));
        assertEquals("https://m.carrental.example/a.png", share.getStringExtra("shareImage"));

        // Started with the panel's intent, the QQ share screen launches QQ for a result.
        QQShareActivity qq = Robolectric.buildActivity(QQShareActivity.class, share).setup().get();
        Intent toQQ = shadowOf(qq).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", toQQ.getPackage());
        assertEquals("驾照", toQQ.getStringExtra("title"));
        assertEquals("出境自驾", toQQ.getStringExtra("summary"));
        // QQ answers errCode 0: the page hears success, the dialog closes and the share screen
        // finishes.
        shadowOf(qq).receiveResult(toQQ, Activity.RESULT_OK, new Intent().putExtra("errCode", 0));
        assertEquals("javascript:shareSuccess(1)", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(qq.isFinishing());
    }

    @Test
    public void qqShareFailsWithoutQQ() {
        // With QQ not installed, the share screen fails at once, tells the page 0, closes the
        // dialog and finishes.
        WebViewActivity activity = open("https://m.carrental.example/share");
        Intent share = pageShares(activity, "qq", R.id.tv_share_qq);
        QQShareActivity qq = Robolectric.buildActivity(QQShareActivity.class, share).setup().get();
        assertEquals("javascript:shareSuccess(0)", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("QQ未安装或不能正常启动", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(qq.isFinishing());
    }

    @Test
    public void weiboShareOutcomeReachesThePage() {
        install("com.sina.weibo");
        WebViewActivity activity = open("https://m.carrental.example/share");
        Intent share = pageShares(activity, "weibo", R.id.tv_share_weibo);
        assertEquals(WeiboActivity.class.getName(), share.getComponent().getClassName());

        ActivityController<WeiboActivity> weibo = Robolectric.buildActivity(WeiboActivity.class, share).setup();
        // Weibo is started directly, with title, content and link sent as one space-joined text.
        Intent toWeibo = shadowOf(weibo.get()).getNextStartedActivity();
        assertEquals("com.sina.weibo", toWeibo.getPackage());
        assertEquals("驾照 出境自驾 https://m.carrental.example/VAP/Cdl/intro", toWeibo.getStringExtra("text"));
        // By now WeiboActivity has used and cleared the static request.
        assertNull(ShareThirdMarketGroup.weiboRequest);
        // Weibo's answer comes back as a new intent; errCode 1 is reported as a cancel, so the
        // page gets 0.
        weibo.newIntent(new Intent().putExtra("errCode", 1));
        assertEquals("javascript:shareSuccess(0)", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.get().isFinishing());
    }

    @Test
    public void toolbarShareOffersBothChannelsWithTheConfiguredFields() {
        // Toolbar sharing comes from intent extras: isshare shows the button, and shareTitle and
        // shareUrl fill in the share.
        WebViewActivity activity = open(new Intent().putExtra("url", "https://m.carrental.example/VAP/Cdl/intro")
                .putExtra("isshare", true).putExtra("shareTitle", "国际驾照").putExtra("shareUrl", "https://m.carrental.example/s"));
        View shareButton = activity.findViewById(R.id.webview_topbar_share_imbtn);
        assertEquals(View.VISIBLE, shareButton.getVisibility());
        shareButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The page gave no type, so both channels are shown.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_share_weibo).getVisibility());
        dialog.findViewById(R.id.tv_share_qq).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The QQ intent carries the configured title and link.
        assertEquals("国际驾照", share.getStringExtra("title"));
        assertEquals("https://m.carrental.example/s", share.getStringExtra("shareUrl"));
    }
}
