/*
 * A frame layout whose second child slides left over its first to reveal a menu as wide as that
 * first child. It takes over a gesture only once the finger has moved horizontally past the touch
 * slop. It then follows the finger within the menu width and, on release, snaps fully open or
 * closed. close() resets the row at once, without animation.
 */
package com.dorvanex.treasuryyitong.view.sildelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑行：第一个子视图是右侧的菜单，第二个是盖在上面的内容；向左滑动露出菜单
 */
public class SlideTouchView extends FrameLayout implements ISlide {

    private float downX;
    private float startTranslation;

    public SlideTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Package-private so that SlideBaseAdapter can attach the row click to the content child.
     */
    View content() {
        return getChildAt(1);
    }

    private int menuWidth() {
        return getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Stores where the press began and the content's offset at that moment, so a drag on an
        // already-open row continues from -menuWidth instead of jumping.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startTranslation = content().getTranslationX();
        }
        // Taps and small moves stay with the children; only a horizontal move beyond the slop
        // steals the gesture.
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamps the new offset to [-menuWidth, 0]. With a 200-pixel menu, a 150-pixel drag left
        // gives -150, a 300-pixel drag left gives -200, and any rightward drag from closed gives
        // 0.
        float x = Math.max(-menuWidth(), Math.min(0, startTranslation + event.getX() - downX));
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            content().setTranslationX(x);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Snaps on release at half the menu width. With a 200-pixel menu, -120 is past -100
            // and opens to -200, while -80 closes to 0.
            content().setTranslationX(x < -menuWidth() / 2f ? -menuWidth() : 0);
        }
        return true;
    }

    @Override
    public void close() {
        content().setTranslationX(0);
    }
}
