/*
 * Hosts a WebView that loads an invitation page built from the recommendCode extra and a masked
 * copy of the stored phone number. The page triggers sharing through a JavaScript bridge. It calls
 * circle_of_Friends or share_Friends with a path, which is turned into the shared url field. Once
 * the storage permission is confirmed, setUMWeb1 wraps url into a Umeng share for the
 * WEIXIN_CIRCLE or WEIXIN platform. Permission request codes 1 and 2 tie the asynchronous
 * permission result back to the chosen platform. The page can also close the screen through
 * finish_ANDROID, and the back key walks the WebView history first.
 */
package com.dorvanex.treasuryyitong.ui.my.tuiguang;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.MyWebView2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class Extension_APP_Activity extends BaseMVPActivity<Extension_APP_Activity, MyPresenter<Extension_APP_Activity>> {
    private View extension_APP_view;
    private MyWebView2 webView;
    public ProgressDialog aniDialog;

    @Override
    public MyPresenter<Extension_APP_Activity> initPresenter() {
        if (myPresenter==null){
            myPresenter= new MyPresenter<Extension_APP_Activity>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension__app_);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chrome client is set on every resume and dismisses the loading dialog once the page
        // reports 100 percent progress. aniDialog exists by then because onCreate runs initView
        // first.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress==100){
                    aniDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    private void initView() {
        extension_APP_view=findViewById(R.id.extension_APP_view);
        webView= (MyWebView2) findViewById(R.id.extension_APP_WebView);
        // From KITKAT on, the spacer view above the page is given exactly the status bar's height.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            int statusHeight = getStatusBarHeight(this);
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) extension_APP_view.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = statusHeight;// 控件的高强制设成状态栏高度

            extension_APP_view.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }
        webView.setIsflag(false);
        String recommendCode = getIntent().getStringExtra("recommendCode");
        String imgeLink = getIntent().getStringExtra("imgeLink");
       // Masks the stored number by keeping its first three characters and everything from the
       // eighth character on. An 11-character value becomes its first 3 characters, four
       // asterisks, then its last 4. The stored string needs at least 7 characters or substring
       // throws.
       String shouji = DashApplication.sp.getString(SP_String.SHOUJI,"");
        String tou =shouji.substring(0,3);
        String wei =shouji.substring(7,shouji.length());
        mobile =tou+"****"+wei;

        // Only this one imgeLink value loads a page; with any other value the WebView stays blank.
        // The extra must be present, because equals is called on it.
        if (imgeLink.equals("PC_ADVERTISING_JUMP:tuijianren")){
            String invitation = APIs.invitation(recommendCode,mobile);
            LogUtils.i("wc","invitation====" +invitation);
            webView.loadUrl(invitation);
        }
        aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);
        // Registered under the name javascriptInterface, which is how the page's script reaches
        // the methods of InvitationInterface.
        webView.addJavascriptInterface(new InvitationInterface(),"javascriptInterface");
    }

    /**
     * All four callbacks are empty, so share success, failure and cancel give no feedback on this
     * screen.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from circle_of_Friends, so a grant resumes the WEIXIN_CIRCLE share. An
        // empty or denied result drops the share.
        if (requestCode == 1){
            if(grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                return;
            }

            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(setUMWeb1()).setCallback(umShareListener).share();

        }

        // Code 2 pairs with share_Friends and resumes the WEIXIN share under the same grant check.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED){
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(setUMWeb1()).setCallback(umShareListener).share();

        }
    }
    /**
     * Set by the bridge methods and read by setUMWeb1, which may run only after the permission
     * dialog, so the share target survives the asynchronous result.
     */
    String url ="";
    private class InvitationInterface {
        @JavascriptInterface
        public void circle_of_Friends(String content){
            LogUtils.i("wc","circle_of_Friends==content===" +content);

            // Drops the first character of the script's string and appends the masked mobile.
            // content must be non-empty or substring throws.
            String content1 = content.substring(1,content.length());
            url =APIs.debugApi1 +content1+ "&mobile=" + mobile;
            LogUtils.i("wc","circle_of_Friends==url===" +url);
            // Without WRITE_EXTERNAL_STORAGE, the share waits for onRequestPermissionsResult with
            // code 1; otherwise it starts at once.
            if (ActivityCompat.checkSelfPermission(Extension_APP_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(Extension_APP_Activity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                new ShareAction(Extension_APP_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(setUMWeb1()).setCallback(umShareListener).share();
            }

        }
        @JavascriptInterface
        public void share_Friends(String content){
            LogUtils.i("wc","share_Friends==content===" +content);
            // Builds url the same way as circle_of_Friends, but request code 2 routes a later
            // grant to the WEIXIN platform.
            String content1 = content.substring(1,content.length());
            url= APIs.debugApi1 +content1+ "&mobile=" + mobile;
            LogUtils.i("wc","circle_of_Friends==url===" +url);
            if (ActivityCompat.checkSelfPermission(Extension_APP_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(Extension_APP_Activity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {

                new ShareAction(Extension_APP_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(setUMWeb1()).setCallback(umShareListener).share();
            }
        }

        @JavascriptInterface
        public  void finish_ANDROID(){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Empties the window's decor view, which takes the WebView out of it,
                        // before finish plays the closing animation.
                        ViewGroup view = (ViewGroup) getWindow().getDecorView();
                        view.removeAllViews();
                        finish();
                    }
                });
        }
    }
    /**
     * 通用直传网页分享
     */
    public UMWeb setUMWeb1() {
        // Builds the share payload from the current url, with a fixed title, the app's logo
        // drawable as thumbnail and a fixed description.
        UMWeb web = new UMWeb(url);
        web.setTitle("推荐注册宝库易通");//标题
        UMImage urlImage = new UMImage(this, R.drawable.logo_fang);
        web.setThumb(urlImage);//缩略图
        web.setDescription("宝库易通，您的文化资产专业管家！注册并下载宝库易通APP，可以免费获得价值50元的实体文化资产一份。");//描述
        return web;
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // Looks up the platform's status_bar_height dimension by name. If the resource id is 0,
        // the height stays 0.
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = res.getDimensionPixelSize(resId);
        }
        // Devices reporting the manufacturer string checked here get 5 extra pixels.
        if ("Meizu".equals(Build.MANUFACTURER)) {
            result += 5;

        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
    /**
     * Masked phone number built in initView and appended to every share url.
     */
    public String mobile;
    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history and only leaves the activity when
        // there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its parent and turns off JavaScript before destroy. Any
        // Throwable from destroy is caught and ignored.
        if (webView != null) {

            ViewParent parent = webView.getParent();
            if (parent != null) {

                ((ViewGroup) parent).removeView(webView);

            }
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            //结束生命周期
            try {
                webView.destroy();
            } catch (Throwable e) {

            }
        }
    }
}
