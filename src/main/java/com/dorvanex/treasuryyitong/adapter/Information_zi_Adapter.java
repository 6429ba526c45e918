/*
 * Renders news items as rows of information_zi_fragment_buju_right, each holding a picture, a date
 * and a text line that starts with a coloured name followed by the title. getItemViewType returns
 * 0 for every position, so each row goes through the first branch of getView. The picture address
 * is a JSON string whose webUrl field Glide loads.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.zixun.Information_Zi_Bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  资讯 子类 适配器
 */

public class Information_zi_Adapter extends BaseAdapter {
    Context context;
    List<Information_Zi_Bean.DataBean.ListBean> topList;
    String top;

    public Information_zi_Adapter(Context context, List<Information_Zi_Bean.DataBean.ListBean> topList, String top) {
        this.context = context;
        this.topList = topList;
        this.top = top;
    }

    @Override
    public int getCount() {
        return topList.size();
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
        // Recycled views are reused without a holder, so the three child views are looked up again
        // on each bind.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.information_zi_fragment_buju_right, null);
            }
            TextView information_zi_fragment_buju_right_text = (TextView)
                    convertView.findViewById(R.id.information_zi_fragment_buju_right_text);//内容
            TextView information_zi_fragment_buju_right_time = (TextView)
                    convertView.findViewById(R.id.information_zi_fragment_buju_right_time);//时间
            ImageView information_zi_fragment_buju_right_img = (ImageView)
                    convertView.findViewById(R.id.information_zi_fragment_buju_right_img);

            // A null pictureUrl skips JSON parsing and shows the img_erroy drawable directly.
            if (topList.get(position).getPictureUrl() == null) {
                Glide.with(context).load(R.drawable.img_erroy).error(R.drawable.img_erroy).into(information_zi_fragment_buju_right_img);
            } else {
                String pictureUrl = topList.get(position).getPictureUrl();
                try {
                    // pictureUrl must hold JSON object text; text that is not valid JSON also
                    // throws JSONException here and ends in the catch.
                    JSONObject jsonObject = new JSONObject(pictureUrl);
                    // A missing webUrl key also throws JSONException and lands in the catch, which
                    // loads the fallback drawable so a recycled row drops its old picture.
                    String appUrl = (String) jsonObject.get("webUrl");
                    Glide.with(context).load(appUrl).error(R.drawable.img_erroy).into(information_zi_fragment_buju_right_img);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Glide.with(context).load(R.drawable.img_erroy).into(information_zi_fragment_buju_right_img);
                }
            }

            // publishTime is passed to the Date constructor and formatted day-only by
            // SimpleDateFormat in the device's default time zone.
            Date date = new Date(topList.get(position).getPublishTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String format = simpleDateFormat.format(date);
            information_zi_fragment_buju_right_time.setText(format);//时间

            String n = topList.get(position).getName();
            // A null name is replaced by the literal text "null", so the span below still has a
            // length to cover.
            String n1 = "null";
            if (n != null) {
                n1 = n;
            }
            // Two tabs separate the name from the title. For name "AB" and title "News" the text
            // is "AB\t\tNews", and the zhuse colour span covers indexes 0 to 2, which is only
            // "AB".
            String na = n1 + "\t\t" + topList.get(position).getTitle();

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(na);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.zhuse));
            spannableStringBuilder.setSpan(foregroundColorSpan,0,n1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            information_zi_fragment_buju_right_text.setText(spannableStringBuilder);//内容



        } else {
            convertView = null;
        }

        return convertView;
    }

    /**
     * Always 0, which matches BaseAdapter's default single view type, so every recycled view has
     * this one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
