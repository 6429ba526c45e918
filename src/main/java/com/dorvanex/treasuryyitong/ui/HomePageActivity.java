package com.dorvanex.treasuryyitong.ui;

import android.os.Bundle;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;

/**
 * 首页：首页标签与"我的"页面
 */
public class HomePageActivity extends BaseMVPActivity<HomePageActivity, MyPresenter<HomePageActivity>> {

    @Override
    public MyPresenter<HomePageActivity> initPresenter() {
        if (myPresenter == null) {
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
        setContentView(R.layout.activity_home_page);
    }
}
