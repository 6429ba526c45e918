/*
 * Receives the entered password and the still-open dialog, which the implementer dismisses.
 */
package com.dorvanex.treasuryyitong.view.pay_dialog;

import android.support.v7.app.AlertDialog;

/**
 * 业务密码输入完成
 */
public interface ResultCallBack {
    void setString(String result, AlertDialog dialog);
}
