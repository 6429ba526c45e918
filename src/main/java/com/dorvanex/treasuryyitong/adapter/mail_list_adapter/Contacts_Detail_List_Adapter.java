/*
 * Maps a transfer record to its goods name, a signed quantity and a yyyy-MM-dd date. The
 * full-record subclass builds on this texts result.
 */
package com.dorvanex.treasuryyitong.adapter.mail_list_adapter;

import android.content.Context;

import com.dorvanex.treasuryyitong.adapter.RowAdapter;
import com.dorvanex.treasuryyitong.bean.Give_List_Bean;
import com.dorvanex.treasuryyitong.utils.MyUtils;

import java.util.List;

/**
 * 联系人详情里最近的转让：藏品、数量（转入 + / 转出 -）、日期
 */
public class Contacts_Detail_List_Adapter extends RowAdapter<Give_List_Bean.DataBean.ListBean> {

    public Contacts_Detail_List_Adapter(Context context, List<Give_List_Bean.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    protected String[] texts(Give_List_Bean.DataBean.ListBean bean) {
        // Only a direction exactly equal to "in" gets a plus sign; any other value, null included,
        // gets a minus. An outgoing quantity of 3 shows as -3.
        return new String[]{bean.getGoodsName(), ("in".equals(bean.getDirection()) ? "+" : "-") + bean.getQuantity(),
                MyUtils.timeStamp2Date(bean.getAddTime(), "yyyy-MM-dd")};
    }
}
