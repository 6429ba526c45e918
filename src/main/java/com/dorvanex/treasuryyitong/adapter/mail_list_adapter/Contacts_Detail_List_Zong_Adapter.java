/*
 * Keeps the parent's signed quantity but widens the other two texts: the goods code follows the
 * name, and the order number comes before a time formatted with an empty pattern.
 */
package com.dorvanex.treasuryyitong.adapter.mail_list_adapter;

import android.content.Context;

import com.dorvanex.treasuryyitong.bean.Give_List_Bean;
import com.dorvanex.treasuryyitong.utils.MyUtils;

import java.util.List;

/**
 * 与某人的全部转让记录：另列订单号和完整时间
 */
public class Contacts_Detail_List_Zong_Adapter extends Contacts_Detail_List_Adapter {

    public Contacts_Detail_List_Zong_Adapter(Context context, List<Give_List_Bean.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    protected String[] texts(Give_List_Bean.DataBean.ListBean bean) {
        // The parent returns exactly three entries, so indexes 0 and 1 exist here.
        String[] texts = super.texts(bean);
        return new String[]{texts[0] + "  " + bean.getGoodsCode(), texts[1], bean.getOrderNo() + "  " + MyUtils.timeStamp2Date(bean.getAddTime(), "")};
    }
}
