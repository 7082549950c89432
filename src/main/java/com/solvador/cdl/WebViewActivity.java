/*
 * Hosts a web page whose address comes from the "url" intent extra, and bridges that page to
 * native features. Page scripts call the methods exposed as "AndroidCall" to start an Alipay or
 * WeChat payment, open a share dialog, take a photo or open a market listing. Native code reports
 * back by loading javascript: URLs such as PaySuccess, shareSuccess, getPhoto and setAppToken.
 * onCreate reads the extras, builds the toolbar, registers the WeChat result receiver and then
 * calls initDate, which configures and loads the WebView. Both payment paths end in paySuccess or
 * payFalure: Alipay through mHandler and WeChat through the broadcast receiver. The current page
 * title in wvTitle decides whether the share button is visible and what Back does.
 */
package com.solvador.cdl;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.solvador.cdl.alipay.PayResult;
import com.solvador.cdl.dialogs.DialogPublic;
import com.solvador.cdl.dialogs.DialogShare;
import com.solvador.cdl.socialshare.ShareThirdMarketGroup;
import com.solvador.cdl.utils.FileUtils;
import com.solvador.cdl.utils.LogUtils;
import com.solvador.cdl.utils.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Starts empty rather than null, so the contentEquals checks in onBackPressed can run before
     * any title arrives. It is overwritten by onProgressChanged and onReceivedTitle.
     */
    protected String wvTitle = "";
    protected String url;
    protected int carlistFlag = 0;
    private WebView wv_content;
    private ProgressBar pb_webview_download;
    /**
     * Callback for the older WebView upload path, set by openFileChooser. It is answered once in
     * onActivityResult and then reset to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Array callback for the onShowFileChooser path. It is answered and cleared in
     * onActivityResult like mUploadMessage; the two are checked independently there.
     */
    private ValueCallback<Uri[]> mUploadMessages;
    /**
     * Request codes that let onActivityResult tell a gallery pick from a TakePhoteActivity result.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int CAMERA_RESULT_CODE = 2;
    /**
     * Extra key under which TakePhoteActivity's result intent carries the photo URL that is passed
     * to getPhoto.
     */
    public static final String CDLIMGURL = "cdlImgUrl";
    /**
     * Action of the WeChat payment result broadcast. onCreate registers for it with
     * WXPAY_PERMISSION, so only senders holding that permission reach the receiver.
     */
    public static final String WXPAY_RECEIVER = "com.solvador.app.XWPAYCALLBACK";
    public static final String WXPAY_PERMISSION = "com.solvador.cdl.permission.XWPAYCALLBACK";
    /**
     * Collects the accepted picks for the onShowFileChooser path. Only the last entry is handed to
     * the page, and the list is cleared afterwards.
     */
    private List<Uri> uriList = new ArrayList<Uri>();
    private Toolbar toolbar;
    private TextView title_tv;
    private ImageView webview_topbar_share_imbtn;
    /**
     * Read from the "isshare" extra. When false, the share button stays INVISIBLE whatever the
     * title.
     */
    private boolean isshare;
    // 错误页
    private LinearLayout ll_no_net;

    /**
     * Parses the page's JSON into H5ShareBean and fills a DialogShare with link, title, text,
     * image and type. The listener reports the outcome to the page: shareSuccess(1) on completion
     * and shareSuccess(0) on cancel or error. onStart reports nothing.
     */
    private void share(String parmas) {
        H5ShareBean shareBean = JSON.parseObject(parmas, H5ShareBean.class);
        final DialogShare dialogShare = new DialogShare(this);
        dialogShare.setCanceledOnTouchOutside(true);
        dialogShare.setShareUrl(shareBean.getLinkurl());
        dialogShare.setTitle(shareBean.getTitle());
        dialogShare.setContent(shareBean.getContent());
        dialogShare.setShareImageUrl(shareBean.getImgurl());
        dialogShare.setShareType(shareBean.getType());
        dialogShare.setShareStutesListener(new ShareThirdMarketGroup.OnShareListener() {
            @Override
            public void onStart(String message) {

            }

            @Override
            public void onCancel() {
                wv_content.loadUrl("javascript:shareSuccess(0)");
            }

            @Override
            public void onError() {
                wv_content.loadUrl("javascript:shareSuccess(0)");
            }

            @Override
            public void onComplete() {
                wv_content.loadUrl("javascript:shareSuccess(1)");
            }
        });
        dialogShare.show();
    }

    /**
     * Share data from the intent extras, used only by the toolbar share button. Page-driven
     * sharing goes through share() instead.
     */
    private String shareTitle;
    private String shareUrl;
    private String shareContent;
    private String shareImgUrl;

    /**
     * Steps run in dependency order: title_tv must be found before setTitle(wvTitle), and
     * wv_content and the progress and error views must exist before initDate configures and loads
     * the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        shareImgUrl = getIntent().getStringExtra("shareImgUrl");
        shareUrl = getIntent().getStringExtra("shareUrl");
        isshare = getIntent().getBooleanExtra("isshare", false);
        url = getIntent().getStringExtra("url");
        LogUtils.i("传入的url==>" + url);
        //设置标题栏
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        title_tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        webview_topbar_share_imbtn = (ImageView) toolbar.findViewById(R.id.webview_topbar_share_imbtn);
        // The button is shown here, but the title callbacks in initDate switch it to INVISIBLE
        // unless the loaded title matches the fixed share title.
        if (isshare) {
            webview_topbar_share_imbtn.setVisibility(View.VISIBLE);
            webview_topbar_share_imbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogShare dialogShare = new DialogShare(WebViewActivity.this);
                    dialogShare.setCanceledOnTouchOutside(true);
                    dialogShare.setShareUrl(shareUrl);
                    dialogShare.setTitle(shareTitle);
                    dialogShare.setContent(shareContent);
                    dialogShare.setShareImageUrl(shareImgUrl);
                    dialogShare.show();
                }
            });
        }
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.this.onBackPressed();
            }
        });
        setTitle(wvTitle);
        // A "wxresult" of "0" counts as payment success, and any other value as failure. Both
        // outcomes are reported to the page.
        wxPayCallbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String wxresult = intent.getStringExtra("wxresult");
                LogUtils.d("wxresult:==>>>" + wxresult);
                if (wxresult.contentEquals("0")) {//付款成功
                    paySuccess();
                } else {
                    payFalure();
                }
            }
        };
        intentFilter = new IntentFilter(WXPAY_RECEIVER);
        // Registered on every creation and unregistered in onDestroy, so the two calls stay
        // paired.
        registerReceiver(wxPayCallbackReceiver, intentFilter, WXPAY_PERMISSION, null);
        wv_content = (WebView) findViewById(R.id.wv_content);
        pb_webview_download = (ProgressBar) findViewById(R.id.pb_webview_download);
        pb_webview_download.setMax(100);
        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        // Tapping the error layout hides it and reloads the page. onPageStarted then makes the
        // WebView visible again.
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_no_net.setVisibility(View.GONE);
                wv_content.reload();
            }
        });


        initDate();
    }

    /**
     * Must run after wv_content is assigned. The bridge is added before loadUrl so that the first
     * page can already call AndroidCall.
     */
    private void initDate() {
        addJsMethod();
        LogUtils.i("userAgent-->" + MainActivity.userAgent);
        // Uses the user agent string held statically by MainActivity, presumably so the server
        // sees the same agent across screens.
        wv_content.getSettings().setUserAgentString(MainActivity.userAgent);

        wv_content.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存模式
        wv_content.getSettings().setUseWideViewPort(true);
        wv_content.getSettings().setLoadWithOverviewMode(true);

        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        // 1024*1024*8 = 8,388,608 bytes, an 8 MB application cache stored under the app's cache
        // directory.
        wv_content.getSettings().setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        wv_content.getSettings().setAppCachePath(appCachePath);
        wv_content.getSettings().setAppCacheEnabled(true);


        // 设置文件访问
        wv_content.getSettings().setAllowFileAccess(true);
        wv_content.getSettings().setDatabaseEnabled(true);

        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Re-shows the WebView after onReceivedError hid it, for example on a reload from
                // the error layout.
                wv_content.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_webview_download.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                wv_content.setVisibility(View.GONE);
                ll_no_net.setVisibility(View.VISIBLE);
                LogUtils.e(errorCode + "  " + description + "  " + failingUrl);
            }
        });
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, matching setMax(100) on the bar.
                pb_webview_download.setProgress(newProgress);
                // Titles containing '/' are skipped, so a URL-like placeholder such as "host/path"
                // seen during loading does not replace the real title. Empty titles are skipped as
                // well.
                if (!StringUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("/")) {
                    wvTitle = view.getTitle();
                    setTitle(wvTitle);
                    // The share button is visible only when isshare is set and the title equals
                    // the fixed share title. INVISIBLE, unlike GONE, keeps its space in the
                    // toolbar.
                    if (isshare && wvTitle.contentEquals("驾照全球通-惠租车")) {
                        webview_topbar_share_imbtn.setVisibility(View.VISIBLE);
                    } else {
                        webview_topbar_share_imbtn.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                wvTitle = title;
                setTitle(title);
                if (isshare && wvTitle.contentEquals("驾照全球通-惠租车")) {
                    webview_topbar_share_imbtn.setVisibility(View.VISIBLE);
                } else {
                    webview_topbar_share_imbtn.setVisibility(View.INVISIBLE);
                }
            }


            //上传图片
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // While an earlier request is still pending, this returns without opening a
                // chooser.
                if (mUploadMessage != null) return;

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            //Android5.0之后调用图库
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A callback that is already pending is kept, and the new one is not stored.
                // Returning true tells the WebView that the app will deliver the result through a
                // callback.
                if (mUploadMessages != null) {
                } else {
                    mUploadMessages = filePathCallback;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
                return true;
            }
        });
        if (!StringUtils.isEmpty(url)) {
            wv_content.loadUrl(url);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            Uri result = null;
            if (mUploadMessage != null) {
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
            Uri result2 = null;
            if (mUploadMessages != null) {
                if (intent != null && resultCode == RESULT_OK) {
                    result2 = intent.getData();
                }

                //5.0及以上上传图片
                if (result2 != null) {
                    // Resolves the content Uri to a file path so its size can be checked. The
                    // limit is 2*1024*1024 = 2,097,152 bytes, so a 3 MB image shows the toast, is
                    // not added, and the page receives an empty array.
                    String path = FileUtils.getImageAbsolutePath(this, result2);
                    File file = new File(path);
                    LogUtils.d("file.length()" + file.length());
                    if (file.length() > 2 * 1024 * 1024) {
                        Toast.makeText(WebViewActivity.this, "上传的图片不能大于2M", Toast.LENGTH_LONG).show();
                    } else {
                        uriList.add(result2);
                    }
                }
                if (uriList.isEmpty()) {
                    Uri[] uriArr = {};
                    mUploadMessages.onReceiveValue(uriArr);// 一定要调用这个方法要不然就没有图片上传
                } else {
                    // Only the most recent accepted Uri is sent, so the page receives at most one
                    // file per pick.
                    Uri[] uriArr = {uriList.get(uriList.size() - 1)};
                    mUploadMessages.onReceiveValue(uriArr);// 一定要调用这个方法要不然就没有图片上传
                    uriList.clear();
                }
                // Cleared so that the next onShowFileChooser call stores its callback.
                mUploadMessages = null;
            }
        } else if (requestCode == CAMERA_RESULT_CODE) {
            // The photo URL is spliced into a getPhoto('...') call. When the result is cancelled
            // or lacks the extra, the value stays null and the page is not called.
            String WebViewImgUrl = null;
            if (intent != null && resultCode == RESULT_OK) {
                WebViewImgUrl = intent.getStringExtra(CDLIMGURL);
            }
            LogUtils.i("WebViewImgUrl-->" + WebViewImgUrl);
            if (WebViewImgUrl != null) {
                wv_content.loadUrl("javascript:getPhoto('" + WebViewImgUrl + "')");
            }


        }

    }


    /**
     * This String overload shadows Activity.setTitle for String arguments. It writes to the
     * toolbar's own TextView, because the toolbar title itself is set empty in onCreate.
     */
    private void setTitle(String wvTitle) {
        title_tv.setText(wvTitle);
    }


    private static final int SDK_PAY_FLAG = 1;
    public static final int SDK_PAY_FLAG_WX = 2;
    /**
     * A message with this code carries a token string in obj, which is handed to the page through
     * setAppToken.
     */
    private static final int SET_TOKEN_FLAG = 998;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw string returned by PayTask.pay into its result and
                    // status parts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    LogUtils.i("resultStatus:==>>>" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(WebViewActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            payFalure();

                        }
                    }
                    break;
                }

                case SET_TOKEN_FLAG: {
                    String token = (String) msg.obj;
                    // The token is inserted as a quoted JavaScript string literal.
                    wv_content.loadUrl("javascript:setAppToken('" + token + "')");
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    private BroadcastReceiver wxPayCallbackReceiver;

    private IntentFilter intentFilter;
    /**
     * Holds the last order parsed by mobilePay.
     */
    private OrderInfo order;

    /**
     * Tells the page PaySuccess(0) and shows a toast. It touches the WebView, so callers reach it
     * on the main thread: through mHandler, the receiver or runOnUiThread.
     */
    public void payFalure() {
        wv_content.loadUrl("javascript:PaySuccess(0)");
        LogUtils.i("payFalure:==>>>" + "javascript:PaySuccess(0)");
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports PaySuccess(1) to the page before the toast. It is called from both the Alipay
     * handler and the WeChat receiver.
     */
    public void paySuccess() {
        wv_content.loadUrl("javascript:PaySuccess(1)");
        LogUtils.i("paySuccess:==>>>" + "javascript:PaySuccess(1)");
        if (order != null) {

        }
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxPayCallbackReceiver);
    }

    protected void addJsMethod() {
        wv_content.addJavascriptInterface(new JSNativeMethod(), "AndroidCall");
    }


    /**
     * The WebView invokes these methods on its own JavaScript bridge thread, not the main thread.
     * That is why mobilePay moves payFalure onto the UI thread.
     */
    final class JSNativeMethod {

        @JavascriptInterface
        public void mobilePay(String orderInfo) {
            if (TextUtils.isEmpty(orderInfo)) {
                Toast.makeText(WebViewActivity.this, "orderInfo为空", Toast.LENGTH_SHORT).show();
            } else {

                LogUtils.i("orderInfo:==>>>" + orderInfo);
                order = JSON.parseObject(orderInfo, OrderInfo.class);
                if (order.getPayType().contentEquals("1")) {//支付宝
                    final String payInfoAlipay = order.getUrl();
                    LogUtils.i("payInfoAlipay:==>>>" + payInfoAlipay);
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread.
                    // Its raw result is posted to mHandler as SDK_PAY_FLAG.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(WebViewActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(payInfoAlipay, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (order.getPayType().contentEquals("2")) {//微信
                    IWXAPI api = WXAPIFactory.createWXAPI(WebViewActivity.this, Constant.getWXAppId());

                    // Renames the "package" key to match WXPayInfo's pkg property, so
                    // {"package":"x"} becomes {"pkg":"x"}. String.replace changes every occurrence
                    // in the text.
                    String payInfoWX = order.getUrl().replace("package", "pkg");
                    LogUtils.i("payInfoWX:==>>>" + payInfoWX);

                    WXPayInfo wxPayInfo = JSON.parseObject(payInfoWX, WXPayInfo.class);

                    PayReq req = new PayReq();
                    req.appId = Constant.getWXAppId();
                    req.partnerId = wxPayInfo.getPartnerid();
                    req.prepayId = wxPayInfo.getPrepayid();
                    req.nonceStr = wxPayInfo.getNoncestr();
                    req.timeStamp = wxPayInfo.getTimestamp();
                    req.packageValue = wxPayInfo.getPkg();
                    req.sign = wxPayInfo.getSign();

                    // After sendReq, the outcome arrives later as the WXPAY_RECEIVER broadcast
                    // handled by the receiver built in onCreate.
                    if (api.isWXAppInstalled()) {
                        api.sendReq(req);
                    } else {
                        Toast.makeText(WebViewActivity.this, "您未安装微信或您的微信版本太低", Toast.LENGTH_SHORT).show();
                        WebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                payFalure();
                            }
                        });

                    }

                }
            }
        }

        @JavascriptInterface
        public void socialShare(String parmas) {
            LogUtils.e(parmas);
            share(parmas);
        }


        @JavascriptInterface
        public void takeCamera() {
            Intent intent = new Intent(WebViewActivity.this, TakePhoteActivity.class);
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }

        @JavascriptInterface
        public void downAppInMarket(String param) {
            LogUtils.e("downAppInMarket"+param);
            Uri uri = Uri.parse("market://details?id=" + param);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (wv_content.canGoBack()) {
            if (wvTitle.contentEquals("驾照全球通-惠租车")) {
                finish();
            } else if (wvTitle.contentEquals("用户中心")) {
                finish();
            } else if (!StringUtils.isEmpty(wvTitle) && wvTitle.equals("支付方式")) {
                final DialogPublic dialogNotice = new DialogPublic(this, "提示", "您还未完成订单支付,\n确认退出吗");
                dialogNotice.show();
                dialogNotice.setOKButtonTitle("继续支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogNotice.dismiss();
                    }
                });
                dialogNotice.setCancelButtonTitle("稍后再付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (wvTitle.contentEquals("订单详情页")) {
                finish();
            } else {
                wv_content.goBack();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired for each visible period of the
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
