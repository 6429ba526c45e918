/*
 * Pops up a screen-wide list of the current month and the four months before it, each labelled as
 * year, 年, month, 月, and hands the tapped label to a Bill_Pop_View_JieKou callback. The
 * constructor inflates bill_pop_view, styles the window, fills the label list from the device
 * calendar and then calls setPopShuJu. setPopShuJu attaches an adapter and an item listener that
 * both read that same list. Set the callback with setBill_Pop_View_JieKou before a row can be
 * tapped; a tap on a row or on the content view's background closes the window.
 */
package com.dorvanex.treasuryyitong.view.bingzhuangtu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Bill_Pop_view extends PopupWindow {
    public ListView bill_pop_listview;
    Context context;
    public int curMonth;
    public int curYear ;
    List<String> list = new ArrayList<>();
    Bill_Pop_View_JieKou bill_Pop_View_JieKou;
    public Bill_Pop_view(Context context) {

        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.bill_pop_view, null);


         bill_pop_listview = (ListView) contentView.findViewById(R.id.bill_pop_listview);


        // The width is the full display width in pixels, fixed at construction.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // 设置PopupWindow的View
        this.setContentView(contentView);

        // 设置PopupWindow弹出窗体的宽
        this.setWidth(w);

        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets the back key or a tap outside the window close it.
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#33000000"));

        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);


        Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        curMonth = c.get(Calendar.MONTH) + 1;

        // Months 1 to 4 are spelled out so that the list wraps into the previous year; for month 3
        // in year Y it reads Y年3月, Y年2月, Y年1月, (Y-1)年12月, (Y-1)年11月.
        if(curMonth==1){
            list.clear();
            list.add(curYear+"年1月");
            list.add((curYear-1)+"年12月");
            list.add((curYear-1)+"年11月");
            list.add((curYear-1)+"年10月");
            list.add((curYear-1)+"年9月");
        }else if(curMonth==2){
            list.clear();
            list.add(curYear+"年2月");
            list.add(curYear+"年1月");
            list.add((curYear-1)+"年12月");
            list.add((curYear-1)+"年11月");
            list.add((curYear-1)+"年10月");

        }else if(curMonth==3){
            list.clear();
            list.add(curYear+"年3月");
            list.add(curYear+"年2月");
            list.add(curYear+"年1月");
            list.add((curYear-1)+"年12月");
            list.add((curYear-1)+"年11月");
        }else if(curMonth==4){
            list.clear();
            list.add(curYear+"年4月");
            list.add(curYear+"年3月");
            list.add(curYear+"年2月");
            list.add(curYear+"年1月");
            list.add((curYear-1)+"年12月");
        }else{
            // From month 5 on, all five labels stay in the current year: month 7 gives 7, 6, 5, 4
            // and 3, and month 5 goes down to 1.
            list.clear();
            list.add(curYear+"年"+curMonth+"月");
            list.add(curYear+"年"+(curMonth-1)+"月");
            list.add(curYear+"年"+(curMonth-2)+"月");
            list.add(curYear+"年"+(curMonth-3)+"月");
            list.add(curYear+"年"+(curMonth-4)+"月");
        }
        setPopShuJu();
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

    }
    public void setPopShuJu(){
        // The adapter reads list by position on every call, so its rows show whatever the list
        // holds when the list view asks for them.
        bill_pop_listview.setAdapter(new BaseAdapter() {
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
                // Row views are reused when the list view passes one back, and the text is reset
                // every time so a reused row shows its new label.
                if (convertView==null){
                    convertView=View.inflate(context, R.layout.bill_pop_list_item,null);
                }
                TextView bill_pop_list_item_text = (TextView) convertView.findViewById(R.id.bill_pop_list_item_text);
                bill_pop_list_item_text.setText(list.get(position));
                return convertView;
            }
        });
        bill_pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The displayed label string itself is passed on, so the receiver must parse it if
                // it needs the year and month as numbers.
                String s = list.get(position);
                bill_Pop_View_JieKou.chuan(s);
                dismiss();
            }
        });

    }
    public void setBill_Pop_View_JieKou(Bill_Pop_View_JieKou bill_Pop_View_JieKou) {
        this.bill_Pop_View_JieKou = bill_Pop_View_JieKou;
    }
    public interface Bill_Pop_View_JieKou{
        void chuan(String data);
    }
}
