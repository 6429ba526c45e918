/*
 * Opens an alert dialog with one numeric password field capped at six characters. Cancel closes
 * the dialog as usual. The confirm handler is replaced after show(), so a tap never closes the
 * dialog automatically: a short entry shows a toast, and a full one goes to ResultCallBack along
 * with the dialog, which the callback must dismiss.
 */
package com.dorvanex.treasuryyitong.view.pay_dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.dorvanex.treasuryyitong.utils.MyUtils;

/**
 * 业务密码输入框：6 位数字，确认后交给 ResultCallBack（由它关闭对话框）
 */
public class PayWindwUtils {

    public static void showPayDialog(Activity activity, final ResultCallBack callBack) {
        final EditText password = new EditText(activity);
        password.setId(android.R.id.edit);
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Together with the length check below, the cap means only exactly six digits are
        // accepted.
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("请输入业务密码")
                .setView(password)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", null)
                .show();
        // getButton returns the buttons only once the dialog has been created, which is why the
        // real confirm handler is attached after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (password.getText().length() < 6) {
                    MyUtils.setToast("请输入6位业务密码");
                } else {
                    callBack.setString(password.getText().toString(), dialog);
                }
            }
        });
    }
}
