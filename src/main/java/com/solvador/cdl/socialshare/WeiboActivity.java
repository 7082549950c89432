/*
 * Short-lived activity that sends one pending Weibo share request and reports the result. It takes
 * the request that ShareThirdMarketGroup stored statically, sends it through the Weibo SDK when
 * the client supports the API, and clears the static slot. The client's reply arrives through
 * onNewIntent, which passes it on to onResponse to notify the shared listener and finish.
 */
package com.solvador.cdl.socialshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solvador.cdl.Constant;
import com.solvador.cdl.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboShareException;

public class WeiboActivity extends Activity implements IWeiboHandler.Response {
	private IWeiboShareAPI mWeiboShareAPI;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo);
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, Constant.getWeiboAppKey());
		try {
			mWeiboShareAPI.registerApp();

			if (mWeiboShareAPI.checkEnvironment(true)) {
				if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
					mWeiboShareAPI.sendRequest(ShareThirdMarketGroup.weiboRequest);
					// Clearing the slot keeps a later launch from resending the same request.
					ShareThirdMarketGroup.weiboRequest = null;
				} else {
					Toast.makeText(this, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (WeiboShareException e) {
			if (e != null && e.getMessage() != null) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// An SDK exception during registration or sending closes the activity, after showing
			// the exception's message if it has one.
			finish();
		}
	}

	@Override
	public void onResponse(BaseResponse baseresp) {
		// 0: success, 1: cancelled, 2: failed
		switch (baseresp.errCode) {
			case 0:
				if(ShareThirdMarketGroup.shareListener!=null){
					ShareThirdMarketGroup.shareListener.onComplete();
				}
				break;
			case 1:
				if(ShareThirdMarketGroup.shareListener!=null){
					ShareThirdMarketGroup.shareListener.onCancel();
				}

				break;
			case 2:
				if(ShareThirdMarketGroup.shareListener!=null){
					ShareThirdMarketGroup.shareListener.onError();
				}
				break;
			default:
				break;
		}
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The SDK parses the returned intent and calls onResponse on this activity.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	public void onClick(View v) {
		finish();
	}
}
