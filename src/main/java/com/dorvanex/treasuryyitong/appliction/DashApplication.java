/*
 * Holds process-wide statics that onCreate fills: the application context, the ifeng preference
 * store with one shared editor, a two-decimal formatter, and the integer codes below. context, sp
 * and edit stay null until onCreate has run, so code reading them depends on the application
 * having started.
 */
package com.dorvanex.treasuryyitong.appliction;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 全局：偏好设置 "ifeng"、金额格式、页面之间的请求码与结果码
 */
public class DashApplication extends Application {

    public static Context context;
    public static SharedPreferences sp;
    public static SharedPreferences.Editor edit;
    /**
     * The pattern 0.00 prints exactly two decimals, so 3.5 becomes 3.50; DecimalFormat rounds
     * half-even unless told otherwise.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * The codes run from 100 to 126 with no value repeated. Note that the CERTIFICATION_2 request
     * code is 124 while its result code is 104.
     */
    public static int WRITE_EXTERNAL_STORAGE = 100;
    public static int HOME_TO_MESSAGE_req = 101;
    public static int CANG_TO_ZHUAN_req = 102;
    public static int CANG_TO_ZHUAN_res = 103;
    public static int CERTIFICATION_2_TO_CERTIFICATION_SQ_req = 124;
    public static int CERTIFICATION_2_TO_CERTIFICATION_SQ_res = 104;
    public static int CERTIFICATION_TO_ADVP_req = 105;
    public static int CERTIFICATION_TO_ADVP_res = 106;
    public static int CONTACTS_TO_NEWLY_req = 107;
    public static int CONTACTS_TO_NEWLY_res = 108;
    public static int CONTACTS_TO_NEWLY_res2 = 109;
    public static int DONATION_TO_MAIL_res = 110;
    public static int Gesture_cipher_TO_Set_gesture_password_req = 111;
    public static int Gesture_cipher_TO_Set_gesture_password_res = 112;
    public static int Gesture_cipher_TO_Set_gesture_password_res_Fan = 113;
    public static int KUAISU_TO_CHENGGONG_req = 114;
    public static int KUAISU_TO_CHENGGONG_res = 115;
    public static int MAIL_TO_CONTACTS_req = 116;
    public static int MAIL_TO_CONTACTS_res = 117;
    public static int MAIL_TO_NEWLY_req = 118;
    public static int MAIL_TO_NEWLY_res = 119;
    public static int XFMX_TO_TIME_req = 120;
    public static int XFMX_TO_TIME_res = 121;
    public static int ZHUAN_TO_KUAISU_res = 122;
    public static int DONATION_TO_MAIL_req = 123;
    public static int DONATION_TO_KUAISU_req = 125;
    public static int HOME_TO_SCAN_req = 126;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        sp = getSharedPreferences("ifeng", MODE_PRIVATE);
        // One editor is created here and shared by every caller, who chains put calls on it and
        // commits.
        edit = sp.edit();
    }

    /**
     * 金额保留两位小数（四舍五入）
     */
    public static double getBigDecimal(String money) {
        // Rounds half up to two places before converting to double, so 2.345 gives 2.35 and 2.344
        // gives 2.34. A null string throws NullPointerException, and a non-numeric one throws
        // NumberFormatException.
        return new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
