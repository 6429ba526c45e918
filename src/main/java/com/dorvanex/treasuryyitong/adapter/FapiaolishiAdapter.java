/*
 * Fills item_fapiaolishi rows with invoice records: header, identification number, amount and a
 * full timestamp. The icon and number label are chosen by the record's head type. Rows are
 * recycled through a ViewHolder kept in the view's tag, and the list is read from the field that
 * the constructor or setList assigns.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.my.FapiaoliebiaoBean;
import com.dorvanex.treasuryyitong.utils.MyUtils;

import java.util.List;

public class FapiaolishiAdapter extends BaseAdapter {

    private Context context;
    private List<FapiaoliebiaoBean.DataBean.ListBean> list;

    public FapiaolishiAdapter(Context context, List<FapiaoliebiaoBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Replaces only the reference; call notifyDataSetChanged afterwards so the visible rows are
     * rebuilt.
     */
    public void setList(List<FapiaoliebiaoBean.DataBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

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
        // On first inflation the five views are found once and cached; later calls reuse the
        // cached holder, which is why each one is written on every bind.
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_fapiaolishi, null);
            viewHolder = new ViewHolder();
            viewHolder.item_fapiaolishi_gerenAndgongsi_img=(ImageView)view.findViewById(R.id.item_fapiaolishi_gerenAndgongsi_img);
            viewHolder.item_fapiaolishi_date = (TextView) view.findViewById(R.id.item_fapiaolishi_date);//日期
            viewHolder.item_fapiaoshili_name = (TextView) view.findViewById(R.id.item_fapiaoshili_name);//发票抬头
            viewHolder.item_fapiaoshili_code = (TextView) view.findViewById(R.id.item_fapiaoshili_code);
            viewHolder.item_fapiaoshili_price = (TextView) view.findViewById(R.id.item_fapiaoshili_price);//金额
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        FapiaoliebiaoBean.DataBean.ListBean listBean = list.get(i);
        // Only the value 0 takes the personal branch; 1 and any other value fall through to the
        // else, which shows the taxpayer identification label and the bianzu icon. Both branches
        // set both text and image, so a recycled row never keeps the other type's icon.
        int headType = listBean.getHeadType();
        if (headType==0){//0个人 1单位
            viewHolder.item_fapiaoshili_code.setText("证件号码: "+listBean.getTaxpayerIdentificationNumber());
            viewHolder.item_fapiaolishi_gerenAndgongsi_img.setImageResource(R.drawable.geren);
        }else {
            viewHolder.item_fapiaoshili_code.setText("纳税人识别号: "+listBean.getTaxpayerIdentificationNumber());
            viewHolder.item_fapiaolishi_gerenAndgongsi_img.setImageResource(R.drawable.bianzu);
        }
        // Unlike the movement list, this pattern keeps hours, minutes and seconds as well as the
        // day.
        viewHolder.item_fapiaolishi_date.setText(MyUtils.timeStamp2Date(listBean.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
        viewHolder.item_fapiaoshili_name.setText(listBean.getInvoiceHeader());
        // The amount is concatenated as is, with a space and the yuan sign after it; an amount
        // whose string form is 100.5 shows as "100.5 元".
        viewHolder.item_fapiaoshili_price.setText(listBean.getInvoiceAmount()+" 元");


        return view;
    }

    static class ViewHolder {
        ImageView item_fapiaolishi_gerenAndgongsi_img;
        TextView item_fapiaolishi_date;
        TextView item_fapiaoshili_name;
        TextView item_fapiaoshili_code;
        TextView item_fapiaoshili_price;
    }

}
