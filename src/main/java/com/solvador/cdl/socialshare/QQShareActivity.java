/*
 * Invisible activity that performs a single QQ share through the Tencent SDK and then closes.
 * onCreate reads the share fields from intent extras and covers the screen with a transparent
 * layout that closes the activity when tapped. It then starts the share at once. The SDK's result,
 * whether delivered directly or through onActivityResult, goes to qqShareListener, which notifies
 * the static listener held by ShareThirdMarketGroup and finishes.
 */
package com.solvador.cdl.socialshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.solvador.cdl.Constant;
import com.solvador.cdl.R;
import com.solvador.cdl.utils.StringUtils;
import com.solvador.cdl.utils.UIUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareActivity extends FragmentActivity {
	private LinearLayout linearLayout;
	private String shareUrl;
	private String title;
	private String content;
	private String shareImage;
	private Tencent mTencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initView();
		// initData uses the extras read in init, so this order must hold.
		initData();
	}
    protected void init(){
		linearLayout = new LinearLayout(this);
    	linearLayout.setBackgroundColor(UIUtils.getColor(R.color.transparent));
		setContentView(linearLayout);

		shareUrl = getIntent().getStringExtra("shareUrl");
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		shareImage = getIntent().getStringExtra("shareImage");
    }
    protected void initView(){
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    protected void initData(){
		if(mTencent == null){
			// Created once per activity instance and reused if initData runs again.
			mTencent = Tencent.createInstance(Constant.getQQAppId(),this);
		}
		// default image-and-text share to QQ
		int shareType = 1;
		final Bundle params = new Bundle();
		int mExtarFlag = 0x00;
		// clear the Qzone auto-open flag
		mExtarFlag &= ~1;
		params.putString("title", title);
		params.putString("targetUrl", shareUrl);
		params.putString("summary", content);
		// The image key is left out entirely when no image URL was supplied.
		if(!StringUtils.isEmpty(shareImage)){
			params.putString("imageUrl", shareImage);
		}
		params.putString("appName",  getResources().getString(R.string.app_name));
		params.putInt("req_type", shareType);
		params.putInt("cflag", mExtarFlag);

		mTencent.shareToQQ(this, params, qqShareListener);
    }

	/**
	 * Assigned at construction, so it already exists when initData passes it to shareToQQ. Each
	 * callback tolerates a missing shared listener and ends the activity; only the error path
	 * shows a toast.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			if(ShareThirdMarketGroup.shareListener!=null){
				ShareThirdMarketGroup.shareListener.onCancel();
			}
			finish();
		}
		@Override
		public void onError(UiError e) {
			if(ShareThirdMarketGroup.shareListener!=null){
				ShareThirdMarketGroup.shareListener.onError();
			}
			UIUtils.showToastSimple(QQShareActivity.this,"QQ未安装或不能正常启动");
			finish();
		}
		@Override
		public void onComplete(Object response) {
			if(ShareThirdMarketGroup.shareListener!=null){
				ShareThirdMarketGroup.shareListener.onComplete();
			}
			finish();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// request code used by the Tencent SDK for API calls
		if (requestCode == 10103) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
		}
	}
}
