/*
 * Loads the address from the "htmlUrl" intent extra into a WebView, adding the stored phone number
 * and token as query parameters when it starts with APIs.BASE. onCreate builds the view and starts
 * the load. onResume attaches the listener that closes the loading dialog. The back key walks the
 * WebView history before leaving. Pages call back through the "android_Collection" JavaScript
 * object, and onDestroy detaches and destroys the WebView.
 */
package com.dorvanex.treasuryyitong.ui.disanfang;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.MyWebView2;

/*
 * 第三方网页
 */
public class Third_party_Activity extends BaseMVPActivity<Third_party_Activity,
        MyPresenter<Third_party_Activity>> {
    private View third_party_view;

    private MyWebView2 webView;
    public ProgressDialog aniDialog;

    @Override
    public MyPresenter<Third_party_Activity> initPresenter() {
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
        setContentView(R.layout.activity_third_party_);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//隐藏软键盘，弹出时调整布局
        initView();
    }

    /**
     * The path is trimmed for both the prefix test and the result. For example, with shouji "138"
     * and token "t", APIs.BASE + "page" becomes APIs.BASE + "page?userName=138&token=t". A null
     * path throws NullPointerException at trim.
     */
    private String getPath(String path, String shouji, String token) {
        // Only the app's own pages get the session; an outside address is opened without it.
        if (!path.trim().startsWith(APIs.BASE)) {
            return path.trim();
        }
        path = path.trim() + "?userName=" + shouji + "&token=" + token;
        return path;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //监听WEB加载进度，加载完成后关闭加载框
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    aniDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void initView() {
        third_party_view = findViewById(R.id.third_party_view);
        webView = (MyWebView2) findViewById(R.id.third_party_WebView);
        webView.setIsflag(false);
        // Missing preferences fall back to empty strings, so an app page then gets
        // "userName=&token=".
        String shouji = DashApplication.sp.getString(SP_String.SHOUJI, "");//手机号
        String token = DashApplication.sp.getString(SP_String.TOKEN, "");//得到的token
        String url = getIntent().getStringExtra("htmlUrl");//得到前个界面传来的路径
        String path = getPath(url, shouji, token);
        LogUtils.i("wc", "Third_party_Activity==path==" + url);
        webView.loadUrl(path);
        // Pages reach the CollectionInterface methods as window.android_Collection.
        webView.addJavascriptInterface(new CollectionInterface(), "android_Collection");

        aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);


    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the exit transition uses these animations.
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first, and only closes the activity when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView leaves the layout before destroy, and JavaScript is switched off so
            // pages stop reaching the interface. Errors from destroy are swallowed so teardown
            // continues.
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

    //供网页调用的登录和关闭界面的方法
    private class CollectionInterface {

        @JavascriptInterface
        public void android_Collection_login() {
            // This runs on the thread the WebView uses for JavaScript calls, not the UI thread.
            baseMVP_JieKou.chuan();
        }

        @JavascriptInterface
        public void android_Collection_finish() {
            // View work and finish are posted to the UI thread. Clearing the decor view empties
            // the window before the exit animation.
            Third_party_Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup vp = (ViewGroup) getWindow().getDecorView();
                    vp.removeAllViews();
                    finish();
                }
            });
        }

    }
}
