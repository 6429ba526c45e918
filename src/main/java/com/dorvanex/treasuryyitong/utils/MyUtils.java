/*
 * Static helpers shared by screens: toasts through the application context, dialogs and a slide-in
 * message bar, date formatting and parsing, a no-space input filter, decimal addition,
 * identity-number checking, a running-service lookup and SHA-256 hashing. Each method stands
 * alone, except that friendlyTimeFormat uses stringToLong, setObjectAnimator uses
 * setObjectAnimator_login, and both dialog helpers use showDialog.
 */
package com.dorvanex.treasuryyitong.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通用工具：提示、对话框、时间、金额、校验
 */
public class MyUtils {

    /** The SHA-256 of a text as lowercase hex; a gesture pattern is stored only in this form. */
    public static String sha256(String text) {
        try {
            // Each digest byte becomes two lowercase hex digits, so the result is always 64
            // characters; any checked exception is rethrown as IllegalStateException.
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Uses the application context, so it can be called from callbacks without an activity at
     * hand.
     */
    public static void setToast(String text) {
        Toast.makeText(DashApplication.context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回已显示的加载框
     */
    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Touching outside does not close the dialog; the caller must dismiss the returned dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 居中的普通对话框
     */
    public static void getPuTongDiaLog(Activity activity, Dialog dialog) {
        // Width is four fifths of the screen width in integer math; for example, 1080 pixels gives
        // 864.
        showDialog(activity, dialog, Gravity.CENTER, activity.getResources().getDisplayMetrics().widthPixels * 4 / 5);
    }

    /**
     * 底部弹出的全宽对话框
     */
    public static void getDiaLogDiBu(Activity activity, Dialog dialog) {
        showDialog(activity, dialog, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private static void showDialog(Activity activity, Dialog dialog, int gravity, int width) {
        // Shows the dialog only when it is not already showing, so calling again just reapplies
        // gravity and width.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Gravity and width are set on the window after show and written back with setAttributes,
        // so the open dialog takes them.
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
    }

    /**
     * 顶部滑下的提示条，2 秒后收起并隐藏
     */
    public static void setObjectAnimator_login(final LinearLayout bar, TextView text, int barHeight, String message) {
        text.setText(message);
        bar.setVisibility(View.VISIBLE);
        // Both animations start together, and the second one waits 2000 ms. The bar slides in over
        // 300 ms, stays in place until 2000 ms, then slides back up by 2300 ms.
        ObjectAnimator down = ObjectAnimator.ofFloat(bar, "translationY", -barHeight, 0);
        down.setDuration(300);
        down.start();
        ObjectAnimator up = ObjectAnimator.ofFloat(bar, "translationY", 0, -barHeight);
        up.setStartDelay(2000);
        up.setDuration(300);
        up.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the bar's layout space, so surrounding views do not shift.
                bar.setVisibility(View.INVISIBLE);
            }
        });
        up.start();
    }

    /**
     * Sets the success or failure icon, then runs the same bar animation.
     */
    public static void setObjectAnimator(LinearLayout bar, ImageView icon, TextView text, int barHeight, boolean success, String message) {
        icon.setImageResource(success ? R.drawable.chenggong : R.drawable.shibai);
        setObjectAnimator_login(bar, text, barHeight, message);
    }

    /**
     * time is in epoch milliseconds; a null or empty format falls back to year-to-second, and
     * SimpleDateFormat uses the device's default time zone.
     */
    public static String timeStamp2Date(long time, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(format).format(new Date(time));
    }

    public static long stringToLong(String date, String format) {
        try {
            return new SimpleDateFormat(format).parse(date).getTime();
        } catch (ParseException e) {
            // Unparseable input returns 0 instead of throwing.
            return 0;
        }
    }

    /**
     * 禁止输入空格并限制长度
     */
    public static void setEditTextInhibitInputSpace(EditText editText, int maxLength) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed text as is; otherwise spaces are stripped, so
                // pasting "a b" inserts "ab".
                return source.toString().contains(" ") ? source.toString().replace(" ", "") : null;
            }
        };
        // setFilters replaces any filters the field already had.
        editText.setFilters(new InputFilter[]{noSpace, new InputFilter.LengthFilter(maxLength)});
    }

    public static double add(double v1, double v2) {
        // Going through Double.toString makes 0.1 + 0.2 give 0.3 rather than 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 当前时间是否在 [startTime, endTime] 内
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // Both ends of the range count as inside.
        return !nowTime.before(startTime) && !nowTime.after(endTime);
    }

    /**
     * 18 位身份证号：格式与末位校验码
     */
    public static boolean isIDCard(String id) {
        // The pattern requires a non-zero first digit, a year starting 18, 19 or 20, a month from
        // 01 to 12 and a day from 01 to 31; it does not check the day against the month.
        if (id == null || !id.matches("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]")) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits; its remainder mod 11 picks the expected last
            // character from check.
            sum += (id.charAt(i) - '0') * weight[i];
        }
        // The last character is upper-cased first, so a lowercase x passes the same as X.
        return Character.toUpperCase(id.charAt(17)) == check.charAt(sum % 11);
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services returned are compared by class name.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" → 刚刚 / x分钟前 / x小时前 / x天前 / 原日期
     */
    public static String friendlyTimeFormat(String time) {
        long then = stringToLong(time, "yyyy-MM-dd HH:mm:ss");
        // Counts whole minutes elapsed. For example, 90 minutes gives "1小时前" and 3 days gives
        // "3天前"; a future time gives a negative value and so "刚刚".
        long minutes = (System.currentTimeMillis() - then) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // From 30 days on, the first 10 characters, the date part, are returned. An unparseable
        // time also ends here, because it counts from 0.
        return time.substring(0, 10);
    }
}
