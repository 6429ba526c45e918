/*
 * Feeds a list view with at most three member rows. Each row shows the member's otherCode and a
 * bracketed nickname cut to three characters.
 */
package com.dorvanex.treasuryyitong.adapter.mail_list_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Member_Bean;

import java.util.List;

public class Donation_UserCode_Adapter extends BaseAdapter {

    List<Member_Bean.DataBean.ListBean> list_mail;
    Context context;

    public Donation_UserCode_Adapter(List<Member_Bean.DataBean.ListBean> list_mail, Context context) {
        this.list_mail = list_mail;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Caps the row count at three: five members give 3 rows, two give 2, and an empty list
        // gives none.
        return list_mail.size()<=3?list_mail.size(): 3;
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
        // Reuses a recycled row when the list view supplies one and inflates member_pop_list_item
        // otherwise. Both text views are rewritten on every call, so a reused row keeps no old
        // text.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.member_pop_list_item, null);
        }

        TextView member_pop_list_text=(TextView)convertView.findViewById(R.id.member_pop_list_text);
        TextView member_pop_list_text_name=(TextView)convertView.findViewById(R.id.member_pop_list_text_name);

        member_pop_list_text.setText(""+list_mail.get(position).getOtherCode());
        String nickName=list_mail.get(position).getNickName();
        // Names longer than three characters are cut, so "abcdef" shows as "(abc...)" while "abc"
        // stays "(abc)".
        if (nickName.length()>3) {
            String newName = nickName.substring(0, 3);
            member_pop_list_text_name.setText("("+newName+"...)");
        }else {
            member_pop_list_text_name.setText("(" + nickName + ")");
        }

        return convertView;
    }
}
