/*
 * A self-drawn on/off switch that listens to its own clicks. A click flips the status between 0
 * and 1, redraws, and then calls the listener, which can read the new value from getCurrentStatus.
 */
package com.dorvanex.treasuryyitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换 0（关）/1（开）并通知 OnSwitchListener
 */
public class SwitchButton extends View implements View.OnClickListener {

    private int currentStatus = 0;
    private OnSwitchListener onSwitchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Changes the status and redraws without notifying the listener.
     */
    public void setDefaultStatus(int status) {
        currentStatus = status;
        invalidate();
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @Override
    public void onClick(View v) {
        // 1 - status flips 0 to 1 and 1 to 0.
        setDefaultStatus(1 - currentStatus);
        if (onSwitchListener != null) {
            onSwitchListener.onSwitchChange();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(currentStatus == 1 ? Color.rgb(0x4c, 0xaf, 0x50) : Color.LTGRAY);
        // A corner radius of half the height gives a pill-shaped track, green when on and light
        // grey otherwise.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), h), h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is h/2 - 2. Its centre sits at the right end when on, for example x = 80
        // in a 100×40 view, and otherwise at x = h/2.
        canvas.drawCircle(currentStatus == 1 ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }

    public interface OnSwitchListener {
        void onSwitchChange();
    }
}
