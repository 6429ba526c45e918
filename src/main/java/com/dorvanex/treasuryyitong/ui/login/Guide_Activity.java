/*
 * Shows three built-in guide images in an XBanner. The start button stores the app's current
 * version name under VersionName, opens the login screen and closes itself.
 */
package com.dorvanex.treasuryyitong.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.Image_YD_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：看完后记下当前版本号，下次启动不再显示，然后去登录
 */
public class Guide_Activity extends BaseMVPActivity<Guide_Activity, MyPresenter<Guide_Activity>> {

    @Override
    public MyPresenter<Guide_Activity> initPresenter() {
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
        setContentView(R.layout.activity_guide_);
        XBanner guide_XBanner = (XBanner) findViewById(R.id.guide_XBanner);
        // Each image is a local drawable wrapped in Image_YD_Bean; XBanner hands every model back
        // to loadBanner for its page.
        List<Image_YD_Bean> list = new ArrayList<>();
        list.add(new Image_YD_Bean(R.drawable.guide_1));
        list.add(new Image_YD_Bean(R.drawable.guide_2));
        list.add(new Image_YD_Bean(R.drawable.guide_3));
        guide_XBanner.setBannerData(list);
        // Each page view is used as an ImageView and filled with FIT_XY, which stretches the image
        // to the view and ignores its aspect ratio.
        guide_XBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) view).setImageResource(((Image_YD_Bean) model).getImg());
            }
        });
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously before the login screen starts, so the version is on
                // disk even if the process ends soon after.
                DashApplication.edit.putString(SP_String.VersionName, getLocalVersion()).commit();
                startActivity(new Intent(Guide_Activity.this, Login_New_Activity.class));
                // Finishing means back from the login screen does not return to the guide.
                finish();
            }
        });
    }
}
