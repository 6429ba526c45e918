/*
 * Callback contract with one method taking a Bitmap and one taking a String.
 */
package com.dorvanex.treasuryyitong.retrofit;

import android.graphics.Bitmap;

public interface MyJieKou {

    void chenggong(Bitmap bitmap);
    void shibai(String str);
}
