/*
 * Base list adapter that turns each item into strings and writes them into a reused row layout.
 * Subclasses supply only texts(item). The list field is protected, so subclasses can read it to
 * add per-row decoration after super.getView.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.dorvanex.treasuryyitong.R;

/**
 * 简单列表：每行至多三段文字（默认 layout item_row），由子类从条目取出
 */
public abstract class RowAdapter<T> extends BaseAdapter {
    private final int layout;
    private final int[] textIds;
    protected Context context;
    protected List<T> list;

    public RowAdapter(Context context, List<T> list) {
        this(context, list, R.layout.item_row, R.id.item_row_text1, R.id.item_row_text2, R.id.item_row_text3);
    }

    /**
     * 行用给定的 layout，文字依次写进 textIds
     */
    public RowAdapter(Context context, List<T> list, int layout, int... textIds) {
        this.context = context;
        this.list = list;
        this.layout = layout;
        this.textIds = textIds;
    }

    /**
     * 一行的文字；null 的一段不显示
     */
    protected abstract String[] texts(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in. attachToRoot is false
            // because the ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        String[] texts = texts(list.get(position));
        for (int i = 0; i < textIds.length; i++) {
            TextView text = (TextView) convertView.findViewById(textIds[i]);
            // A view becomes GONE when texts() returns fewer entries than there are ids, or a null
            // entry. For example, two strings with three ids hide the third view.
            text.setVisibility(i < texts.length && texts[i] != null ? View.VISIBLE : View.GONE);
            // The text is reset even on hidden views, so a recycled row keeps no string from the
            // item it showed before.
            text.setText(i < texts.length ? texts[i] : null);
        }
        return convertView;
    }
}
