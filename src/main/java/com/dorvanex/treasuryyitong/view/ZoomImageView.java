/*
 * Scales the whole view between 1x and 4x with a two-finger pinch, using setScaleX and setScaleY
 * around the view's pivot rather than the image matrix.
 */
package com.dorvanex.treasuryyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放（1 到 4 倍）的图片
 */
public class ZoomImageView extends ImageView {

    private final ScaleGestureDetector detector;
    private float scale = 1;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Multiplies the running scale by the gesture's step and clamps the result: at
                // 3.5, a factor of 1.5 would give 5.25, which is held at 4.
                scale = Math.max(1, Math.min(4, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Events with two or more pointers are consumed here; single-finger events still go to
        // ImageView's own handling.
        return event.getPointerCount() > 1 || super.onTouchEvent(event);
    }
}
