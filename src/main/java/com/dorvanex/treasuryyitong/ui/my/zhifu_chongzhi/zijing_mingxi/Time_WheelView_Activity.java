/*
 * Lets the user pick either a day range or a single month and hands the choice back to the calling
 * screen as a TimeBean. Day_Fragment and Month_Fragment share one frame: Day_Fragment is placed
 * first, the toggle row swaps them, and flag records which one is in the frame. The confirm button
 * reads text views straight from whichever fragment reports isVisibleToUser, checks them, puts the
 * TimeBean into the launching intent under "timeBean" and finishes with result code
 * DashApplication.XFMX_TO_TIME_res.
 */
package com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.zijin_mingxi.TimeBean;
import com.dorvanex.treasuryyitong.fragmet.time_xuanze.Day_Fragment;
import com.dorvanex.treasuryyitong.fragmet.time_xuanze.Month_Fragment;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.utils.MyUtils;

public class Time_WheelView_Activity extends BaseMVPActivity<Time_WheelView_Activity, MyPresenter<Time_WheelView_Activity>> {

    private FrameLayout time_WheelView_FrameLayout;
    private TextView time_WheelView_fan;
    private TextView time_WheelView_wancheng;
    private LinearLayout time_WheelView_qiehuan;
    public TextView time_wheelView_qiehuan_text;
    /**
     * Both fragments are created once with the activity, and every replace reuses these same
     * instances, which the confirm handler reads from directly.
     */
    Day_Fragment day_Fragment = new Day_Fragment();
    Month_Fragment month_Fragment = new Month_Fragment();

    /**
     * True while Day_Fragment is the one in the frame; it starts true because onCreate places
     * Day_Fragment first.
     */
    boolean flag = true;
    public FragmentManager fragmentManager;

    @Override
    public MyPresenter<Time_WheelView_Activity> initPresenter() {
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
        setContentView(R.layout.activity_time__wheel_view_);
        initView();
        time_WheelView_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        time_WheelView_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's own isVisibleToUser field, not flag, decides which inputs are
                // read, and the day text views are read without a null check, so they must already
                // be set.
                if (day_Fragment.isVisibleToUser) {
                    String kaishi = day_Fragment.day_fragment_kaishi_text.getText().toString().trim();
                    // The start text is rejected when it is blank or still equals the fragment's
                    // fixed default string; the end text below gets the same check against its own
                    // default.
                    if (kaishi.equals("开始时间") || kaishi.equals("")) {
                        MyUtils.setToast("开始时间不能为空");
                        return;
                    } else {
                        String jiesu = day_Fragment.day_fragment_jiesu_text.getText().toString().trim();
                        if (jiesu.equals("结束时间") || jiesu.equals("")) {
                            MyUtils.setToast("结束时间不能为空");
                            return;
                        } else {
                            // Both texts are parsed with the yyyy-MM-dd pattern so they can be
                            // compared as numbers; equal values pass, so a range of a single day
                            // is accepted.
                            long kaishi_long = MyUtils.stringToLong(kaishi, "yyyy-MM-dd");
                            long jiesu_long = MyUtils.stringToLong(jiesu, "yyyy-MM-dd");
                            if (kaishi_long > jiesu_long) {
                                MyUtils.setToast("开始时间不能大于结束时间");
                                return;
                            } else {
                                // The day choice fills start and end and leaves the month slot
                                // empty, while the month branch fills only the month, so the
                                // receiver can tell the two modes apart by which fields are empty.
                                TimeBean timeBean = new TimeBean(kaishi, jiesu, "");
                                Intent intent = getIntent();
                                intent.putExtra("timeBean", timeBean);
                                setResult(DashApplication.XFMX_TO_TIME_res, intent);
                                finish();
                            }
                        }
                    }
                }
                if (month_Fragment.isVisibleToUser) {
                    // If the month fragment's text view is not set yet, a confirm tap does nothing
                    // at all.
                    if (month_Fragment.month_fragment_kaishi_text != null) {
                        String month = month_Fragment.month_fragment_kaishi_text.getText().toString().trim();
                        if (month.equals("请选择") || month.equals("")) {
                            MyUtils.setToast("请选择需要查询的时间");
                        } else {
                            TimeBean timeBean = new TimeBean("", "", month);
                            Intent intent = getIntent();
                            intent.putExtra("timeBean", timeBean);
                            setResult(DashApplication.XFMX_TO_TIME_res, intent);
                            finish();
                        }

                    }

                }

            }
        });
        // The label shows the month-mode text while the day fragment is in the frame, matching the
        // true value of flag.
        time_wheelView_qiehuan_text.setText("按月选择");
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.time_WheelView_FrameLayout, day_Fragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume, and each call replaces the previous one; flag
        // is a field, so the current mode survives pauses.
        time_WheelView_qiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    time_wheelView_qiehuan_text.setText("按日选择");
                    fragmentManager.beginTransaction().replace(R.id.time_WheelView_FrameLayout, month_Fragment).commit();
                    flag = false;
                } else {
                    time_wheelView_qiehuan_text.setText("按月选择");
                    fragmentManager.beginTransaction().replace(R.id.time_WheelView_FrameLayout, day_Fragment).commit();
                    flag = true;
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation pair is applied after every finish, covering the back row and both
        // confirm paths.
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);

    }

    private void initView() {
        time_WheelView_fan = (TextView) findViewById(R.id.time_WheelView_fan);
        time_WheelView_wancheng = (TextView) findViewById(R.id.time_WheelView_wancheng);
        time_WheelView_qiehuan = (LinearLayout) findViewById(R.id.time_WheelView_qiehuan);
        time_wheelView_qiehuan_text = (TextView) findViewById(R.id.time_WheelView_qiehuan_text);
        time_WheelView_FrameLayout = (FrameLayout) findViewById(R.id.time_WheelView_FrameLayout);
    }


}
