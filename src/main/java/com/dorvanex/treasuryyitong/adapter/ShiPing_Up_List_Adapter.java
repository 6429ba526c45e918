/*
 * Shows each description entry as one text: title and content joined by a full-width colon, such
 * as 产地：云南. The second and third TextViews of the default row are hidden.
 */
package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;

import com.dorvanex.treasuryyitong.bean.cangpin.Collection_Directory_Detail_Bean;

import java.util.List;

/**
 * 藏品说明条目
 */
public class ShiPing_Up_List_Adapter extends RowAdapter<Collection_Directory_Detail_Bean.DataBean.DescriptionListBean> {

    public ShiPing_Up_List_Adapter(Context context, List<Collection_Directory_Detail_Bean.DataBean.DescriptionListBean> list) {
        super(context, list);
    }

    @Override
    protected String[] texts(Collection_Directory_Detail_Bean.DataBean.DescriptionListBean bean) {
        return new String[]{bean.getTitle() + "：" + bean.getContent()};
    }
}
