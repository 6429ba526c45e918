/*
 * Drops rapid repeat clicks. onClick calls forbidClick only when more than MIN_CLICK_TIME
 * milliseconds have passed since the last click it let through.
 */
package com.dorvanex.treasuryyitong.view;

import android.view.View;

/**
 * <p>类描述：防暴点击 </p>
 */
public abstract class ForbidClickListener implements View.OnClickListener {

    /**
     * This value is static, so changing it changes the gap for every listener at once.
     */
    public static int MIN_CLICK_TIME = 1200;

    private long lastTime = 0;

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastTime > MIN_CLICK_TIME) {
            lastTime = System.currentTimeMillis();
            forbidClick(v);
        }
    }

    public abstract void forbidClick(View v);

}
