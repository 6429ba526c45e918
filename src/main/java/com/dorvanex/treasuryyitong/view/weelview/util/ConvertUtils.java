/*
 * Converts dp to whole pixels using the display density.
 */
package com.dorvanex.treasuryyitong.view.weelview.util;

import android.content.Context;

public class ConvertUtils {

    /**
     * dp 转像素
     */
    public static int toPx(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
