/*
 * Shows one web page in a MyWebView2 and lets the user share its link through Umeng or copy it.
 * initView runs from onCreate. It picks the URL from the launching intent, loads it and records in
 * types which source it used. pageUrl later reads types to give that same URL to the share card
 * and to the clipboard. onResume installs the web clients, which close the loading dialog and
 * capture the page title once loading reaches 100. Sharing needs WRITE_EXTERNAL_STORAGE first.
 * Back steps through web history before closing, and onDestroy tears the WebView down.
 */
package com.dorvanex.treasuryyitong.ui.zixun;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.SelectAdvertise_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.MyWebView2;
import com.dorvanex.treasuryyitong.view.TakeShare_Dialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/*
首页资讯详情
 */
public class Information_Details_Activity extends BaseMVPActivity<Information_Details_Activity, MyPresenter<Information_Details_Activity>> {


    /**
     * Back and share buttons, bound in initView; the back one calls finish, and the share one is
     * wired in onResume.
     */
    private RelativeLayout
            information_Details_Fan,
            information_Details_share;

    /**
     * Bound in initView and released in onDestroy, so nothing may use it after the activity is
     * destroyed.
     */
    public MyWebView2 webView;

    /**
     * Created at the end of initView and dismissed by the chrome client when progress reaches 100.
     */
    private ProgressDialog aniDialog;//加载的动画
    /**
     * Rebuilt on every permitted share tap and kept here so umShareListener can dismiss it when
     * sharing ends.
     */
    public TakeShare_Dialog dialog;

    /**
     * Per launch, only the URL field matching types is set; summary comes from the "summary" extra
     * and fills the share description.
     */
    private String imgeLink, shoufeizhunze, home_infodetail, id, summary;

    /**
     * Stays -1 only until initView runs, since each of its branches sets 0, 1 or 2.
     */
    private int types = -1;//判断展示哪个页面的

    @Override
    public MyPresenter<Information_Details_Activity> initPresenter() {
        // Creates the presenter once; later calls return the same instance.
        if (myPresenter == null) {
            myPresenter = new MyPresenter<>();
        }
        return myPresenter;
    }

    /**
     * Page title captured when loading completes; it is null until then, so a share made earlier
     * carries a null title.
     */
    private String sharetitle;

    /**
     * The URL of whichever page this activity opened; a types value outside 0..2 keeps httpURL as
     * initialised.
     */
    private String pageUrl() {
        // The empty string appears only before initView sets types; afterwards a selected field
        // that was never set returns null, such as home_infodetail when type was not "new".
        String httpURL = "";
        if (types == 0) {
            httpURL = shoufeizhunze;
        } else if (types == 1) {
            httpURL = home_infodetail;
        } else if (types == 2) {
            httpURL = imgeLink;
        }
        return httpURL;
    }

    /**
     * Builds the share card from the URL of the page on screen.
     */
    public UMWeb setUMinformation(String sharetitle) {
        //简单，但是不灵活
        UMWeb web = new UMWeb(pageUrl());
        // Every share button passes the sharetitle field, so the title is the one taken at the
        // last completed load.
        web.setTitle(sharetitle);//标题
        // The thumbnail is always the bundled logo, not an image from the page.
        UMImage umImage = new UMImage(Information_Details_Activity.this, R.drawable.logo_fang);//资源文件
        web.setThumb(umImage);  //缩略图
        // Null if the launcher sent no "summary" extra.
        web.setDescription(summary);//描述
        return web;
    }

    @Override
    public void getLodeurl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView looks up its views.
        setContentView(R.layout.activity_information__details_);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//半透明
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//自动收回键盘，键盘弹出时调整布局大小
        // Loads the page and creates aniDialog, which the chrome client set in onResume relies on.
        initView();

        // Read after initView; it is only used when a share card is built.
        summary = getIntent().getStringExtra("summary");


