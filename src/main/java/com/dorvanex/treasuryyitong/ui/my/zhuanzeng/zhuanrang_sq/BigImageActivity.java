/*
 * Shows one image full-screen in a zoomable view; its address arrives as the "url" intent extra.
 * The screen closes on a tap on the image, on its surrounding layout or on the back button. Each
 * of those paths goes through the overridden finish, so every exit plays the same closing
 * animation.
 */
package com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.ZoomImageView;

public class BigImageActivity extends BaseMVPActivity<BigImageActivity, MyPresenter<BigImageActivity>> implements View.OnClickListener {
    private ZoomImageView zoomimageView;
    private Button bigimage_fanhui_btn;//返回Button
    private RelativeLayout zoom_layout;

    /**
     * Creates the presenter only on the first call, so repeated calls from the base class reuse
     * one instance.
     */
    @Override
    public MyPresenter<BigImageActivity> initPresenter() {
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
        setContentView(R.layout.activity_big_image);
        initView();
        String url = getIntent().getStringExtra("url");
        // Glide ties the request to this activity's lifecycle, and the error drawable takes the
        // image's place when loading fails.
        Glide.with(this).load(url).error(R.drawable.img_erroy).into(zoomimageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The click listeners are attached in onResume, so each resume replaces the previous ones
        // rather than stacking them.
        zoomimageView.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                finish();
            }
        });
        zoom_layout.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myPresenter.setonDestroy();
        overridePendingTransition(0, R.anim.tiaozhuandonghua2);
    }

    private void initView() {
        zoomimageView = (ZoomImageView) findViewById(R.id.zoomimageView);
        zoom_layout = (RelativeLayout) findViewById(R.id.zoom_layout);
        bigimage_fanhui_btn = (Button) findViewById(R.id.bigimage_fanhui_btn);
        bigimage_fanhui_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigimage_fanhui_btn:
                finish();
                break;
        }
    }

    /**
     * Overridden so every close, whether from a tap or the button, uses no enter animation and the
     * tiaozhuandonghua2 exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.tiaozhuandonghua2);
    }
}
