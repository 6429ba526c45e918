/*
 * Shows recharge amount options in a grid, drawing each as selected or unselected according to its
 * bean's isCk flag. The adapter only reads that flag; whatever changes it has to refresh the
 * adapter before the new look appears.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.Recharge_GridView_Bean;

import java.util.List;

public class Recharge_GridView_Adapter extends BaseAdapter {
    Context context;
    List<Recharge_GridView_Bean> list;

    public Recharge_GridView_Adapter(Context context, List<Recharge_GridView_Bean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // Views are looked up on every bind because no holder is cached.
        if (convertView==null){
            convertView=View.inflate(context,R.layout.recharge_gridview_item,null);
        }
         RelativeLayout recharge_gridview_item_bg = (RelativeLayout) convertView.findViewById(R.id.recharge_gridview_item_bg);
        TextView recharge_gridview_item_text = (TextView) convertView.findViewById(R.id.recharge_gridview_item_text);

        // Both branches reset the background resource and then set a drawable and a text colour,
        // so a recycled cell loses the look of its previous state.
        if (list.get(position).isCk()){
            recharge_gridview_item_bg.setBackgroundResource(0);
            recharge_gridview_item_bg.setBackground(context.getResources().getDrawable(R.drawable.chongzhi_kuang_bg_new));
            recharge_gridview_item_text.setTextColor(context.getResources().getColor(R.color.baise));
        }else {
            recharge_gridview_item_bg.setBackgroundResource(0);
            recharge_gridview_item_bg.setBackground(context.getResources().getDrawable(R.drawable.chongzhi_kuang_new));
            recharge_gridview_item_text.setTextColor(context.getResources().getColor(R.color.name_se));
        }
        // The amount is shown with the yuan sign appended; a getQian value whose string form is 50
        // shows as "50元".
        recharge_gridview_item_text.setText(list.get(position).getQian()+"元");

        return convertView;
    }
}