        information_Details_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish, so the custom exit transition plays.
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reinstalled on every resume, each time replacing the previous client.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each page loaded in this view reaches 100 again, so sharetitle follows the page
                // on screen while pageUrl still returns the first URL; dismissing an already
                // dismissed dialog has no effect.
                if (newProgress == 100) {// 网页加载完成
                    aniDialog.dismiss();
                    sharetitle = view.getTitle();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link inside this WebView; returning true tells WebView the
                // navigation was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load, so a page with a certificate error is not
                // shown.
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.setWebViewClient2();


        information_Details_share.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                // Without the grant, a tap only asks for it; the grant callback opens no dialog,
                // so the user must tap share again.
                if (ActivityCompat.checkSelfPermission(Information_Details_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Information_Details_Activity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            DashApplication.WRITE_EXTERNAL_STORAGE);
                } else {
                    // A fresh dialog on each tap; this field is what the share listener later
                    // dismisses.
                    Information_Details_Activity.this.dialog = new TakeShare_Dialog(Information_Details_Activity.this, R.style.dialog_setting);
                    MyUtils.getDiaLogDiBu(Information_Details_Activity.this, Information_Details_Activity.this.dialog);
                    Information_Details_Activity.this.dialog.setTakeShare_Dialog_JieKou(new TakeShare_Dialog.TakeShare_Dialog_JieKou() {
                        @Override
                        public void weixin() {
                            // Each platform button builds a new card, so the URL and title are
                            // read at tap time.
                            new ShareAction(Information_Details_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(setUMinformation(sharetitle))
                                    .setCallback(Information_Details_Activity.this.umShareListener).share();

                        }

                        @Override
                        public void weixin_peng() {
                            new ShareAction(Information_Details_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(setUMinformation(sharetitle))
                                    .setCallback(Information_Details_Activity.this.umShareListener).share();

                        }

                        @Override
                        public void weixin_shou() {
                            new ShareAction(Information_Details_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                                    .withMedia(setUMinformation(sharetitle))
                                    .setCallback(Information_Details_Activity.this.umShareListener).share();

                        }

                        @Override
                        public void sina() {

                            new ShareAction(Information_Details_Activity.this).setPlatform(SHARE_MEDIA.SINA)
                                    .withMedia(setUMinformation(sharetitle))
                                    .setCallback(Information_Details_Activity.this.umShareListener).share();

                        }

                        @Override
                        public void qq() {
                            new ShareAction(Information_Details_Activity.this).setPlatform(SHARE_MEDIA.QQ)
                                    .withMedia(setUMinformation(sharetitle))
                                    .setCallback(Information_Details_Activity.this.umShareListener).share();

                        }

                        @Override
                        public void qq_kong() {
                            new ShareAction(Information_Details_Activity.this).setPlatform(SHARE_MEDIA.QZONE)
                                    .withMedia(setUMinformation(sharetitle))
                                    .setCallback(Information_Details_Activity.this.umShareListener).share();

                        }

                        // Copies pageUrl as plain text, the same link the share card carries, to
                        // the system clipboard.
                        @Override
                        public void fuzhi() {
                            //获取剪贴板管理器：
                            ClipboardManager cm = (ClipboardManager) Information_Details_Activity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                            // 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText("Label", pageUrl());
                            // 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData);
                            MyUtils.setToast("链接已复制");
                        }
                    });

                }

            }
        });
    }

    /**
     * Result, error and cancel all close the share dialog, so it goes away however the share ends;
     * onStart leaves it open.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    @SuppressLint("JavascriptInterface")
    private void initView() {

        information_Details_Fan = (RelativeLayout) findViewById(R.id.information_Details_Fan);
        information_Details_share = (RelativeLayout) findViewById(R.id.information_Details_share);

        webView = (MyWebView2) findViewById(R.id.information_Details_WebView);
        // The resource set on the next line replaces this transparent color, so baise is the final
        // background.
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        webView.setBackgroundResource(R.color.baise);
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, WebView blocks mixed content by default; compatibility mode lets
            // some insecure resources, such as images, load on secure pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Decides between the info-detail branch, when absent, and the advertisement-link branch
        // below.
        SelectAdvertise_Bean.DataBean.ListBean imagesBean = (SelectAdvertise_Bean.DataBean.ListBean) getIntent().getSerializableExtra("SelectAdvertise_Bean.DataBean.ListBean");

        // A String extra passes this Serializable check, so a shoufeizhunze URL takes priority
        // over both other sources.
        if (getIntent().getSerializableExtra("shoufeizhunze") != null) {
            shoufeizhunze = getIntent().getStringExtra("shoufeizhunze");
            webView.loadUrl(shoufeizhunze);
            types = 0;
        } else {
            if (imagesBean == null) {
                String type = getIntent().getStringExtra("type");
                // Only a type of "new" builds and loads the detail URL from the id, type and index
                // extras; any other type loads nothing.
                if (type.equals("new")) {
                    id = getIntent().getStringExtra("id");
                    String index = getIntent().getStringExtra("index");
                    home_infodetail = APIs.home_infodetail(id, type, index);
                    LogUtils.i("wc", "home_infodetail====" + home_infodetail);
                    webView.loadUrl(home_infodetail);
                }
                // Set even when no URL was built, in which case pageUrl returns null.
                types = 1;
            } else {
                LogUtils.i("wc", "imagesBean.getImgeLink()====" + imagesBean.getImgeLink());
                imgeLink = imagesBean.getImgeLink();
                webView.loadUrl(imgeLink);
                types = 2;
            }
        }
        // Made last, after loadUrl; the chrome client installed in onResume dismisses it at
        // progress 100.
        aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and getLodeurl is empty here, so a grant does nothing
        // until share is tapped again.
        switch (requestCode) {
            case 1:
                // An empty result, as when the request is interrupted, is skipped; any first
                // result other than DENIED counts as granted.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    getLodeurl();
                }
        }
    }

    @Override
    public void finish() {
        // Removes the decor view's children, the WebView subtree included, before the activity
        // finishes.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
        // Called right after finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only at its first page does the key reach the
        // activity and close it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        //释放资源
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before destroy, since destroy expects a view
            // no longer in the view tree.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            // Passing true also deletes the disk cache files, not only the memory cache.
            webView.clearCache(true);
            webView.clearHistory();
            // A failure in destroy is swallowed so it does not surface from onDestroy.
            try {
                webView.destroy();
            } catch (Throwable e) {

            }
        }
    }
}
