/*
 * Holds the color, alpha and thickness that WheelListView uses for its two selection lines.
 */
package com.dorvanex.treasuryyitong.view.weelview.common;

/**
 * 滚轮选中项上下分隔线的样式
 */
public class LineConfig {

    int color = 0xFF999999;
    int alpha = 255;
    float thick = 1;

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    public void setShadowVisible(boolean shadowVisible) {
    }

    public int getColor() {
        // Replaces the color's alpha byte with alpha: the default color with alpha 128 gives
        // 0x80999999. & binds tighter than |, so no parentheses are needed.
        return color & 0x00FFFFFF | alpha << 24;
    }

    public float getThick() {
        return thick;
    }
}
