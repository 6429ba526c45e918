/*
 * Fills the default row with a collection's name, its total joined to its unit, and its hash.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;

import com.dorvanex.treasuryyitong.bean.cangku_jianquan.FindAllCollection_Bean;

import java.util.List;

/**
 * 当前用户的数字凭证：藏品名称、数量、hash
 */
public class FindAllCollection_Adapter extends RowAdapter<FindAllCollection_Bean.DataBean.ListBean> {

    public FindAllCollection_Adapter(Context context, List<FindAllCollection_Bean.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    protected String[] texts(FindAllCollection_Bean.DataBean.ListBean bean) {
        // Total and unit are concatenated with no space between them, so 5 and 件 show as 5件.
        return new String[]{bean.getCommodityName(), bean.getTotal() + bean.getUnit(), bean.getHash()};
    }
}
