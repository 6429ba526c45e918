/*
 * Fills the default row with only two texts, id then label name, so RowAdapter hides the third
 * TextView on every row.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;

import com.dorvanex.treasuryyitong.bean.dianzi_mingxi.Detailde_Bean;

import java.util.List;

/**
 * 单件库存：编号与标签
 */
public class DetailedAdapter extends RowAdapter<Detailde_Bean.DataBean.ObjBean> {

    public DetailedAdapter(Context context, List<Detailde_Bean.DataBean.ObjBean> list) {
        super(context, list);
    }

    @Override
    protected String[] texts(Detailde_Bean.DataBean.ObjBean bean) {
        return new String[]{bean.getId(), bean.getLabelName()};
    }
}
