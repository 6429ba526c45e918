/*
 * Funnels every request through one shared Retrofit SearchApi that is built lazily on first use
 * and returns raw strings or response bodies. String results go to MyInterfaces and a decoded
 * Bitmap goes to MyJieKou, each through chenggong on success or shibai on failure. Each
 * subscription is added to this presenter's CompositeDisposable, so setonDestroy cancels
 * everything this instance started and nothing started by other instances.
 */
package com.dorvanex.treasuryyitong.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.retrofit.BaseServer;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.retrofit.MyJieKou;
import com.dorvanex.treasuryyitong.retrofit.SearchApi;
import com.dorvanex.treasuryyitong.utils.SP_String;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求：结果回到主线程；每个请求带上登录时保存的 token，会话因此跨越重启
 */
public class MyPresenter<V> {

    /**
     * Static, so every presenter instance shares one client and one interceptor.
     */
    private static SearchApi searchApi;
    /**
     * Per instance: clearing it affects only requests made through this presenter.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * synchronized so that two threads arriving first cannot both build a client; later calls
     * return the cached instance.
     */
    public static synchronized SearchApi getSearchApi() {
        if (searchApi == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // The token is read on each request, not when the client is built, so a token
                    // saved later is still sent; when none is stored, the header carries the
                    // default "".
                    Request request = chain.request().newBuilder()
                            .header("token", DashApplication.sp.getString(SP_String.TOKEN, "")).build();
                    return chain.proceed(request);
                }
            }).build();
            // ScalarsConverterFactory turns responses into plain strings, so parsing into beans
            // happens in callers; RxJava2CallAdapterFactory lets SearchApi methods return
            // Observables.
            searchApi = new Retrofit.Builder().baseUrl(APIs.API).client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(SearchApi.class);
        }
        return searchApi;
    }

    public void getPreContent(String url, MyInterfaces myInterfaces) {
        subscribe(getSearchApi().get(url), myInterfaces);
    }

    public void postPreContent(String url, Map<String, Object> map, MyInterfaces myInterfaces) {
        subscribe(getSearchApi().post1(url, map), myInterfaces);
    }

    /**
     * For an Observable the caller builds, such as an upload; it gets the same threading and
     * disposal as the get and post calls.
     */
    public void upPreContent(Observable<String> upload, MyInterfaces myInterfaces) {
        subscribe(upload, myInterfaces);
    }

    /**
     * 图形验证码
     */
    public void getPro_TuXingYanZheng(String url, final MyJieKou myJieKou) {
        getSearchApi().downloadPicFromNet_Get(url).map(new Function<ResponseBody, Bitmap>() {
            @Override
            public Bitmap apply(ResponseBody body) {
                // Runs on the IO thread before observeOn. decodeStream returns null for
                // undecodable data, and a null returned from map makes RxJava 2 signal an error,
                // so shibai is called instead of chenggong.
                return BitmapFactory.decodeStream(body.byteStream());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Tracked so setonDestroy can cancel the download.
                disposables.add(d);
            }

            @Override
            public void onNext(Bitmap bitmap) {
                myJieKou.chenggong(bitmap);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped; callers get only a fixed message.
                myJieKou.shibai("请求失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void subscribe(Observable<String> observable, final MyInterfaces myInterfaces) {
        // Because of observeOn, the BaseServer callbacks below, and so the MyInterfaces calls, run
        // on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseServer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(String strJson) {
                myInterfaces.chenggong(strJson);
            }

            @Override
            public void onErroy(String msg) {
                myInterfaces.shibai(msg);
            }
        });
    }

    /**
     * 页面销毁：取消未完成的请求，回调不再到达已关闭的页面
     */
    public void setonDestroy() {
        // clear() disposes the current subscriptions but keeps the container usable, so later
        // requests from the same presenter are still tracked; dispose() would refuse new ones.
        disposables.clear();
    }
}
