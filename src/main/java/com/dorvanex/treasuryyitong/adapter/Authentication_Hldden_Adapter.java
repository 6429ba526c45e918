package com.dorvanex.treasuryyitong.adapter;

import android.content.Context;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.FindAllNode_Bean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The other nodes under 区块链鉴权's first node: each row shows a node's name, block count and
 * date, laid out and sized like the fixed first row.
 */
public class Authentication_Hldden_Adapter extends RowAdapter<FindAllNode_Bean.DataBean.AllNodeBean> {

    public Authentication_Hldden_Adapter(Context context, List<FindAllNode_Bean.DataBean.AllNodeBean> allNode) {
        super(context, allNode, R.layout.authentication_hidden_item,
                R.id.authentication_item_name, R.id.authentication_item_gaodu, R.id.authentication_item_time);
    }

    @Override
    protected String[] texts(FindAllNode_Bean.DataBean.AllNodeBean node) {
        return new String[]{node.getNodename(), "" + node.getB_count(), new SimpleDateFormat("yyyy-MM-dd").format(node.getCreatedt())};
    }
}
