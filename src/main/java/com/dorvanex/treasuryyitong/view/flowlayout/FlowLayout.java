/*
 * Places children left to right and starts a new row when the next child would pass the right
 * edge. onMeasure and onLayout run the same wrapping walk: the first totals the height and the
 * second positions each child. Both must keep the same break rule, or children would be placed
 * where no height was measured.
 */
package com.dorvanex.treasuryyitong.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排，放不下就换行
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps only when the row already holds something. With a width of 300 and children
            // 120, 120 and 120, the third sees 240 + 120 > 300 and moves down. A single 400-wide
            // child stays on its own row instead of leaving an empty one.
            if (x + child.getMeasuredWidth() > width && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width is always the spec's size. The height is the top of the last row plus that
        // row's height, passed through resolveSize so an exact or at-most spec still limits it.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses the laid-out width r - l where onMeasure used the spec width; when the two
            // match, rows break at the same children as measured.
            if (x + child.getMeasuredWidth() > r - l && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, so their layout attributes are parsed
        // into that type.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
