/*
 * Binds a list of stock movement records to item_baokudongtai rows, showing each record's
 * commodity name, code, signed amount and date. getCount and getView read whichever list reference
 * the constructor or setList last stored. Row views are recycled through a ViewHolder kept as the
 * view's tag.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.DongtaiBean;
import com.dorvanex.treasuryyitong.utils.MyUtils;

import java.util.List;

/**
 * 动态 列表 适配器
 */

public class DongtaiAdapter extends BaseAdapter {
    private Context context;
    private List<DongtaiBean.DataBean.ListBean> list;

    public DongtaiAdapter(Context context, List<DongtaiBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; the caller still has to call notifyDataSetChanged so the list view
     * rebuilds its rows from the new data.
     */
    public void setList(List<DongtaiBean.DataBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns null for every position, so click handlers must look records up in the list by
     * position rather than through getItem.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view has its four TextViews looked up once and cached in its tag. A recycled view
        // reuses that holder, so each field has to be rewritten below.
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_baokudongtai, null);
            viewHolder = new ViewHolder();
            viewHolder.dongtai_goodsname = (TextView) view.findViewById(R.id.dongtai_goodsname);//动态 上面 商品名称
            viewHolder.dongtai_bianhao = (TextView) view.findViewById(R.id.dongtai_bianhao);//动态 上面 商品编号
            viewHolder.dongtai_price = (TextView) view.findViewById(R.id.dongtai_price);//动态 上面 金额
            viewHolder.dongtai_date = (TextView) view.findViewById(R.id.dongtai_date);//动态 上面 日期
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DongtaiBean.DataBean.ListBean listBean = list.get(i);
        // The state string picks the sign and text colour. "in" gets a plus sign, "out" a minus
        // sign, and "frozen" or "thaw" the bare amount. state must be non-null because equals is
        // called on it.
        String state = listBean.getState();
        if (state.equals("in")){
            viewHolder.dongtai_price.setTextColor(Color.parseColor("#C64444"));
            viewHolder.dongtai_price.setText("+"+listBean.getAmount());
        }else  if (state.equals("out")){
            viewHolder.dongtai_price.setTextColor(Color.parseColor("#60C644"));
            viewHolder.dongtai_price.setText("-"+listBean.getAmount());

        }else  if (state.equals("frozen")||state.equals("thaw")){
             viewHolder.dongtai_price.setTextColor(Color.parseColor("#333333"));
            viewHolder.dongtai_price.setText(""+listBean.getAmount());
        }


        viewHolder.dongtai_goodsname.setText(listBean.getCommodityName());
        viewHolder.dongtai_bianhao.setText("编号:  "+listBean.getCommodityCode());
        // addTime is turned into a day-only date string by MyUtils.timeStamp2Date with the
        // yyyy-MM-dd pattern.
        viewHolder.dongtai_date.setText(MyUtils.timeStamp2Date(listBean.getAddTime(), "yyyy-MM-dd"));


        return view;
    }

    static class ViewHolder {
        TextView dongtai_goodsname;
        TextView dongtai_bianhao;
        TextView dongtai_price;
        TextView dongtai_date;
    }
}
