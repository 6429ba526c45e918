package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.FindAllNode_Bean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The other nodes under 区块链鉴权's first node: each row shows a node's name, block count and
 * date, laid out and sized like the fixed first row.
 */
public class Authentication_Hldden_Adapter extends BaseAdapter {
    Context context;
    List<FindAllNode_Bean.DataBean.AllNodeBean> allNode;

    public Authentication_Hldden_Adapter(Context context, List<FindAllNode_Bean.DataBean.AllNodeBean> allNode) {
        this.context = context;
        this.allNode = allNode;
    }

    @Override
    public int getCount() {
        return allNode.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.authentication_hidden_item, parent, false);
        }
        FindAllNode_Bean.DataBean.AllNodeBean node = allNode.get(position);
        ((TextView) convertView.findViewById(R.id.authentication_item_name)).setText(node.getNodename());
        ((TextView) convertView.findViewById(R.id.authentication_item_gaodu)).setText("" + node.getB_count());
        ((TextView) convertView.findViewById(R.id.authentication_item_time)).setText(new SimpleDateFormat("yyyy-MM-dd").format(node.getCreatedt()));
        return convertView;
    }
}
