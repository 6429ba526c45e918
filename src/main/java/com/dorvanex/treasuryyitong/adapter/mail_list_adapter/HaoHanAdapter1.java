/*
 * Binds contact rows without letter headers. Each row shows the nickname and a coloured badge
 * holding its first character. The colour comes from the initial of a pinyin that PinyinUtil works
 * out from the trimmed nickname at bind time. The index header of the shared mail_list_item layout
 * is hidden on every bind.
 */
package com.dorvanex.treasuryyitong.adapter.mail_list_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Mail_list_Fra_Bean;
import com.dorvanex.treasuryyitong.utils.PinyinUtil;

import java.util.List;

public class HaoHanAdapter1 extends BaseAdapter {

    Context context;
    List<Mail_list_Fra_Bean.DataBean.ListBean> list;

    public HaoHanAdapter1(Context context, List<Mail_list_Fra_Bean.DataBean.ListBean> list) {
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
        View view = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.mail_list_item, null);
        } else {
            view = convertView;
        }

        TextView mail_list_item_index = (TextView) view.findViewById(R.id.mail_list_item_index);
        TextView mail_list_item_name = (TextView) view.findViewById(R.id.mail_list_item_name);
        TextView mail_list_item_yuan = (TextView) view.findViewById(R.id.mail_list_item_yuan);
        // Hiding the header on every bind means recycled rows never carry one over.
        mail_list_item_index.setVisibility(View.GONE);

        Mail_list_Fra_Bean.DataBean.ListBean person = list.get(position);
        String nickName = person.getNickName().trim();
        // Trimmed first so leading spaces do not decide the colour; an empty name gets the grey one.
        String pinyin = PinyinUtil.getPinyin(nickName);
        // An empty pinyin becomes "#", which matches neither letter check below and so gets hui;
        // it also keeps charAt(0) away from an empty string.
        String currentStr = pinyin.isEmpty() ? "#" : pinyin.charAt(0) + "";
        // The colour split is the same as in the grouped contact adapter. A, D, G, J, M, P, S, V
        // and Y map to lan, B, E, H, K, N, Q, T, W and Z map to lv, and the rest map to hui; the
        // match is case-sensitive.
        if (currentStr.contains("A") || currentStr.contains("D") || currentStr.contains("G") || currentStr.contains("J")
                || currentStr.contains("M") || currentStr.contains("P") || currentStr.contains("S") || currentStr.contains("V") || currentStr.contains("Y")) {


            mail_list_item_yuan.setBackground(context.getResources().getDrawable(R.drawable.lan));
        } else if (currentStr.contains("B") || currentStr.contains("E") || currentStr.contains("H") || currentStr.contains("K")
                || currentStr.contains("N") || currentStr.contains("Q") || currentStr.contains("T") || currentStr.contains("W") || currentStr.contains("Z")) {

            mail_list_item_yuan.setBackground(context.getResources().getDrawable(R.drawable.lv));
        } else {

            mail_list_item_yuan.setBackground(context.getResources().getDrawable(R.drawable.hui));
        }

        //分别设置首字母和名字
        mail_list_item_yuan.setText(nickName.isEmpty() ? "" : nickName.substring(0, 1));

        // The name line shows the nickname untrimmed, read again from the list rather than from
        // the trimmed copy.
        mail_list_item_name.setText(list.get(position).getNickName());

        return view;
    }


}
