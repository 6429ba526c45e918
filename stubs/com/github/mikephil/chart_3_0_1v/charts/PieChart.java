/*
 * Stand-in for the renamed MPAndroidChart copy (see PieEntry): a small pie chart that draws one
 * slice per entry, a hole with a translucent ring, the share (or value) of each slice whose
 * entry asks for it, and the image given for that slice.
 */
package com.github.mikephil.chart_3_0_1v.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.chart_3_0_1v.data.PieDataSet;
import com.github.mikephil.chart_3_0_1v.data.PieEntry;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieDataSet data;
    private Bitmap[] imgs = new Bitmap[0];
    private int holeColor, transparentColor;
    private float holeRadius, transparentRadius;
    private boolean usePercentValues;
    private boolean legendEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieDataSet data) {
        this.data = data;
        invalidate();
    }

    public PieDataSet getData() {
        return data;
    }

    public void setImgs(Bitmap[] imgs) {
        this.imgs = imgs;
        invalidate();
    }

    /** Hole and ring radii are percent of the pie's radius. */
    public void setHole(int holeColor, float holeRadius, int transparentColor, float transparentRadius) {
        this.holeColor = holeColor;
        this.holeRadius = holeRadius;
        this.transparentColor = transparentColor;
        this.transparentRadius = transparentRadius;
        invalidate();
    }

    public void setLegendEnabled(boolean enabled) {
        legendEnabled = enabled;
        invalidate();
    }

    public void setUsePercentValues(boolean percent) {
        usePercentValues = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, whereas MPAndroidChart's charts draw their no-data
        // text.
        if (data == null) {
            return;
        }
        float total = 0;
        for (PieEntry e : data.getEntries()) {
            total += e.getValue();
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.7f;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        float start = -90;
        paint.setTextSize(data.getValueTextSize());
        for (int i = 0; i < data.getEntries().size(); i++) {
            PieEntry e = data.getEntries().get(i);
            float sweep = total == 0 ? 0 : 360 * e.getValue() / total;
            paint.setColor(data.getColor(i));
            canvas.drawArc(box, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2);
            float distance = data.getValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? r * 1.2f : r * 0.8f;
            float x = cx + (float) Math.cos(mid) * distance, y = cy + (float) Math.sin(mid) * distance;
            if (e.isDrawn()) {
                paint.setColor(data.getValueTextColor());
                String value = usePercentValues ? Math.round(100 * e.getValue() / total) + "%" : String.valueOf(e.getValue());
                canvas.drawText((legendEnabled ? e.getLabel() + " " : "") + value, x, y, paint);
                if (i < imgs.length && imgs[i] != null) {
                    canvas.drawBitmap(imgs[i], x, y, paint);
                }
            }
            start += sweep;
        }
        paint.setColor(transparentColor);
        paint.setAlpha(100);
        canvas.drawCircle(cx, cy, r * transparentRadius / 100, paint);
        paint.setColor(holeColor);
        canvas.drawCircle(cx, cy, r * holeRadius / 100, paint);
    }
}
