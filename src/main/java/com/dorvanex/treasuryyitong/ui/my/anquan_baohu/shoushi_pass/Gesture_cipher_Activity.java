/*
 * Settings screen for the gesture lock. A switch shows whether a gesture is stored under
 * SP_String.SHOUSHI, and a row opens Modify_gestures_Activity while one is. Turning the switch on
 * opens Set_gesture_password_Activity for a result, and turning it off clears the stored value at
 * once. onResume rebuilds the switch and row from preferences each time the screen returns, so
 * changes made on the other gesture screens show up here.
 */
package com.dorvanex.treasuryyitong.ui.my.anquan_baohu.shoushi_pass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.SwitchButton;

/**
 * 手势密码页面
 */
public class Gesture_cipher_Activity extends BaseMVPActivity<Gesture_cipher_Activity, MyPresenter<Gesture_cipher_Activity>> {

    private RelativeLayout gesture_cipher_Fan;
    private SwitchButton gesture_cipher_SwitchButton;
    private RelativeLayout gesture_cipher_xiugai_shoushi;
    public String shoushi;

    /**
     * Creates the presenter on first call and returns the same instance afterwards.
     */
    @Override
    public MyPresenter<Gesture_cipher_Activity> initPresenter() {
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
        setContentView(R.layout.activity_gesture_cipher_);
        initView();
        gesture_cipher_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only reachable while a gesture is stored, since onResume hides this row otherwise.
        gesture_cipher_xiugai_shoushi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Gesture_cipher_Activity.this, Modify_gestures_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not once, so a gesture cleared in Modify_gestures_Activity leaves
        // the switch off on return. Relies on DashApplication.sp having been opened earlier, as
        // Start_Up_Activity does.
        shoushi = DashApplication.sp.getString(SP_String.SHOUSHI, "");
        if (TextUtils.isEmpty(shoushi)) {  //没设置手势
            gesture_cipher_xiugai_shoushi.setVisibility(View.GONE);
            // Status 0 is off and 1 is on, the same values getCurrentStatus returns in the
            // listener below.
            gesture_cipher_SwitchButton.setDefaultStatus(0);
        } else {   //设置过手势
            gesture_cipher_xiugai_shoushi.setVisibility(View.VISIBLE);
            gesture_cipher_SwitchButton.setDefaultStatus(1);
        }
        // Attached after the default status is set, and replaced with a new listener on each
        // resume.
        gesture_cipher_SwitchButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                // Read after the toggle, so 1 means the user has just switched it on.
                if (gesture_cipher_SwitchButton.getCurrentStatus() == 1) {
                    Intent intent = new Intent(Gesture_cipher_Activity.this, Set_gesture_password_Activity.class);
                    startActivityForResult(intent, DashApplication.Gesture_cipher_TO_Set_gesture_password_req);
                    overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                } else {
                    // commit writes synchronously, so the cleared value is in place before any
                    // other screen reads it.
                    DashApplication.edit.putString(SP_String.SHOUSHI, "").commit();
                    gesture_cipher_xiugai_shoushi.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this just before onResume, which then re-reads SHOUSHI and sets the
        // switch and row again from the stored value.
        if (requestCode == DashApplication.Gesture_cipher_TO_Set_gesture_password_req && resultCode == DashApplication.Gesture_cipher_TO_Set_gesture_password_res_Fan) {
            gesture_cipher_SwitchButton.setDefaultStatus(0);
            gesture_cipher_xiugai_shoushi.setVisibility(View.GONE);
        }
        // A success result arrives with the request code used when the switch was turned on.
        if (requestCode == DashApplication.Gesture_cipher_TO_Set_gesture_password_req && resultCode == DashApplication.Gesture_cipher_TO_Set_gesture_password_res) {
            MyUtils.setToast("设置成功");
            gesture_cipher_SwitchButton.setDefaultStatus(1);
            gesture_cipher_xiugai_shoushi.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        gesture_cipher_Fan = (RelativeLayout) findViewById(R.id.gesture_cipher_Fan);
        gesture_cipher_SwitchButton = (SwitchButton) findViewById(R.id.gesture_cipher_SwitchButton);
        gesture_cipher_xiugai_shoushi = (RelativeLayout) findViewById(R.id.gesture_cipher_xiugai_shoushi);
    }

    /**
     * Adds the closing animation to every finish, including the back row.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
}
