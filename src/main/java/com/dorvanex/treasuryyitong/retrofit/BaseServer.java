/*
 * Adapts an RxJava String observer to two abstract callbacks: each emitted string is passed to
 * onSuccess, and any error reaches onErroy as a fixed failure message.
 */
package com.dorvanex.treasuryyitong.retrofit;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseServer implements Observer<String> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(String s) {
        onSuccess(s);
    }

    @Override
    public void onError(Throwable e) {
        // The throwable is dropped, so subclasses never see the cause.
        onErroy("请求失败");
    }

    @Override
    public void onComplete() {

    }

    /**
     * JSON字符串
     */
    public abstract void onSuccess(String strJson);

    /**
     * 错误返回
     */
    public abstract void onErroy(String msg);
}
