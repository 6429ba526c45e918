/*
 * Splash screen that waits about three seconds and then sends the user on. If the current version
 * differs from the one saved in the "ifeng" preferences, the user goes to the guide screen.
 * Otherwise the saved login and gesture state choose between the gesture check, the home page and
 * login. onCreate records both versions and posts the first tick, and the Handler re-posts itself
 * each second until count reaches 3, then reads preferences and starts the next screen. Every
 * route finishes this activity, so back never returns to the splash.
 */
package com.dorvanex.treasuryyitong.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.service.MessageService;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;

/**
 * 3秒后判断进入引导界面还是登录界面
 */
public class Start_Up_Activity extends BaseMVPActivity<Start_Up_Activity, MyPresenter<Start_Up_Activity>> {

    public String localVersion;
    /**
     * Read with an empty-string default; any mismatch with localVersion sends the user to the
     * guide screen instead of checking login.
     */
    public String oldLocalVersion;
    /**
     * Tick counter shared by onCreate and the handler. onCreate raises it to 1, the ticks at 1s
     * and 2s raise it to 2 and 3, and the tick at 3s sees 3 and routes.
     */
    int count = 0;
    /**
     * Built with no Looper argument, so it binds to the thread constructing the activity, the main
     * thread. Ticks therefore run only after onCreate has set both version fields.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (count != 3) {
                count++;
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                if (!localVersion.equals(oldLocalVersion)) { //跳转到引导界面
                    LogUtils.i("jba","localVersion=="+localVersion+",oldLocalVersion=="+oldLocalVersion+",localVersion.equals(oldLocalVersion)=="+localVersion.equals(oldLocalVersion));
                    Intent intent = new Intent(Start_Up_Activity.this, Guide_Activity.class);
                    startActivity(intent);
                    finish();
                } else { //判断登录状态
                    // Reopens the same preferences file onCreate used before reading the login
                    // fields.
                    DashApplication.sp = getSharedPreferences("ifeng", MODE_PRIVATE);
                    boolean isLogin = DashApplication.sp.getBoolean(SP_String.ISLOGIN, false);
                    String shoushi=DashApplication.sp.getString(SP_String.SHOUSHI,"");
                    if (isLogin) { //开启消息服务
                        String uid = DashApplication.sp.getString(SP_String.UID, "");
                        // A missing uid is passed as an empty string.
                        setTagAndAlias(""+uid);
                        // The service is matched by this literal class name, which must equal
                        // MessageService's fully qualified name for the running check to find it.
                        boolean serviceRunning = MyUtils.isServiceRunning(Start_Up_Activity.this, "com.dorvanex.treasuryyitong.service.MessageService");
                        LogUtils.i("jba","serviceRunning===="+serviceRunning);
                        if (!serviceRunning) {
                            Intent intent = new Intent(Start_Up_Activity.this, MessageService.class);
                            startService(intent);
                        }
                        // A non-empty stored gesture means one was set, so the user must pass the
                        // gesture check before reaching the home page.
                        if (!TextUtils.isEmpty(shoushi)){  //跳转首页手势验证界面
                            Intent intent = new Intent(Start_Up_Activity.this, Check_gesture_password_Activity.class);
                            startActivity(intent);
                            finish();
                        } else {  //跳转到首页
                            Intent intent = new Intent(Start_Up_Activity.this, HomePageActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else { //跳转到登录页面
                        Intent intent = new Intent(Start_Up_Activity.this, Login_New_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Creates the presenter on first call and returns the same instance afterwards.
     */
    @Override
    public MyPresenter<Start_Up_Activity> initPresenter() {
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
        setContentView(R.layout.activity_start__up_);

        // Screen metrics are only logged; nothing else reads width, height or densityDpi.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        int densityDpi = metric.densityDpi;
        LogUtils.i("jba","width=="+width+",height=="+height+",densityDpi=="+densityDpi);

        // Starts the countdown at 1 and posts the first tick one second out.
        count++;
        handler.sendEmptyMessageDelayed(0, 1000);
        localVersion = getLocalVersion();
        DashApplication.sp = getSharedPreferences("ifeng", MODE_PRIVATE);
        oldLocalVersion = DashApplication.sp.getString(SP_String.VersionName, "");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early cancels the countdown, so no screen opens after it.
        handler.removeCallbacksAndMessages(null);
    }
}
