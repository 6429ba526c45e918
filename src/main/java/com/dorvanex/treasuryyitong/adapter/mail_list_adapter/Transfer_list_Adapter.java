/*
 * Binds swipeable transfer-list rows on top of SlideBaseAdapter. Each row shows a badge, a title,
 * an optional code line and an update time. Every bind first hands the row's SlideTouchView and
 * position to the base class, then fills in the content. The badge colour cycles by row position,
 * not by the person in the row, and two action view ids are reported through the base-class hook.
 */
package com.dorvanex.treasuryyitong.adapter.mail_list_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Transter_list_Fra_Bean;
import com.dorvanex.treasuryyitong.view.sildelibrary.SlideBaseAdapter;
import com.dorvanex.treasuryyitong.view.sildelibrary.SlideTouchView;

import java.text.SimpleDateFormat;
import java.util.List;

public class Transfer_list_Adapter extends SlideBaseAdapter {
    Context context;
    List<Transter_list_Fra_Bean.DataBean.ListBean> list;
    public Transfer_list_Adapter(Context context, List<Transter_list_Fra_Bean.DataBean.ListBean> list) {
        this.context = context;
        this.list=list;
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
        // A recycled row is reused when given, and every view below is rewritten on each bind.
        // This includes the code line's visibility, which the two branches set both ways.
        if (convertView == null) {
            convertView= View.inflate(context, R.layout.transfer_list_item,null);
        }
        SlideTouchView mSlideTouchView=(SlideTouchView)convertView.findViewById(R.id.mSlideTouchView);
        TextView transfer_list_item_yuan=(TextView)convertView.findViewById(R.id.transfer_list_item_yuan);
        TextView transfer_list_item_name=(TextView)convertView.findViewById(R.id.transfer_list_item_name);
        TextView transfer_list_item_code=(TextView)convertView.findViewById(R.id.transfer_list_item_code);
        TextView transfer_list_item_time=(TextView)convertView.findViewById(R.id.transfer_list_item_time);
        // The slide view goes to the base class on every bind, recycled or not, together with the
        // position it now shows.
        bindSlideState(mSlideTouchView);
        bindSlidePosition(mSlideTouchView, position);

        // Colour cycles by position: 0 gets lan, 1 gets lv, 2 gets hui, and 3 starts over with
        // lan. For example, position 7 gives 7 % 3 = 1, so lv. Positions are never negative, so
        // the three branches cover every row.
        if (position % 3 == 0) {
            transfer_list_item_yuan.setBackground(context.getResources().getDrawable(R.drawable.lan));
        } else if (position % 3 == 1) {
            transfer_list_item_yuan.setBackground(context.getResources().getDrawable(R.drawable.lv));
        } else if (position % 3 == 2) {
            transfer_list_item_yuan.setBackground(context.getResources().getDrawable(R.drawable.hui));

        }
        // With a nickname, the nickname is the title and the code gets its own line. Without one
        // (or one of spaces only), otherCode serves as the title and the code line is hidden, so
        // otherCode must then hold a non-space character.
        if (list.get(position).getNickName()!=null&&!list.get(position).getNickName().trim().equals("")) {

            // The badge takes the first character of the trimmed nickname, while the title line
            // keeps the nickname untrimmed.
            transfer_list_item_yuan.setText(list.get(position).getNickName().trim().substring(0, 1));
            transfer_list_item_name.setText(list.get(position).getNickName());
            transfer_list_item_code.setVisibility(View.VISIBLE);
            transfer_list_item_code.setText("" + list.get(position).getOtherCode());
        }else {
            transfer_list_item_yuan.setText(list.get(position).getOtherCode().trim().substring(0, 1));
            transfer_list_item_name.setText(list.get(position).getOtherCode().trim());
            transfer_list_item_code.setVisibility(View.GONE);
        }

        // Formats updateTime as yyyy-MM-dd HH:mm:ss in the device's default time zone. A new
        // formatter is built on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        transfer_list_item_time.setText(sdf.format(list.get(position).getUpdateTime()));
        return convertView;
    }

    @Override
    public int[] getBindOnClickViewsIds() {
        // A fresh array holding these two row view ids is returned on each call of the
        // SlideBaseAdapter hook.
        return new int[] {R.id.transfer_list_item_zhuanrang,R.id.transfer_list_item_shanchu };
    }
}
