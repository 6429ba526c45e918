/*
 * Draws the pinned header as an extra pass after the normal children. dispatchDraw finds an
 * adapter that implements PinnedSectionListAdapter, walks back from the first visible position to
 * the nearest pinned view type, and draws a fresh view of that item at the top of the canvas.
 * Nothing is drawn when there is no such adapter or no pinned item before the first visible row.
 * Nothing is drawn either when the first row is itself a pinned item sitting fully in place.
 */
package com.dorvanex.treasuryyitong.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * 分组列表：当前可见内容所属的分组标题固定在顶部
 */
public class PinnedSectionListView extends ListViewPlus {

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PinnedSectionListAdapter sections() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // ListViewPlus always adds a footer, so ListView wraps the real adapter in a
            // HeaderViewListAdapter; unwrapping reaches the adapter that was set.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter adapter = sections();
        int first = getFirstVisiblePosition();
        // && binds tighter than ||, so the last two tests act as one. Checking first >= getCount()
        // skips the footer's position, which lies past the wrapped adapter.
        if (adapter == null || first >= adapter.getCount() || getChildCount() == 0 || getChildAt(0).getTop() >= 0
                && adapter.isItemViewTypePinned(adapter.getItemViewType(first))) {
            return;
        }
        int section = first;
        // Example: with pinned items at 0 and 5 and first = 7, this checks 7, 6 and 5, then stops
        // at 5.
        while (section >= 0 && !adapter.isItemViewTypePinned(adapter.getItemViewType(section))) {
            section--;
        }
        if (section < 0) {
            return;
        }
        // convertView is null, so a new view is built on each draw; it is never added as a child
        // of the list.
        View header = adapter.getView(section, null, this);
        // Exact list width and unconstrained height, so the header takes its natural height.
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, getWidth(), header.getMeasuredHeight());
        header.draw(canvas);
    }

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }
}
