package com.dorvanex.treasuryyitong.retrofit;

import android.graphics.Bitmap;

/**
 * Same callback shape, but success delivers a Bitmap instead of text.
 */
public interface MyJieKou {

    public abstract void chenggong(Bitmap bitmap);
    public abstract void shibai(String str);
}
