/*
 * Shows the details of one asset movement that arrives as a serialized listBean extra. onCreate
 * binds the views and then fills them from the bean, so the extra must be present. The state
 * string picks the sign and colour of the amount, and the type together with the state picks the
 * remark text.
 */
package com.dorvanex.treasuryyitong.ui.my.cangku;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.DongtaiBean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;

/**
 转让详情
 */

public class DongtaiXiangqingActivity extends BaseMVPActivity<DongtaiXiangqingActivity, MyPresenter<DongtaiXiangqingActivity>> {


    private TextView mingxi_bianhao;
    private TextView mingxi_danhao;
    private TextView mingxi_shuliang;
    private TextView mingxi_beizhu;
    private TextView mingxi_date;
    private TextView mingxi_goodsname;
    private RelativeLayout zhuanrang_mingxi_Fan;
    private DongtaiBean.DataBean.ListBean listBean;


    @Override
    public MyPresenter<DongtaiXiangqingActivity> initPresenter() {
        if(myPresenter == null)
            myPresenter = new MyPresenter<>();
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongtai_xiangqing);

        initView();
        initData();
    }

    private void initData() {
        // Reads the bean stored in the intent under "listBean"; every later line dereferences it,
        // and state is compared with equals, so both must be non-null.
        listBean = (DongtaiBean.DataBean.ListBean) getIntent().getSerializableExtra("listBean");
        //商品名称
        mingxi_goodsname.setText(listBean.getCommodityName());
        //编号
        mingxi_bianhao.setText("编号:  "+listBean.getCommodityCode());
        //单号
        mingxi_danhao.setText( ""+listBean.getOrderNum());
        //数量
        String state = listBean.getState();
        // "in" shows a red plus, e.g. amount 5 gives "+5"; "out" shows a green minus, "-5";
        // "frozen" and "thaw" show the bare number in grey. Any other state leaves the amount text
        // unset.
        if(state.equals("in")){//获得资产
            mingxi_shuliang.setTextColor(Color.parseColor("#C64444"));
            mingxi_shuliang.setText("+"+listBean.getAmount());
        }else if(state.equals("out")){//降低资产
            mingxi_shuliang.setTextColor(Color.parseColor("#60C644"));
            mingxi_shuliang.setText("-"+listBean.getAmount());
        }else if (state.equals("frozen")||state.equals("thaw")){//冻结资产
            mingxi_shuliang.setTextColor(Color.parseColor("#333333"));
            mingxi_shuliang.setText(""+listBean.getAmount());
        }
        //日期
        mingxi_date.setText(MyUtils.timeStamp2Date(listBean.getAddTime(), "yyyy-MM-dd"));
        //备注
        int type = listBean.getType();
        // Type 3 remarks depend on the state: thaw reads as moved out of the client's sub-account,
        // frozen as moved in, and anything else as an order trade. Type 2 shows the client name
        // alone; other types leave the remark unset.
        if (type==3){//转让
            if (state.equals("thaw")) {//子账户转出
                mingxi_beizhu.setText("转出"+listBean.getClientName()+"子账户");
            } else if (state.equals("frozen")) {//子账户转入
                mingxi_beizhu.setText("转入"+listBean.getClientName()+"子账户");
            }else {
                mingxi_beizhu.setText(listBean.getClientName()+"订单交易");
            }
        }else if(type==2){
            mingxi_beizhu.setText(""+listBean.getClientName());
        }

    }

    @Override
    protected void onResume() {
        // The back listener is set on each resume, replacing the earlier one.
        super.onResume();
        //点击返回
        zhuanrang_mingxi_Fan.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter that the activity has been destroyed, after the superclass call.
        myPresenter.setonDestroy();
    }

    /**
     * 获取控件
     */
    private void initView() {
        //返回
        zhuanrang_mingxi_Fan = (RelativeLayout) findViewById(R.id.zhuanrang_mingxi_Fan);
        //编号
        mingxi_bianhao = (TextView) findViewById(R.id.mingxi_bianhao);
        //商品名称
        mingxi_goodsname = (TextView) findViewById(R.id.mingxi_goodsname);
        //单号
        mingxi_danhao = (TextView) findViewById(R.id.mingxi_danhao);
        //数量
        mingxi_shuliang = (TextView) findViewById(R.id.mingxi_shuliang);
        //备注
        mingxi_beizhu = (TextView) findViewById(R.id.mingxi_beizhu);
        //时间
        mingxi_date = (TextView) findViewById(R.id.mingxi_date);



    }


}
