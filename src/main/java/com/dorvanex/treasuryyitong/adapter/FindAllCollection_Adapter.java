package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.FindAllCollection_Bean;

import java.util.List;

/**
 * 当前用户的数字凭证：藏品名称、数量、hash
 */
public class FindAllCollection_Adapter extends BaseAdapter {
    Context context;
    List<FindAllCollection_Bean.DataBean.ListBean> list;

    public FindAllCollection_Adapter(Context context, List<FindAllCollection_Bean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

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
            convertView = View.inflate(context, R.layout.findallcollection_item, null);
        }
        FindAllCollection_Bean.DataBean.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.findallcollection_item_name)).setText(bean.getCommodityName());
        ((TextView) convertView.findViewById(R.id.findallcollection_item_total)).setText(bean.getTotal() + bean.getUnit());
        ((TextView) convertView.findViewById(R.id.findallcollection_item_hash)).setText(bean.getHash());
        return convertView;
    }
}
