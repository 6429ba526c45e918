/*
 * Gives TagFlowLayout one tag view per list element. The list is held by reference, so its size
 * when setAdapter runs sets the tag count.
 */
package com.dorvanex.treasuryyitong.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据：每个条目一个标签视图
 */
public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
