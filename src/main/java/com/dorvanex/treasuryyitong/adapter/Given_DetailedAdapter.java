/*
 * Shows detail rows with an image, an electronic ID card number and a description, and opens the
 * image in BigImageActivity when it is tapped. The list is fixed at construction and read by
 * position. Views are looked up on every bind because no holder is cached.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.dianzi_mingxi.Given_Detailed_Bean;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.BigImageActivity;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;

import java.util.List;

public class Given_DetailedAdapter extends BaseAdapter {
    Context context;
    List<Given_Detailed_Bean.DataBean.ListBean> list;

    public Given_DetailedAdapter(Context context, List<Given_Detailed_Bean.DataBean.ListBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only inflation is skipped for a recycled view; the three findViewById calls below run on
        // each bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.detailed_list_item, null);
        }
        TextView detailed_list_item_text = (TextView) convertView.findViewById(R.id.detailed_list_item_text);
        TextView detailed_list_item_content = (TextView) convertView.findViewById(R.id.detailed_list_item_content);
        ImageView detailed_list_item_img = (ImageView) convertView.findViewById(R.id.detailed_list_item_img);
        // Glide loads the item's image URL into the row and shows img_erroy when loading fails.
        Glide.with(context).load(list.get(position).getImgUrl()).error(R.drawable.img_erroy).into(detailed_list_item_img);
        // A new listener is set on every bind, so the captured final position always matches the
        // row currently shown. It hands the same image URL to BigImageActivity under the "url"
        // extra.
        detailed_list_item_img.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                Intent intent=new Intent(context, BigImageActivity.class);
                intent.putExtra("url",list.get(position).getImgUrl());
                context.startActivity(intent);
            }
        });
        detailed_list_item_text.setText("电子身份证:" + list.get(position).getIDCard());
        detailed_list_item_content.setText(list.get(position).getDescription());
        return convertView;
    }

}
