/*
 * Stand-in for Alipay's SDK, a billing service that is not rebuilt here: every payment answers
 * unpaid (4000, the order was not paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};result={};memo={Alipay is not available here}";
    }
}
