/*
 * Spreads the tabs of a TabLayout evenly and adds margins around each tab; the margins are given
 * in dip and passed through ConvertUtils.toPx.
 */
package com.dorvanex.treasuryyitong.view;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvanex.treasuryyitong.view.weelview.util.ConvertUtils;

/**
 * TabLayout 的指示条宽度：给每个标签左右留出边距
 */
public class MyTabLayout {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Treats the layout's first child as the container of the tab views; only tabs present at
        // call time are changed.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Width 0 with weight 1 gives every tab an equal share of the row, and the margins are
            // taken out of each share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = ConvertUtils.toPx(tabs.getContext(), leftDip);
            params.rightMargin = ConvertUtils.toPx(tabs.getContext(), rightDip);
            tab.setLayoutParams(params);
        }
        tabs.invalidate();
    }
}
