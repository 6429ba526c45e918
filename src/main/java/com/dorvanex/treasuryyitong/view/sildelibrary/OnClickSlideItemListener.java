/*
 * onItemClick reports taps on a row's content view and onClick reports taps on its menu buttons,
 * each with the row and its adapter position.
 */
package com.dorvanex.treasuryyitong.view.sildelibrary;

import android.view.View;

/**
 * 侧滑行的点击：整行，或菜单里的按钮（按钮 id 见 SlideBaseAdapter.getBindOnClickViewsIds）
 */
public interface OnClickSlideItemListener {
    void onItemClick(ISlide iSlideView, View v, int position);

    void onClick(ISlide iSlideView, View v, int position);
}
