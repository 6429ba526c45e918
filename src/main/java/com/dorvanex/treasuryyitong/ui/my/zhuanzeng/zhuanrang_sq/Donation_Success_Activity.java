/*
 * Shows a confirmation screen with two controls, a back area and a button, and both end it the
 * same way. Each sets the result code DashApplication.KUAISU_TO_CHENGGONG_res and then finishes,
 * so an activity that started this one for a result gets that code from either control.
 */
package com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;

public class Donation_Success_Activity extends BaseMVPActivity<Donation_Success_Activity, MyPresenter<Donation_Success_Activity>> {


    private RelativeLayout donation_Success_Fan;
    private Button donation_Success_btn;

    @Override
    public MyPresenter<Donation_Success_Activity> initPresenter() {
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
        setContentView(R.layout.activity_donation__success_);
        initView();
        // The system back key is not handled here, so it finishes without this result code and the
        // caller sees RESULT_CANCELED instead.
        donation_Success_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult must come before finish so the code is delivered with the closing
                // activity.
                setResult(DashApplication.KUAISU_TO_CHENGGONG_res);
                finish();
            }
        });
        donation_Success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(DashApplication.KUAISU_TO_CHENGGONG_res);
                finish();
            }
        });
    }
    private void initView() {
        donation_Success_Fan = (RelativeLayout) findViewById(R.id.donation_Success_Fan);
        donation_Success_btn = (Button) findViewById(R.id.donation_Success_btn);
    }
}
