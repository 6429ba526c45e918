/*
 * Renders each invoiceable recharge record through RowAdapter's default three-text row, then puts
 * a checked or unchecked icon before the first text according to the item's isXuanzhong flag.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.my.KaifapiaoJiluBean;
import com.dorvanex.treasuryyitong.utils.MyUtils;

import java.util.List;

/**
 * 可开票的充值记录：订单号、金额、时间，勾选的行带选中图标
 */
public class ChongzhiliebiaoAdapter extends RowAdapter<KaifapiaoJiluBean.DataBean.ListBean> {

    public ChongzhiliebiaoAdapter(Context context, List<KaifapiaoJiluBean.DataBean.ListBean> list) {
        super(context, list);
    }

    /**
     * Replaces the list that getCount and getView read; this setter does not call
     * notifyDataSetChanged, so the caller does that to redraw.
     */
    public void setList(List<KaifapiaoJiluBean.DataBean.ListBean> list) {
        this.list = list;
    }

    @Override
    protected String[] texts(KaifapiaoJiluBean.DataBean.ListBean bean) {
        // The amount sits between two fixed words, so amount 100 shows as 充值 100 元; the time goes
        // through MyUtils.timeStamp2Date with an empty pattern, so that helper picks the format.
        return new String[]{bean.getOutTradeNo(), "充值 " + bean.getAmount() + " 元", MyUtils.timeStamp2Date(bean.getAddTime(), "")};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // RowAdapter inflates or reuses the row and fills the texts first. The icon is then set
        // for both flag values, because a recycled row would otherwise keep the previous item's
        // icon.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.item_row_text1)).setCompoundDrawablesWithIntrinsicBounds(
                list.get(position).isXuanzhong() ? R.drawable.xuanzhong : R.drawable.weixuanzhong, 0, 0, 0);
        return view;
    }
}
