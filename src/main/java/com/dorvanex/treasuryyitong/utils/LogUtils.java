/*
 * Writes info-level logs through android.util.Log only while the public isDebug flag, true by
 * default, is set.
 */
package com.dorvanex.treasuryyitong.utils;

import android.util.Log;

public class LogUtils {

    public static boolean isDebug = true;

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }
}
