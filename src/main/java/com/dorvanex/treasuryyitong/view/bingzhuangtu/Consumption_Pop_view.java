/*
 * Builds a screen-wide dropdown offering six choices, each a LinearLayout row that calls the
 * matching method of a Consumption_Pop_view_JieKou callback and then closes the window. Only the
 * three-argument constructor inflates consumption_pop_view and wires the rows. That constructor
 * also keeps a TextView and ImageView supplied by the caller, which showAsDropDown highlights and
 * dismiss restores, keeping them in step with the window's state. The callback must be set with
 * setConsumption_Pop_view_JieKou before any row is tapped.
 */
package com.dorvanex.treasuryyitong.view.bingzhuangtu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;

public class Consumption_Pop_view extends PopupWindow {
    public View contentView;
    /**
     * The callback receives the row choices, while the text and image views belong to the caller's
     * layout and are restyled by this window.
     */
    Context context;Consumption_Pop_view_JieKou consumption_Pop_view_JieKou;
    TextView textView;ImageView imageView;
    /**
     * This constructor sets only the context: it creates no content view and no rows, and stores
     * no label views.
     */
    public Consumption_Pop_view(Context context) {
        super(context);
        this.context = context;
    }

    public Consumption_Pop_view(Context context, TextView textView, ImageView imageView) {
        super(context);
        this.context = context;
        this.textView = textView;
        this.imageView = imageView;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.consumption_pop_view, null);
        LinearLayout consumption_Pop_view_quanbu = (LinearLayout) contentView.findViewById(R.id.consumption_Pop_view_quanbu);
        LinearLayout consumption_Pop_view_jianding = (LinearLayout) contentView.findViewById(R.id.consumption_Pop_view_jianding);
        LinearLayout consumption_Pop_view_cangchu = (LinearLayout) contentView.findViewById(R.id.consumption_Pop_view_cangchu);
        LinearLayout consumption_Pop_view_zhuanzeng = (LinearLayout) contentView.findViewById(R.id.consumption_Pop_view_zhuanzeng);
        LinearLayout consumption_Pop_view_tihuo = (LinearLayout) contentView.findViewById(R.id.consumption_Pop_view_tihuo);
        LinearLayout consumption_Pop_view_kuguan = (LinearLayout) contentView.findViewById(R.id.consumption_Pop_view_kuguan);


        // The width is the full display width in pixels, read once here.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(w);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Focusable and outside-touchable let the back key or a tap outside the window close it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#33000000"));
        this.setBackgroundDrawable(dw);



        // Each row handler reports first and dismisses second, so the callback runs while the
        // window is still showing and the label is still highlighted; dismiss then restores the
        // label.
        consumption_Pop_view_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumption_Pop_view_JieKou.quanbu();
                dismiss();
            }
        });
        consumption_Pop_view_jianding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumption_Pop_view_JieKou.jianding();
                dismiss();
            }
        });
        consumption_Pop_view_cangchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumption_Pop_view_JieKou.cangchu();
                dismiss();
            }
        });
        consumption_Pop_view_zhuanzeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumption_Pop_view_JieKou.zhuanzeng();
                dismiss();
            }
        });
        consumption_Pop_view_tihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumption_Pop_view_JieKou.tihuo();
                dismiss();
            }
        });
        consumption_Pop_view_kuguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumption_Pop_view_JieKou.kuguan();
                dismiss();

            }
        });
        // Taps on the content view outside any row close the window without calling the callback.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

    }

    /**
     * Only this one-argument overload is overridden, so other ways of showing the window leave the
     * label and arrow unstyled.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Clearing the background before setting the image leaves the arrow drawable as the view's
        // only visible content.
        imageView.setBackgroundResource(0);
        imageView.setImageResource(R.drawable.shangjiantou_lan);
        textView.setTextColor(context.getResources().getColor(R.color.zhuse));
        textView.setAlpha((float) 1.0);
    }

    /**
     * Row clicks and the background click both close through this method, so each of those paths
     * returns the label to name_se at half opacity and the arrow to xiajiantou_hei.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        imageView.setBackgroundResource(0);
        imageView.setImageResource(R.drawable.xiajiantou_hei);
        textView.setTextColor(context.getResources().getColor(R.color.name_se));
        textView.setAlpha((float) 0.5);
    }

    public void setConsumption_Pop_view_JieKou(Consumption_Pop_view_JieKou consumption_Pop_view_JieKou) {
        this.consumption_Pop_view_JieKou = consumption_Pop_view_JieKou;
    }

    public interface Consumption_Pop_view_JieKou{
        void quanbu();
        void jianding();
        void cangchu();
        void zhuanzeng();
        void tihuo();
        void kuguan();
    }
}
