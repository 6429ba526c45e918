/*
 * Shows single collection pieces in the default row as id, label name and description. Each row's
 * first text gets a checked or unchecked icon taken from the item's getFlag.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.dianzi_mingxi.Detailde_Bean;

import java.util.List;

/**
 * 自选转让的单件藏品：编号、标签、说明，选中的行带选中图标
 */
public class Self_selection_transfer_Adapter extends RowAdapter<Detailde_Bean.DataBean.ListBean.ContentBean> {

    public Self_selection_transfer_Adapter(Context context, List<Detailde_Bean.DataBean.ListBean.ContentBean> list) {
        super(context, list);
    }

    @Override
    protected String[] texts(Detailde_Bean.DataBean.ListBean.ContentBean bean) {
        return new String[]{bean.getId(), bean.getLabelName(), bean.getDescription()};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The icon is set after RowAdapter fills the row, and for both flag values. A reused row
        // would otherwise keep the icon of the item it last showed.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.item_row_text1)).setCompoundDrawablesWithIntrinsicBounds(
                list.get(position).getFlag() ? R.drawable.xuanzhong : R.drawable.weixuanzhong, 0, 0, 0);
        return view;
    }
}
