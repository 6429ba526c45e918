/*
 * Hosts a MyWebView2 page and bridges it to native code. onCreate and onNewIntent pick the start
 * URL from the intent's "type" extra, and onResume configures the WebView and installs the
 * JavaScript bridge and the URL-routing client. When the page calls android_Delivery_alipay, the
 * Alipay PayTask runs on a worker thread and posts its result map to mHandler. mHandler asks the
 * server to update the order and reports 1 or 0 to the page through appAlipayCallHell. outTradeNo
 * links the bridge to the handler, and redirect_url carries a tenpay return address from
 * shouldOverrideUrlLoading to the next onResume.
 */
package com.dorvanex.treasuryyitong.ui.my.tihuo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.alipay.PayResult;
import com.dorvanex.treasuryyitong.alipay.ResultInfo_Bean;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.MyWebView2;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Delivery_Pic_Activity extends BaseMVPActivity<Delivery_Pic_Activity, MyPresenter<Delivery_Pic_Activity>> {
    /**
     * Created in initView and dismissed by the WebChromeClient once page progress reaches 100; the
     * payment handler uses its own local dialog of the same name instead.
     */
    public ProgressDialog aniDialog;
    private MyWebView2 webView;
    private final String WORD_PATH = Environment.getExternalStorageDirectory() + "/Download/tihuoweituoshu";

    /**
     * Written twice: android_Delivery_alipay stores the raw order string here, and the handler
     * stores the returned trade number. The handler skips the server update when the returned
     * number already equals this value.
     */
    String outTradeNo = "";
    private boolean isFirst = true;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the webView.loadUrl calls below run on the UI thread even though the result comes
     * from a worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is ever sent, by the worker thread in android_Delivery_alipay, with
            // the PayTask result map as obj.
            switch (msg.what) {
                case 0: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Gson gson = new Gson();
                        // resultInfo is a JSON string; Gson maps its alipay_trade_app_pay_response
                        // object to the nested bean that holds out_trade_no.
                        ResultInfo_Bean resultinfo = gson.fromJson(resultInfo, ResultInfo_Bean.class);

                        if (!resultinfo.getAlipay_trade_app_pay_response().getOut_trade_no().equals(outTradeNo)) {
                            outTradeNo = resultinfo.getAlipay_trade_app_pay_response().getOut_trade_no() + "";

                            // This local dialog shadows the field; both server callbacks below
                            // dismiss it.
                            final ProgressDialog aniDialog = MyUtils.getProgressDialog(Delivery_Pic_Activity.this, SP_String.JIAZAI);
                            Map<String, Object> map = new HashMap<>();
                            map.put("outTradeNo", resultinfo.getAlipay_trade_app_pay_response().getOut_trade_no() + "");

                            // Sends the returned trade number under the key "outTradeNo"; the page
                            // learns the outcome only through the appAlipayCallHell argument
                            // chosen in these callbacks.
                            myPresenter.postPreContent(APIs.pullAndUpdatePendingPaymentState, map, new MyInterfaces() {
                                @Override
                                public void chenggong(String success) {
                                    JSONObject js = null;
                                    try {
                                        js = new JSONObject(success);
                                        // The code field is cast to String, so "2000" reports 1 to
                                        // the page and any other string reports 0.
                                        String code = (String) js.get("code");
                                        if (code.equals("2000")) {
                                            webView.loadUrl("javascript:appAlipayCallHell(1)");
                                            aniDialog.dismiss();
                                        } else {
                                            webView.loadUrl("javascript:appAlipayCallHell(0)");
                                            aniDialog.dismiss();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void shibai(String error) {
                                    // A failed request also reports 0, so the page always gets an
                                    // answer once the post is made.
                                    webView.loadUrl("javascript:appAlipayCallHell(0)");
                                    aniDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        // Any status other than "9000" reports 0 directly, with no server request.
                        webView.loadUrl("javascript:appAlipayCallHell(0)");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Holds the still URL-encoded text after "redirect_url=" from a tenpay URL; onResume decodes
     * it, loads it once and clears it, so later resumes do not reload it.
     */
    private String redirect_url = "";


    @Override
    public MyPresenter<Delivery_Pic_Activity> initPresenter() {
        if (myPresenter == null) {
            myPresenter = new MyPresenter<>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_2);
        /**
         *  极光推送接收tag和别名
         */
        setMyJPush_MSG();
        // initView must follow setContentView, because it looks up the WebView in that layout.
        initView();
    }

    /**
     * Opens the URL in an outside browsable app instead of the WebView; used for the document
     * download link.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    /**
     * Runs on every resume, so the bridge, the settings and both clients are set again each time
     * the activity returns to the foreground.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "ResourceType"})
    @Override
    protected void onResume() {
        super.onResume();

        // Exposes the @JavascriptInterface methods of DeliveryInterface to page scripts under the
        // global name "android_Delivery".
        webView.addJavascriptInterface(new DeliveryInterface(), "android_Delivery");

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);//设置加载进来的页面自适应手机屏幕：

        // Serves a cached copy when one exists; initView and onNewIntent call clearCache(true)
        // before loading, so each start fetches fresh content.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.supportMultipleWindows();  //多窗口
        webSetting.setAllowFileAccess(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setLoadsImagesAutomatically(true);
//设置编码格式
        webSetting.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, pages served over https may not load http subresources.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    aniDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // redirect_url can only be non-empty after a WebViewClient from an earlier resume stored
        // it, so this load runs when returning from the tenpay page.
        if (!redirect_url.equals("")) {
            String redirect_url2 = URLDecoder.decode(redirect_url);
            webView.loadUrl(redirect_url2);
            redirect_url = "";
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Payment-app schemes cannot load in a WebView, so they go to an outside app; if
                // none handles them a toast is shown instead of crashing.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        MyUtils.setToast("请先安装支付应用");
                    }
                } else if (url.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "http://www.vault-site.example/");
                    String url2 = url.replace("redirect_url=http%3A%2F%2Fpay-return.example", "redirect_url=http://www.vault-site.example/");
                    String[] str = url.split("redirect_url=");
                    redirect_url = str[1];
                    view.loadUrl(url2, extraHeaders);
                } else if (url.contains("http://files-bucket.example/document%2F%E5%AE%9D%E5%BA%93%E6%98%93%E9%80%9A%E5%B9%B3%E5%8F%B0%E6%8F%90%E8%B4%A7%E6%8E%88%E6%9D%83%E5%A7%94%E6%89%98%E4%B9%A6.docx")) {
                    // The document link is not shown in the WebView; the browser opens
                    // APIs.downloadweituoshu instead.
                    downloadByBrowser(APIs.downloadweituoshu);
                } else if (url.contains("http://files-bucket.example/document%2F%E6%8F%90%E8%B4%A7%E6%8E%88%E6%9D%83.png")) {
                    // The image link is loaded in the WebView itself.
                    view.loadUrl(url);
                }

                // Returning true for every URL means the WebView never follows a link on its own:
                // only the branches above load anything, and other links do nothing.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load for any certificate error; the page is not shown.
                handler.cancel();
            }

        });
    }

    /**
     * Chooses the first page from the "type" extra; with no type, or an unknown one, nothing is
     * loaded. The load starts before onResume has installed the bridge and clients.
     */
    private void initView() {
        webView = (MyWebView2) findViewById(R.id.delivery_WebView);
        webView.setIsflag(false);
        webView.clearCache(true);

        String username = DashApplication.sp.getString(SP_String.SHOUJI, "");
        String token = DashApplication.sp.getString(SP_String.TOKEN, "");
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("个人中心")) {
                String path = APIs.delivery(username, token);
                webView.loadUrl(path);
                LogUtils.i("wc", "Delivery_Pic_Activity==type==" + type);
            } else if (type.equals("仓库详情")) {
                String goodsId = getIntent().getStringExtra("goodsId");
                String path = APIs.delivery_apply(username, token, goodsId);
                webView.loadUrl(path);
                LogUtils.i("wc", "Delivery_Pic_Activity==type==" + type);
            } else if (type.equals("提货单详情")) {
                String url = getIntent().getStringExtra("url");
                String path = url;
                // Credentials are appended only when the given url has the same host and scheme as
                // the delivery page. A url on another host is loaded unchanged. The url is
                // expected to already contain a query, since "&" is used to join.
                if (isDeliveryOrigin(url, APIs.delivery(username, token))) {
                    path = url + "&userName=" + username + "&token=" + token;
                }
                webView.loadUrl(path);
                LogUtils.i("wc", "Delivery_Pic_Activity==path==" + url);
            }
        }

        aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);

    }

    /**
     * Compares host and scheme only, both without regard to case; port and path are ignored, and a
     * null input or a url without host or scheme gives false.
     */
    private boolean isDeliveryOrigin(String url, String deliveryPath) {
        if (url == null || deliveryPath == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri delivery = Uri.parse(deliveryPath);
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(delivery.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(delivery.getScheme());
    }

    /**
     * Every close, including the bridge's finish call, uses the custom exit animation.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the success page whose URL holds the wxOrderNo fragment reloads the start page
        // for the first two types. The key is consumed even for other types, so the page stays.
        // Otherwise WebView history is used, and only when that is empty does the default handling
        // close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            String url = webView.getUrl();
            LogUtils.i("wwc", "onKeyDown==url==" + url);
            if (url.contains("#/h5/delivery/apply/success?wxOrderNo")) {
                String username = DashApplication.sp.getString(SP_String.SHOUJI, "");
                String token = DashApplication.sp.getString(SP_String.TOKEN, "");
                String type = getIntent().getStringExtra("type");
                if (type != null) {
                    if (type.equals("个人中心")) {
                        String path = APIs.delivery(username, token);
                        webView.loadUrl(path);
                        LogUtils.i("wwc", "Delivery_Pic_Activity==type==" + type);
                    } else if (type.equals("仓库详情")) {
                        String goodsId = getIntent().getStringExtra("goodsId");
                        String path = APIs.delivery_apply(username, token, goodsId);
                        webView.loadUrl(path);
                        LogUtils.i("wwc", "Delivery_Pic_Activity==type==" + type);
                    }
                }
                return true;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent and has JavaScript turned off before destroy().
        // Any throwable from destroy() is swallowed, so teardown cannot crash the activity.
        super.onDestroy();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent calls below, and any later back press, read the new extras
        // rather than the ones the activity was started with.
        setIntent(intent);
        /**
         *  极光推送接收tag和别名
         */
        setMyJPush_MSG();
        // The start-page logic repeats initView's, on the existing WebView, and reuses the
        // existing dialog.
        webView.clearCache(true);

        String username = DashApplication.sp.getString(SP_String.SHOUJI, "");
        String token = DashApplication.sp.getString(SP_String.TOKEN, "");
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("个人中心")) {
                String path = APIs.delivery(username, token);
                webView.loadUrl(path);
                LogUtils.i("wc", "Delivery_Pic_Activity==type==" + type);
            } else if (type.equals("仓库详情")) {
                String goodsId = getIntent().getStringExtra("goodsId");
                String path = APIs.delivery_apply(username, token, goodsId);
                webView.loadUrl(path);
                LogUtils.i("wc", "Delivery_Pic_Activity==type==" + type);
            } else if (type.equals("提货单详情")) {
                String url = getIntent().getStringExtra("url");
                String path = url;
                if (isDeliveryOrigin(url, APIs.delivery(username, token))) {
                    path = url + "&userName=" + username + "&token=" + token;
                }
                webView.loadUrl(path);
                LogUtils.i("wc", "Delivery_Pic_Activity==path==" + url);
            }
        }
    }

    /**
     * WebView calls these methods on its own JavaScript thread, not the UI thread, so any work on
     * views must be posted to the UI thread.
     */
    private class DeliveryInterface {
        @JavascriptInterface
        public void android_Delivery_login() {
            // Forwards the page's login request to baseMVP_JieKou.chuan(), which the base activity
            // provides.
            baseMVP_JieKou.chuan();
        }

        @JavascriptInterface
        public void android_Delivery_finish() {//关闭本界面
            // The window and activity must be changed on the UI thread; the decor view is emptied
            // before finish() is called.
            Delivery_Pic_Activity.this.runOnUiThread(new Runnable() {
                public void run() {
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.removeAllViews();


                    Delivery_Pic_Activity.this.finish();
                }
            });
        }


        @JavascriptInterface
        public void android_Delivery_alipay(String orderStr) {

            // The raw order string is stored, so the handler's comparison with the returned trade
            // number almost always differs and the server update runs.
            outTradeNo = orderStr;

            // payV2 blocks until payment ends, so it runs on a new thread; the second argument
            // shows the SDK's loading view. The result map is handed to mHandler with what = 0.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(Delivery_Pic_Activity.this);
                    Map<String, String> result = alipay.payV2(orderStr, true);

                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }
}
