/*
 * onCreate and onNewIntent both hand the incoming intent to the WeChat API, which calls onResp
 * with the payment answer. onResp turns errCode into text, broadcasts it and closes the activity.
 * onNewIntent also stores the new intent with setIntent, so getIntent stays current when the
 * activity is reused.
 */
package com.solvador.cdl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvador.cdl.Constant;
import com.solvador.cdl.WebViewActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this activity with its payment answer; the answer goes on to WebViewActivity by
 * the broadcast WXPAY_RECEIVER, extra wxresult the error code ("0" is paid).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate with the app id; onNewIntent depends on it already existing.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.getWXAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(WebViewActivity.WXPAY_RECEIVER);
        // PayTest shows errCode 0 reaching the page as PaySuccess(1) and -2 as PaySuccess(0).
        intent.putExtra("wxresult", String.valueOf(resp.errCode));
        // Sent from this app; PayTest checks that the same action sent from another package leaves
        // the page unchanged.
        sendBroadcast(intent);
        finish();
    }
}
