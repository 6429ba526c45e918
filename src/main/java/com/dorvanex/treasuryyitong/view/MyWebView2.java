/*
 * A WebView that applies the same settings in every constructor through initView: JavaScript, wide
 * viewport, app cache, database and DOM storage, and the default cache mode. It can report scroll
 * changes and offers its own client through setWebViewClient2. Scroll reporting depends on isflag:
 * while it is false the listener is never called, and while it is true the listener must already
 * be set. WebViewClientImpl2 hands weixin pay links to an outside app and lets the base client
 * decide other URLs. It holds network images back until a page finishes, then turns on zoom and
 * fixed text sizing, and it cancels loads that hit certificate errors.
 */
package com.dorvanex.treasuryyitong.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;

public class MyWebView2 extends WebView {
    public MyWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyWebView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    public MyWebView2(Context context) {
        super(context);
        initView(context);
    }
    public interface OnScrollChangeListener{
        //回调方法 第一个第二个参数为 当前点的位置x , y,  第三个第四个参数为  变化前的位置x , y
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }
    /**
     * Starts false, so scroll callbacks stay off until setIsflag(true) is called.
     */
    boolean isflag;

    public void setIsflag(boolean isflag) {
        this.isflag = isflag;
    }

    private OnScrollChangeListener mOnScrollChangeListener;


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Set the listener before turning isflag on. With isflag true and no listener, the first
        // scroll throws NullPointerException.
        if(isflag){
            mOnScrollChangeListener.onScrollChanged(l,t,oldl,oldt);
        }
    }

    //设置回调
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }
    /**
     * No constructor installs this client. Callers must call this method, or none of the
     * WebViewClientImpl2 handling applies.
     */
    public void setWebViewClient2() {
        this.setWebViewClient(new WebViewClientImpl2());
    }
    private void initView(Context context) {
        WebSettings settings = this.getSettings();
        settings.setUseWideViewPort(true);//设定支持viewport
        settings.setJavaScriptEnabled(true);//支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setDatabaseEnabled(true);//开启数据库存储
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);        //设置 缓存模式
        /**
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         * LOAD_DEFAULT，根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE，不使用缓存，只从网络获取数据。
         * LOAD_CACHE_ONLY,不使用网络，只读取本地缓存数据。
         */
    }
    public static class WebViewClientImpl2 extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Starts true, so a weixin pay URL is always kept out of the WebView whether or not
            // the outside app opens.
            boolean returnState = true;
            if (url.startsWith("weixin://wap/pay?")) {
                LogUtils.i("wwc","Refererurl==="+url);
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // If no installed app handles the scheme, startActivity throws
                // ActivityNotFoundException and the user sees an install prompt instead.
                try {
                    webView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MyUtils.setToast("请先安装微信");
                }
            } else {
                // Every other URL goes to the base WebViewClient, which returns false, so the
                // WebView loads it itself.
                returnState = super.shouldOverrideUrlLoading(webView, url);
                String title = webView.getTitle();
                LogUtils.i("wwc","shouldOverrideUrlLoading==="+url);
                LogUtils.i("wwc","shouldOverrideUrlLoading==="+title);
            }
            return returnState;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The block is lifted only in onPageFinished, so a page that never finishes loading
            // keeps its network images hidden.
            view.getSettings().setBlockNetworkImage(true); // 把图片加载放在最后来加载渲染

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.getSettings().setBlockNetworkImage(false); // 把图片加载放在最后来加载渲染
            // 所有的图片都会加载以及显示
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // These settings are applied again on every finished page: the default font size is
            // set to 75 and the text zoom stays at 100 percent.
            view.getSettings().setDefaultFontSize(75);

            view.getSettings().setTextZoom(100);
            view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //支持缩放，默认为true，是下面那个的前提。
            view.getSettings().setSupportZoom(true);
            //设置内置的缩放控件，若为false，则该WebView不可缩放
            view.getSettings().setBuiltInZoomControls(true);

            String title = view.getTitle();

            LogUtils.i("wwc","onPageFinished==="+url);
            LogUtils.i("wwc","onPageFinished==="+title);
        }
        /** 证书校验失败时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }


}
