/*
 * Draws a 3 x 3 grid of dots in squares sized by the smaller side, starting from the top-left.
 * Dots are filled for the cells that appear in the last list passed to setIndicator.
 */
package com.dorvanex.treasuryyitong.view.zhifubao_jiugongge.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 九宫格缩略图：标出已画图案经过的格子
 */
public class LockPatternIndicator extends View {

    /**
     * One flag per cell, indexed 0 to 8 by Cell.getIndex.
     */
    private final boolean[] selected = new boolean[9];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(List<LockPatternView.Cell> cells) {
        // Cleared first so cells from an earlier pattern do not stay marked; a repeated cell just
        // sets the same flag again.
        java.util.Arrays.fill(selected, false);
        for (LockPatternView.Cell cell : cells) {
            selected[cell.getIndex()] = true;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dot i sits in column i % 3 and row i / 3. In a 300 x 240 view the square is 80, so dot 5
        // is centered at (200, 120) with radius 20.
        float size = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setStyle(selected[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(selected[i] ? Color.rgb(0x1e, 0x88, 0xe5) : Color.GRAY);
            canvas.drawCircle(size * (i % 3 + 0.5f), size * (i / 3 + 0.5f), size / 4, paint);
        }
    }
}
