/*
 * Stand-in for Umeng share's image (Umeng share is not served here): a drawable id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
