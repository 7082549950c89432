/*
 * Shows a home screen whose four buttons each open WebViewActivity on a page under h5url. At
 * startup it posts a JSON request to the config endpoint on configUrl. A successful reply can
 * replace the static userAgent and h5url, and can supply share details for the first button. Until
 * that reply arrives, or if it fails, the built-in defaults stay in use. The fields are static, so
 * updated values outlive this activity instance. Resume and pause are reported to the analytics
 * agent.
 */
package com.solvador.cdl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solvador.cdl.utils.LogUtils;
import com.solvador.cdl.utils.StringUtils;
import com.solvador.cdl.utils.UIUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Default user agent, replaced only when the config reply carries a non-empty one.
     */
    public static String userAgent = "hzc-android-cdl";
    public static String h5url = "http://m.carrental.example/";
    public static String configUrl = "https://m.api.carrental.example:12309";

    /**
     * Declared but never assigned or read in this class.
     */
    private ImageView main_spl_image;
    /**
     * Null until a config reply lists at least one share, and only the first listed share is kept.
     */
    private CdlUserAgentResp.SharesEntity sharesEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_main);
        //同步chanel
        UIUtils.setSyncCver(MainActivity.this, h5url);
        // The request is asynchronous, so the buttons wired below can be clicked before h5url or
        // sharesEntity change.
        getUserAgentFromNet();
        //三个按钮
        findViewById(R.id.tv_cdl).setOnClickListener(this);
        findViewById(R.id.tv_fanyi).setOnClickListener(this);
        findViewById(R.id.tv_zijia).setOnClickListener(this);
        //个人中心
        findViewById(R.id.tv_geren).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch builds its URL from h5url at click time, so a base address set by the config
        // reply applies to all later clicks.
        if (v.getId() == R.id.tv_cdl) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", h5url + "/VAP/Cdl/intro");
            intent.putExtra("isshare", true);
            // Without a share entity the page still opens with isshare true, but no share extras
            // are passed.
            if (sharesEntity != null) {
                intent.putExtra("shareTitle", sharesEntity.getTitle());
                intent.putExtra("shareContent", sharesEntity.getDesc());
                intent.putExtra("shareImgUrl", sharesEntity.getImgurl());
                intent.putExtra("shareUrl", sharesEntity.getLink());
            }
            startActivity(intent);
        } else if (v.getId() == R.id.tv_fanyi) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", h5url + "/Translate");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_zijia) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", h5url + "/help/appDownload");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_geren) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", h5url + "/Account/UserCentral");
            startActivity(intent);
        }
    }

    public void getUserAgentFromNet() {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("Content-Type", "application/json");
        // Fixed body naming the platform and app, with no user data in it.
        String body =  "{\"header\":{\"plat\":\"Android\",\"appname\":\"cdl\"}}";
        try {
            // If utf-8 were unsupported, the entity would stay unset and the request would still
            // be sent without this body.
            requestParams.setBodyEntity(new StringEntity(body, "utf-8"));
            LogUtils.i("body-->" + body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                configUrl + "/api-mobile/v1/matrix/config", requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("onSuccess-->" + responseInfo.result);
                        CdlUserAgentResp cdlUserAgentResp;
                        try {
                            // Malformed JSON returns early and leaves every default untouched.
                            cdlUserAgentResp = JSON.parseObject(responseInfo.result, CdlUserAgentResp.class);
                        } catch (JSONException e) {
                            LogUtils.i("config error-->" + e.getMessage());
                            return;
                        }
                        // Guards against a null parse result, which leaves the defaults in place.
                        if (cdlUserAgentResp == null) {
                            return;
                        }
                        if (!StringUtils.isEmpty(cdlUserAgentResp.getUseragent())) {
                            userAgent = cdlUserAgentResp.getUseragent();
                        }
                        // Checking for an empty list avoids an IndexOutOfBoundsException from
                        // get(0).
                        if (cdlUserAgentResp.getShares() != null && !cdlUserAgentResp.getShares().isEmpty()) {
                            sharesEntity = cdlUserAgentResp.getShares().get(0);
                        }
                        // A new base address is re-synced with setSyncCver, the same call onCreate
                        // makes with the default.
                        if (!StringUtils.isEmpty(cdlUserAgentResp.getH5url())) {
                            h5url = cdlUserAgentResp.getH5url();
                            UIUtils.setSyncCver(MainActivity.this, h5url);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure is only logged, and the default user agent and base address stay
                        // in use.
                        LogUtils.i("上传error-->" + error.getExceptionCode() + ":" + msg);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can track each visible
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
