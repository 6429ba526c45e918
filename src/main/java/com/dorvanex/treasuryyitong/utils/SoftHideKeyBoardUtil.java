/*
 * Replaces the given activity window's whole soft-input mode with adjust-resize.
 */
package com.dorvanex.treasuryyitong.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 软键盘弹出时缩小页面，输入框不被遮挡
 */
public class SoftHideKeyBoardUtil {

    public static void assistActivity(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
