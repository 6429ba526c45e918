/*
 * Base adapter for lists of SlideTouchView rows. In getView a subclass calls bindSlideState and
 * bindSlidePosition for each row. Together they reset the row, record it for later closing, and
 * install click handlers that report to OnClickSlideItemListener. setupListView makes every
 * recorded row close whenever the list's scroll state changes.
 */
package com.dorvanex.treasuryyitong.view.sildelibrary;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 侧滑行的适配器：子类在 getView 里绑定每行，点击交给 OnClickSlideItemListener，列表滚动时收起打开的行
 */
public abstract class SlideBaseAdapter extends BaseAdapter {

    /**
     * Weak keys let rows that the list discards be garbage collected without being removed here.
     * Because this is a set, adding a recycled row again does no harm.
     */
    private final Set<SlideTouchView> rows = Collections.newSetFromMap(new WeakHashMap<SlideTouchView, Boolean>());
    private OnClickSlideItemListener onClickSlideItemListener;

    /**
     * 菜单里要响应点击的按钮 id
     */
    public abstract int[] getBindOnClickViewsIds();

    public void setOnClickSlideItemListener(OnClickSlideItemListener listener) {
        onClickSlideItemListener = listener;
    }

    /**
     * Installs the list's only scroll listener, replacing any set earlier. Without this call, rows
     * are never closed on scroll.
     */
    public void setupListView(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on every state change, including the return to idle, and closes every
                // tracked row, open or not.
                for (SlideTouchView row : rows) {
                    row.close();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 复用的行先收起
     */
    public void bindSlideState(SlideTouchView slideView) {
        rows.add(slideView);
        slideView.close();
    }

    /**
     * Must run each time a row is bound, because a recycled row still carries listeners holding
     * its previous position; the new listeners replace them.
     */
    public void bindSlidePosition(final SlideTouchView slideView, final int position) {
        slideView.content().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so the listener may be registered after rows are bound.
                if (onClickSlideItemListener != null) {
                    onClickSlideItemListener.onItemClick(slideView, v, position);
                }
            }
        });
        // Every id from getBindOnClickViewsIds must exist inside the row, because the result of
        // findViewById is used directly.
        for (int id : getBindOnClickViewsIds()) {
            slideView.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickSlideItemListener != null) {
                        onClickSlideItemListener.onClick(slideView, v, position);
                    }
                }
            });
        }
    }
}
