/*
 * Detects a gesture only on ACTION_UP, comparing that Y with the ACTION_DOWN Y in dp, and still
 * passes every event to ListView. The refreshing and loading flags block repeat callbacks until
 * the owner calls the matching stop method. The footer text follows the load-more state.
 */
package com.dorvanex.treasuryyitong.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表在顶部时下拉超过 60dp 松手刷新，在底部时上拉加载更多；完成后调 stopRefresh / stopLoadMore
 */
public class ListViewPlus extends ListView {

    private final TextView footer;
    private ListViewPlusListener listViewPlusListener;
    private boolean loadEnable;
    /**
     * Set just before onRefresh fires and cleared only by stopRefresh; if the owner never calls
     * it, no further refresh is triggered.
     */
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public ListViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        // Added in the constructor as a non-selectable footer, so it sits below the items and
        // ignores clicks.
        addFooterView(footer, null, false);
        // Load-more starts disabled, with an empty footer.
        setLoadEnable(false);
    }

    public void setListViewPlusListener(ListViewPlusListener listener) {
        listViewPlusListener = listener;
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        footer.setText(enable ? "上拉加载更多" : "");
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
        // Restores the idle hint, or blank text if load-more was switched off in the meantime.
        footer.setText(loadEnable ? "上拉加载更多" : "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listViewPlusListener != null) {
            // Converts pixels to dp: on a screen with density 3.0, a 180 px drag is 60 dp, which
            // does not exceed 60 and triggers nothing; 181 px (about 60.3 dp) does.
            float dp = (event.getY() - downY) / getResources().getDisplayMetrics().density;
            // canScrollVertically(-1) is false only at the top, so a downward pull anywhere else
            // is ordinary scrolling.
            if (dp > 60 && !canScrollVertically(-1) && !refreshing) {
                refreshing = true;
                listViewPlusListener.onRefresh();
            } else if (dp < -60 && loadEnable && !canScrollVertically(1) && !loading) {
                loading = true;
                footer.setText("正在加载...");
                listViewPlusListener.onLoadMore();
            }
        }
        // Called on every path so ListView's own scrolling and clicks keep working.
        return super.onTouchEvent(event);
    }

    public interface ListViewPlusListener {
        void onRefresh();

        void onLoadMore();
    }
}
