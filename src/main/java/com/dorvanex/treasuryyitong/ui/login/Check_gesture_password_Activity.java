/*
 * Shows a lock pattern and compares a hash of the drawn pattern with the one stored under SHOUSHI
 * in shared preferences. A match opens the home page and closes this screen. A mismatch shows the
 * pattern in error mode with an error text and clears it after 1.5 seconds, unless a new drawing
 * starts first.
 */
package com.dorvanex.treasuryyitong.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.zhifubao_jiugongge.lockpattern.widget.LockPatternView;

import java.util.List;

/**
 * 启动时验证手势密码，画对后进入首页
 */
public class Check_gesture_password_Activity extends BaseMVPActivity<Check_gesture_password_Activity, MyPresenter<Check_gesture_password_Activity>> {

    private LockPatternView check_gesture_password_lockPatternView;
    private TextView check_gesture_password_TextView;

    @Override
    public MyPresenter<Check_gesture_password_Activity> initPresenter() {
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
        setContentView(R.layout.activity_check_gesture_password_);
        check_gesture_password_TextView = (TextView) findViewById(R.id.check_gesture_password_TextView);
        check_gesture_password_lockPatternView = (LockPatternView) findViewById(R.id.check_gesture_password_lockPatternView);
        check_gesture_password_lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // A new drawing cancels the delayed clear left by a wrong attempt, so it does not
                // wipe the pattern being drawn.
                check_gesture_password_lockPatternView.removePostClearPatternRunnable();
            }

            @Override
            public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                // Cell indexes are joined in drawing order without separators, e.g. cells 0, 4, 8
                // give "048", so the same cells in another order give a different string.
                String patternIndexes = "";
                for (int i = 0; i < pattern.size(); i++) {
                    patternIndexes += pattern.get(i).getIndex();
                }
                // The stored value must be MyUtils.sha256 of a string built the same way, so the
                // screen that sets the pattern has to join indexes identically.
                if (DashApplication.sp.getString(SP_String.SHOUSHI, "").equals(MyUtils.sha256(patternIndexes))) {
                    startActivity(new Intent(Check_gesture_password_Activity.this, HomePageActivity.class));
                    // Finishing keeps this check out of the back stack once the home page opens.
                    finish();
                } else {
                    check_gesture_password_lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                    // The error pattern stays visible for 1500 ms before it is cleared.
                    check_gesture_password_lockPatternView.postClearPatternRunnable(1500);
                    check_gesture_password_TextView.setText("图形密码错误");
                }
            }
        });
    }
}
