/*
 * Stand-in for the QQ SDK (not rebuilt). QQ counts as installed when the package
 * com.tencent.mobileqq is; a share goes to it by an intent started for the request code 10103,
 * and its answer comes back as that activity result: RESULT_CANCELED is a cancel, else the
 * extra errCode (0 for success).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private static final String QQ = "com.tencent.mobileqq";
    private static final int REQUEST_SHARE = 10103;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed"));
            return;
        }
        Intent intent = new Intent(QQ + ".action.SHARE").setPackage(QQ).putExtras(params).putExtra("appId", appId);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data == null || data.getIntExtra("errCode", -1) != 0) {
            listener.onError(new UiError(data == null ? -1 : data.getIntExtra("errCode", -1), "QQ share failed"));
        } else {
            listener.onComplete(data.getExtras());
        }
        return true;
    }
}
