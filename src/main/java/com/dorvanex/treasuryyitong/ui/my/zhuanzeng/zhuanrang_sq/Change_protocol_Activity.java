/*
 * Displays the activity_change_protocol_ layout with a single back area that closes the screen.
 * finish is overridden so the close plays the xiao_in_kuai and xiao_out_kuai transition pair.
 */
package com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;

public class Change_protocol_Activity extends BaseMVPActivity<Change_protocol_Activity, MyPresenter<Change_protocol_Activity>> {

    private RelativeLayout change_protocol_Fan;

    /**
     * Creates the presenter lazily once and returns the same instance on later calls.
     */
    @Override
    public MyPresenter<Change_protocol_Activity> initPresenter() {
        if (myPresenter == null){
            myPresenter = new MyPresenter<>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_protocol_);
        initView();
        // initView must run first because it binds change_protocol_Fan; registering a listener on
        // the unbound field would throw a NullPointerException.
        change_protocol_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
    private void initView() {
        change_protocol_Fan = (RelativeLayout) findViewById(R.id.change_protocol_Fan);
    }
}
