/*
 * Lists nodes from FindAllNode_Bean as rows showing each node's name and address. Recycled rows
 * are reused through a ViewHeld holder stored in the view tag.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.FindAllNode_Bean;

import java.util.List;

public class Hash_Jiedian_Adapter extends BaseAdapter {
    Context context;
    List<FindAllNode_Bean.DataBean.AllNodeBean> allNode;

    public Hash_Jiedian_Adapter(Context context, List<FindAllNode_Bean.DataBean.AllNodeBean> allNode) {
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
        // A new row inflates hashjiedian_item and caches its two TextViews; a recycled row takes
        // the holder from its tag, so the lookups are not repeated.
        ViewHeld v=null;
        if (convertView==null){
            v=new ViewHeld();
            convertView=View.inflate(context,R.layout.hashjiedian_item,null);
            v.hashitem_name=(TextView)convertView.findViewById(R.id.hashitem_name);
            v.hashitem_address=(TextView)convertView.findViewById(R.id.hashitem_address);
            convertView.setTag(v);
        }else {
            v=(ViewHeld)convertView.getTag();
        }
        // Both fields are overwritten on every bind, so a recycled row never shows the previous
        // node's name or address.
        v.hashitem_name.setText(allNode.get(position).getNodename());
        v.hashitem_address.setText(allNode.get(position).getAddress());

        return convertView;
    }


    /**
     * Non-static inner class, so each holder also keeps a reference to the adapter instance.
     */
    class ViewHeld{
        TextView hashitem_name;
        TextView hashitem_address;
    }
}
