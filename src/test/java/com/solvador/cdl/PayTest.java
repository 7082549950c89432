/*
 * Tests of the pay bridge. The page calls AndroidCall.mobilePay with a JSON order whose payType
 * selects Alipay ("1") or WeChat ("2"). The outcome comes back as javascript:PaySuccess(1) or
 * PaySuccess(0) loaded into the WebView, along with a toast. Alipay answers are injected as
 * messages to WebViewActivity.mHandler, and WeChat answers arrive through WXPayEntryActivity's
 * broadcast. The open, androidCall and webView helpers come from WebViewActivityTest.
 */
package com.solvador.cdl;

import static com.solvador.cdl.WebViewActivityTest.androidCall;
import static com.solvador.cdl.WebViewActivityTest.open;
import static com.solvador.cdl.WebViewActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;

import com.solvador.cdl.alipay.PayResult;
import com.solvador.cdl.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A WeChat order whose url field is itself a JSON string, escaped inside the outer JSON,
     * holding partnerid, prepayid, noncestr, timestamp, package and sign.
     */
    private static final String WX_ORDER = "{\"payType\":\"2\",\"url\":\"{\\\"partnerid\\\":\\\"p1\\\",\\\"prepayid\\\":\\\"wx1\\\","
            + "\\\"noncestr\\\":\\\"n1\\\",\\\"timestamp\\\":\\\"1\\\",\\\"package\\\":\\\"Sign=WXPay\\\",\\\"sign\\\":\\\"s1\\\"}\"}";

    private static String lastPageCall(WebViewActivity activity) {
        // The last URL loaded into the WebView, which is how the page receives calls.
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    private static void alipayAnswers(WebViewActivity activity, String answer) {
        // Message what = 1 with the raw answer as obj; idling the main looper handles it before
        // this returns.
        Message msg = Message.obtain(activity.mHandler, 1, answer);
        activity.mHandler.sendMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payResultReadsStatusAndResult() {
        // The result value contains its own braces and semicolons, yet the lazy match still ends
        // at the }; before memo.
        PayResult answer = new PayResult("resultStatus={6001};result={partner=\"2088\";sign={x}};memo={用户取消}");
        assertEquals("6001", answer.getResultStatus());
        assertEquals("partner=\"2088\";sign={x}", answer.getResult());
    }

    @Test
    public void emptyOrderToasts() {
        WebViewActivity activity = open("https://m.carrental.example/pay");
        androidCall(activity).mobilePay("");
        // An empty order only shows a toast; the page's last load is still the page itself, so no
        // PaySuccess call was made.
        assertEquals("orderInfo为空", ShadowToast.getTextOfLatestToast());
        assertEquals("https://m.carrental.example/pay", lastPageCall(activity));
    }

    @Test
    public void alipayAnswerTellsThePage() throws Exception {
        WebViewActivity activity = open("https://m.carrental.example/pay");
        androidCall(activity).mobilePay("{\"payType\":\"1\",\"url\":\"partner=2088&out_trade_no=1\"}");
        // The first real pay attempt fails here, so the page gets PaySuccess(0) and a failure
        // toast before any injected answer.
        Wait.until(() -> "javascript:PaySuccess(0)".equals(lastPageCall(activity)));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Status 9000 counts as paid.
        alipayAnswers(activity, "resultStatus={9000};result={};memo={}");
        assertEquals("javascript:PaySuccess(1)", lastPageCall(activity));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Status 8000 gives a different toast and no new page call, so the last call stays
        // PaySuccess(1).
        alipayAnswers(activity, "resultStatus={8000};result={};memo={}");
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:PaySuccess(1)", lastPageCall(activity));
    }

    @Test
    public void wechatPayFailsWithoutWechat() {
        WebViewActivity activity = open("https://m.carrental.example/pay");
        androidCall(activity).mobilePay(WX_ORDER);
        // With WeChat not installed, no activity starts and the page hears of the failure at once.
        assertEquals("javascript:PaySuccess(0)", lastPageCall(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wechatAnswerReachesThePage() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes WeChat appear to be present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        WebViewActivity activity = open("https://m.carrental.example/pay");
        androidCall(activity).mobilePay(WX_ORDER);
        // The request goes to WeChat's package, carrying the prepayid and the package value from
        // the order.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getPackage());
        assertEquals("wx1", request.getStringExtra("prepayId"));
        assertEquals("Sign=WXPay", request.getStringExtra("packageValue"));

        // errCode 0 from WeChat reaches the page as PaySuccess(1), and -2 as PaySuccess(0).
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", 0)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:PaySuccess(1)", lastPageCall(activity));
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", -2)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:PaySuccess(0)", lastPageCall(activity));
        // another app's "paid" is not heard
        RuntimeEnvironment.getApplication().createPackageContext("com.tencent.mm", 0)
                .sendBroadcast(new Intent(WebViewActivity.WXPAY_RECEIVER).putExtra("wxresult", "0"));
        // The broadcast from the other package's context is not heard, so the page keeps
        // PaySuccess(0).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:PaySuccess(0)", lastPageCall(activity));
    }
}
