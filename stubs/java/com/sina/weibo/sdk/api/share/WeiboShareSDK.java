/*
 * Stand-in for the Weibo SDK (not rebuilt). Weibo counts as installed when the package
 * com.sina.weibo is; a post goes to it by an intent, and it answers by starting the calling
 * activity again with the extra errCode.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.exception.WeiboShareException;

public class WeiboShareSDK {
    private static final String WEIBO = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(final Activity activity, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return isWeiboAppSupportAPI();
            }

            @Override
            public boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException {
                // showDownloadDialog is ignored in this stub, so a missing Weibo app only throws,
                // whereas the real SDK can offer a download prompt when it is true.
                if (!isWeiboAppSupportAPI()) {
                    throw new WeiboShareException("微博客户端未安装");
                }
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                try {
                    activity.getPackageManager().getPackageInfo(WEIBO, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(SendMessageToWeiboRequest request) {
                Intent intent = new Intent(WEIBO + ".action.SHARE").setPackage(WEIBO)
                        .putExtra("appKey", appKey).putExtra("text", request.text).putExtra("imageUrl", request.imageUrl)
                        .putExtra("callerPackage", activity.getPackageName())
                        .putExtra("callerActivity", activity.getClass().getName());
                activity.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || !intent.hasExtra("errCode")) {
                    return false;
                }
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.errCode = intent.getIntExtra("errCode", 2);
                response.onResponse(baseResponse);
                return true;
            }
        };
    }
}
