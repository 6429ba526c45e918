/*
 * Builds a new gesture pattern from two matching strokes, stores its hash, and returns a result
 * code to the calling screen. Control runs from the pattern listener through updateStatus to
 * saveChosenPattern, with mChosenPattern as the state shared between the first and later strokes.
 * Two result codes from DashApplication tell the caller how the screen ended: one for leaving by
 * the back control, one after a pattern was saved. initView must run before the listeners are set,
 * and the notice height it measures must arrive before the sliding notice animates to its full
 * height.
 */
package com.dorvanex.treasuryyitong.ui.my.anquan_baohu.shoushi_pass;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.zhifubao_jiugongge.lockpattern.widget.LockPatternIndicator;
import com.dorvanex.treasuryyitong.view.zhifubao_jiugongge.lockpattern.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码
 */

public class Set_gesture_password_Activity extends BaseMVPActivity<Set_gesture_password_Activity, MyPresenter<Set_gesture_password_Activity>> {
    private LockPatternIndicator set_gesture_password_lockPatterIndicator;
    private TextView set_gesture_password_TextView;
    private LockPatternView set_gesture_password_lockPatternView;
    private RelativeLayout set_gesture_password_Fan;
    /**
     * First accepted stroke, copied from the view's list; null until a stroke of at least four
     * cells arrives, and kept unchanged after a mismatch.
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    /**
     * The error display stays 1500 ms before the view clears it.
     */
    private static final long DELAYTIME = 1500l;//显示错误的时间
    public LinearLayout set_gesture_password_weitanchuan;
    public TextView set_gesture_password_weitanchuan_text;
    /**
     * Set once after the first layout of the notice; 0 before that, which is the height the notice
     * animation gets if a stroke ends earlier.
     */
    public int weitanchuan_height;

    @Override
    public MyPresenter<Set_gesture_password_Activity> initPresenter() {
        // Lazily creates the presenter and reuses it on later calls.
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
        setContentView(R.layout.activity_set_gesture_password_);
        initView();
        set_gesture_password_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller receives the back-control code
                // rather than the saved code.
                setResult(DashApplication.Gesture_cipher_TO_Set_gesture_password_res_Fan);
                finish();
            }
        });
        set_gesture_password_lockPatternView.setOnPatternListener(patternListener);
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {

            // Drops any clear still pending from a mismatch, so the new stroke is not erased
            // mid-draw.
            set_gesture_password_lockPatternView.removePostClearPatternRunnable();
            set_gesture_password_lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);

        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // Case split: no first stroke and 4+ cells stores the first stroke; no first stroke
            // and 3 or fewer cells shows "connect at least 4 points" and keeps waiting. Once a
            // first stroke exists, the stroke is only compared, whatever its length.
            if (mChosenPattern == null && pattern.size() >= 4) {

                mChosenPattern = new ArrayList<>(pattern);

                updateStatus(Status.CORRECT, pattern);
                set_gesture_password_TextView.setText("请再次绘制图形密码");
            } else if (mChosenPattern == null && pattern.size() < 4) {
                updateStatus(Status.LESSERROR, pattern);
                MyUtils.setObjectAnimator_login(set_gesture_password_weitanchuan, set_gesture_password_weitanchuan_text, weitanchuan_height, "请连接至少4个点");
            } else if (mChosenPattern != null) {
                // Match requires equal length and pairwise-equal cells in order, per List.equals.
                if (mChosenPattern.equals(pattern))
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                else {
                    updateStatus(Status.CONFIRMERROR, pattern);
                    MyUtils.setObjectAnimator_login(set_gesture_password_weitanchuan, set_gesture_password_weitanchuan_text, weitanchuan_height, "两次设置不一致，请重新输入");
                }
            }
        }
    };

    // 手势密码更新
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        // Chooses the lock view's display per outcome. DEFAULT is never passed by the listener
        // here, and CONFIRMERROR is the only case that schedules a delayed clear.
        switch (status) {
            case DEFAULT:
                set_gesture_password_lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;

            case CORRECT:
                updateLockPatternIndicator();
                set_gesture_password_lockPatternView
                        .setPattern(LockPatternView.DisplayMode.DEFAULT);

                break;

            case LESSERROR:
                set_gesture_password_lockPatternView
                        .setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;

            case CONFIRMERROR:
                set_gesture_password_lockPatternView
                        .setPattern(LockPatternView.DisplayMode.ERROR);
                set_gesture_password_lockPatternView
                        .postClearPatternRunnable(DELAYTIME);

                break;

            case CONFIRMCORRECT:

                // Saving also sets the result and finishes. The setPattern after it still runs
                // once saveChosenPattern returns.
                saveChosenPattern(pattern);
                set_gesture_password_lockPatternView
                        .setPattern(LockPatternView.DisplayMode.DEFAULT);

                break;
        }
    }

    private void updateLockPatternIndicator() {
        // Mirrors the stored first stroke on the small indicator; skipped while no stroke is held.
        if (mChosenPattern != null)
            set_gesture_password_lockPatterIndicator.setIndicator(mChosenPattern);
    }

    private void saveChosenPattern(List<LockPatternView.Cell> cells) {
        // Concatenates cell indexes in drawing order, e.g. 3,4,5,8 gives "3458". The hash of that
        // string from MyUtils.sha256 is stored under SP_String.SHOUSHI and committed.
        String patternIndexes = "";
        for (int i = 0; i < cells.size(); i++) {
            patternIndexes += cells.get(i).getIndex();
        }
        LogUtils.i("jba", "手势密码===");
        DashApplication.edit.putString(SP_String.SHOUSHI, MyUtils.sha256(patternIndexes)).commit();
        // Signals the caller that a pattern was stored; it must precede finish to reach the
        // caller.
        setResult(DashApplication.Gesture_cipher_TO_Set_gesture_password_res);
        finish();
    }

    /**
     * Per-stroke outcome driving updateStatus; its string and color resource ids are stored in the
     * constants.
     */
    private enum Status {

        DEFAULT(R.string.create_gesture_default, R.color.grey_a5a5a5),

        CORRECT(R.string.create_gesture_correct, R.color.grey_a5a5a5),

        LESSERROR(R.string.create_gesture_less_error, R.color.red_f4333c),

        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_f4333c),

        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.grey_a5a5a5);

        private int strId;
        private int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }
    }

    private void initView() {
        set_gesture_password_Fan = (RelativeLayout) findViewById(R.id.set_gesture_password_Fan);
        set_gesture_password_lockPatterIndicator = (LockPatternIndicator) findViewById(R.id.set_gesture_password_lockPatterIndicator);
        set_gesture_password_TextView = (TextView) findViewById(R.id.set_gesture_password_TextView);
        set_gesture_password_lockPatternView = (LockPatternView) findViewById(R.id.set_gesture_password_lockPatternView);
        set_gesture_password_weitanchuan_text = (TextView) findViewById(R.id.set_gesture_password_weitanchuan_text);
        set_gesture_password_weitanchuan = (LinearLayout) findViewById(R.id.set_gesture_password_weitanchuan);
        // Waits for layout before reading the height, since getMeasuredHeight is 0 earlier;
        // removing the listener inside it keeps later layouts from overwriting the value.
        set_gesture_password_weitanchuan.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                set_gesture_password_weitanchuan.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                weitanchuan_height = set_gesture_password_weitanchuan.getMeasuredHeight();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the custom exit animation to every close of this screen, whichever path called
        // finish.
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
}
