/*
 * A ListView of fixed-height text rows that behaves as a picker. When scrolling stops, the row
 * under the view's center becomes selected and is scrolled to the exact middle; a tap does the
 * same for the tapped row. The selected row is drawn in selectedTextColor and the rest in gray,
 * with two lines framing the middle slot. Each selection is reported to OnWheelChangeListener
 * later, through post().
 */
package com.dorvanex.treasuryyitong.view.weelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.view.weelview.common.LineConfig;
import com.dorvanex.treasuryyitong.view.weelview.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮列表：停在中间一行的就是选中项（也可点选），选中后通知 OnWheelChangeListener
 */
public class WheelListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * A private copy filled by setItems, so later changes to the caller's list do not reach the
     * wheel.
     */
    private final List<String> items = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private int selectedIndex = 0;
    private int selectedTextColor = Color.BLACK;
    private LineConfig lineConfig = new LineConfig();
    private OnWheelChangeListener onWheelChangeListener;
    /**
     * Inner adapter over items. It reads selectedIndex on each bind, which is why select() calls
     * notifyDataSetChanged to recolor the rows.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            // Every row gets the same 36 dp height, which the centering offset in select() and the
            // line positions in dispatchDraw rely on.
            text.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
            text.setGravity(Gravity.CENTER);
            text.setText(items.get(position));
            text.setTextColor(position == selectedIndex ? selectedTextColor : Color.GRAY);
            return text;
        }
    };

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a divider, rows sit exactly itemHeight apart, which keeps the center
        // calculations exact.
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setAdapter(adapter);
        setOnScrollListener(this);
        setOnItemClickListener(this);
    }

    private int itemHeight() {
        return ConvertUtils.toPx(getContext(), 36);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Keeps the old index when it still fits and clamps it otherwise. Index 5 with a new
        // 3-item list becomes 2. An empty list gives 0, and the posted callback is skipped because
        // 0 is not below size 0.
        select(Math.max(0, Math.min(selectedIndex, items.size() - 1)));
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setSelectedItem(String item) {
        // Compares with equals and takes the first match; an item not in the list leaves the
        // selection unchanged.
        if (items.indexOf(item) >= 0) {
            select(items.indexOf(item));
        }
    }

    /**
     * Indexes items directly, so it needs at least one item.
     */
    public String getSelectedItem() {
        return items.get(selectedIndex);
    }

    public void setLineConfig(LineConfig config) {
        lineConfig = config;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    private void select(final int index) {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
        // Places the row so its top sits (height - itemHeight) / 2 from the list's top. A
        // 252-pixel list with 72-pixel rows puts it at 90, which centers it.
        setSelectionFromTop(index, (getHeight() - itemHeight()) / 2);
        // Posting lets the list settle first. The index == selectedIndex test drops this callback
        // if another select() ran in between, and the size test covers a list that has shrunk.
        post(new Runnable() {
            @Override
            public void run() {
                if (onWheelChangeListener != null && index == selectedIndex && index < items.size()) {
                    onWheelChangeListener.onItemSelected(index, items.get(index));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select(position);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // pointToPosition returns -1 when no row is under the center, which the >= 0 test filters
        // out.
        int center = pointToPosition(getWidth() / 2, getHeight() / 2);
        // Only an idle stop selects. A stop on the current row does nothing; otherwise select()
        // snaps the new row to the middle.
        if (scrollState == SCROLL_STATE_IDLE && center >= 0 && center != selectedIndex) {
            select(center);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children so they sit on top of the rows, with a stroke
        // width of at least 1 pixel. With a height of 252 and 72-pixel rows, they fall at y = 90
        // and y = 162, bounding the slot that select() centers rows into.
        super.dispatchDraw(canvas);
        linePaint.setColor(lineConfig.getColor());
        linePaint.setStrokeWidth(Math.max(1, lineConfig.getThick()));
        float top = (getHeight() - itemHeight()) / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight(), getWidth(), top + itemHeight(), linePaint);
    }

    public interface OnWheelChangeListener {
        void onItemSelected(int position, String item);
    }
}
