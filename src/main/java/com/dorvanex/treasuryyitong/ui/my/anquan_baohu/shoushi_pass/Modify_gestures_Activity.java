/*
 * Asks the user to draw their current gesture before letting them change it. The stored hash is
 * loaded once in onCreate, and each completed pattern is turned into an index string, hashed and
 * compared with it. A match opens Modifying_gesture_password_Activity and closes this screen. A
 * miss shows the pattern in error mode, clears it after DELAYTIME and shows a banner whose height
 * is measured on first layout. The button clears the stored gesture and closes the screen without
 * a check.
 */
package com.dorvanex.treasuryyitong.ui.my.anquan_baohu.shoushi_pass;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.zhifubao_jiugongge.lockpattern.widget.LockPatternView;

import java.util.List;

/**
 * 修改手势密码界面
 */
public class Modify_gestures_Activity extends BaseMVPActivity<Modify_gestures_Activity, MyPresenter<Modify_gestures_Activity>> {

    private RelativeLayout modify_gestures_Fan;
    private LockPatternView modify_gestures_lockPatternView;
    private Button modify_gestures_Button;
    private LinearLayout modify_gestures_weitanchuan;
    private TextView modify_gestures_weitanchuan_text;
    /**
     * Milliseconds a wrong pattern stays on screen before the view clears it.
     */
    private static final long DELAYTIME = 1500L;
    /**
     * Loaded once in onCreate, so a change to SHOUSHI while this screen is open is not seen.
     */
    public String shoushi;
    /**
     * Banner height in pixels, set on first global layout; it stays 0 if a wrong pattern is drawn
     * before then.
     */
    public int weitanchuan_height;

    @Override
    public MyPresenter<Modify_gestures_Activity> initPresenter() {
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
        setContentView(R.layout.activity_modify_gestures_);
        initView();
        shoushi = DashApplication.sp.getString(SP_String.SHOUSHI, "");
        modify_gestures_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        modify_gestures_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the stored gesture; Gesture_cipher_Activity's onResume then shows its
                // switch off and hides its modify row.
                DashApplication.edit.putString(SP_String.SHOUSHI, "").commit();
                finish();
            }
        });
        modify_gestures_lockPatternView.setOnPatternListener(patternListener);
    }

    /**
     * Called by the view as a stroke starts and when a pattern is completed.
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // 取消待执行的清除图案操作
            modify_gestures_lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and the view is left as it is.
            if (pattern != null) {
                // Cell indices are joined with no separator; cells 0, 4, 8 give "048". The stored
                // value is the SHA-256 of a string built the same way.
                String patternIndexes = "";
                for (int i = 0; i < pattern.size(); i++) {
                    patternIndexes += pattern.get(i).getIndex();
                }
                // Order matters: cells 0, 4, 8 and 8, 4, 0 build different strings and so
                // different hashes.
                if (shoushi.equals(MyUtils.sha256(patternIndexes))) {  //验证成功
                    modify_gestures_lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);

                    loginGestureSuccess();
                } else {  //密码错误
                    modify_gestures_lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                    // Schedules the clear; a new stroke started within DELAYTIME cancels it
                    // through onPatternStart.
                    modify_gestures_lockPatternView.postClearPatternRunnable(DELAYTIME);
                    // Passes the measured banner height and the message to MyUtils' animation
                    // helper.
                    MyUtils.setObjectAnimator_login(modify_gestures_weitanchuan, modify_gestures_weitanchuan_text, weitanchuan_height, "图形密码错误");
                }
            }
        }
    };

    /**
     * Finishes after starting the next screen, so back from it skips this check.
     */
    private void loginGestureSuccess() {
        Intent intent = new Intent(Modify_gestures_Activity.this, Modifying_gesture_password_Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
        finish();
    }

    private void initView() {
        modify_gestures_Fan = (RelativeLayout) findViewById(R.id.modify_gestures_Fan);
        modify_gestures_lockPatternView = (LockPatternView) findViewById(R.id.modify_gestures_lockPatternView);
        modify_gestures_Button = (Button) findViewById(R.id.modify_gestures_Button);
        modify_gestures_weitanchuan_text = (TextView) findViewById(R.id.modify_gestures_weitanchuan_text);
        modify_gestures_weitanchuan = (LinearLayout) findViewById(R.id.modify_gestures_weitanchuan);
        // The banner's height is only known after layout, so it is read in the first global-layout
        // callback.
        modify_gestures_weitanchuan.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Removed at once so the height is taken a single time;
                // removeOnGlobalLayoutListener needs API 16, hence the annotation.
                modify_gestures_weitanchuan.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                weitanchuan_height = modify_gestures_weitanchuan.getMeasuredHeight();
            }
        });
    }

    /**
     * Adds the closing animation to every finish, from the back row, the button or a successful
     * match.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
}
