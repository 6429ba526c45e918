/*
 * Binds contact rows grouped by the first letter of each contact's pinyin. Each row gets a
 * coloured badge with the nickname's first character, the full nickname, and a letter header shown
 * only where the initial differs from the row above. The header check reads the previous list
 * entry, so each letter forms one group only when entries with equal initials sit next to each
 * other. Row views are recycled, so every bind resets the text, the badge background and the
 * header's visibility.
 */
package com.dorvanex.treasuryyitong.adapter.mail_list_adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Mail_list_Fra_Bean;

import java.util.List;

public class HaoHanAdapter extends BaseAdapter {
    private List<Mail_list_Fra_Bean.DataBean.ListBean> persons;
    private final Context context;

    public HaoHanAdapter(List<Mail_list_Fra_Bean.DataBean.ListBean> persons, Context context) {
        this.persons = persons;
        this.context = context;
    }


    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    /**
     * setBackground needs API 16, hence the annotation.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        if (convertView == null) {
          view = View.inflate(context, R.layout.mail_list_item, null);
        } else {
            view = convertView;
        }

        TextView mail_list_item_index = (TextView) view.findViewById(R.id.mail_list_item_index);
        TextView mail_list_item_name = (TextView) view.findViewById(R.id.mail_list_item_name);
        TextView mail_list_item_yuan = (TextView) view.findViewById(R.id.mail_list_item_yuan);

        Mail_list_Fra_Bean.DataBean.ListBean person = persons.get(position);
        // The badge is the first character of the trimmed nickname; a nickname that is empty or
        // only spaces gets an empty badge.
        String nickName = person.getNickName().trim();
        mail_list_item_yuan.setText(nickName.isEmpty() ? "" : nickName.substring(0,1));
        // The pinyin's first character becomes a one-letter string. The pinyin must be non-empty,
        // or charAt(0) throws.
        String currentStr = person.getPinyin().charAt(0) + "";
        // On a one-character string, contains acts as equality. Initials A, D, G, J, M, P, S, V
        // and Y (every third letter from A) get the lan drawable, and B, E, H, K, N, Q, T, W and Z
        // get lv. Everything else gets hui, including C, F, lowercase letters, digits and symbols.
        if (currentStr.contains("A") || currentStr.contains("D") || currentStr.contains("G") || currentStr.contains("J")
                || currentStr.contains("M") || currentStr.contains("P") || currentStr.contains("S") || currentStr.contains("V") || currentStr.contains("Y")) {


            mail_list_item_yuan.setBackground(context.getResources().getDrawable(R.drawable.lan));
        } else if (currentStr.contains("B") || currentStr.contains("E") || currentStr.contains("H") || currentStr.contains("K")
                || currentStr.contains("N") || currentStr.contains("Q") || currentStr.contains("T") || currentStr.contains("W") || currentStr.contains("Z")) {

            mail_list_item_yuan.setBackground(context.getResources().getDrawable(R.drawable.lv));
        } else {

            mail_list_item_yuan.setBackground(context.getResources().getDrawable(R.drawable.hui));
        }
        //如果是第一个,显示索引字母
        //否则
        //  拿到上一个当做索引 ,
        //拿到当前的item的,当做索引字母
        // 如果两个不想等,则展示当前的索引,否则隐藏
        String lastStr = null;
        String indexStr = null;
        // For pinyins "An", "Ai" and "Bo", the header shows at position 0 (the first row) and at 2
        // (A changes to B), and is hidden at 1.
        if (position == 0) {

            indexStr = currentStr;
        } else {
            lastStr = persons.get(position - 1).getPinyin().charAt(0) + "";
            if (!TextUtils.equals(lastStr, currentStr)) {
                indexStr = currentStr;
            }
        }
        //控制索引显示
        mail_list_item_index.setVisibility(indexStr == null ? View.GONE : View.VISIBLE);
        // The letter is written even when the header is hidden, so a recycled header never shows
        // another row's letter once it is made visible.
        mail_list_item_index.setText(currentStr);

        // The name line shows the nickname untrimmed, while the badge above uses the trimmed form.
        mail_list_item_name.setText(person.getNickName());

        return view;
    }
}
