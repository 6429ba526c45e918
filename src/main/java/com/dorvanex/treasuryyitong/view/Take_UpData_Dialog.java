/*
 * Shows a dialog built from the take_updata_dialog layout, with a message and two clickable text
 * views whose taps are reported to a Take_UpData_Dialog_JieKou callback. Callers set the message
 * with setText and the callback with setTake_UpData_Dialog_JieKou before calling show(). onCreate
 * looks up the three views, and show() fills in the message and attaches the click handlers. The
 * gengxin button reports the tap and then closes the dialog, while quxiao only reports it, so
 * closing after quxiao is up to the callback.
 */
package com.dorvanex.treasuryyitong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;

/**
 * Dialog that shows the text passed to setText and forwards its two buttons to the callback
 * interface.
 */
public class Take_UpData_Dialog extends Dialog{
   public TextView take_Force_TextView,take_force_gengxin,take_force_quxiao;
    String text="";
   Take_UpData_Dialog_JieKou take_UpData_Dialog_JieKou;
    Context context;
    public Take_UpData_Dialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public Take_UpData_Dialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_updata_dialog);
        take_Force_TextView = (TextView) findViewById(R.id.take_Force_TextView);
        take_force_gengxin = (TextView) findViewById(R.id.take_Force_gengxin);
        take_force_quxiao = (TextView) findViewById(R.id.take_Force_quxiao);
    }

    @Override
    public void show() {
        // Dialog.show() runs onCreate on its first call, so the views are only looked up during
        // this line; touching them before it would find the fields still unset.
        super.show();
        // Text set by setText after show() appears only on the next show().
        take_Force_TextView.setText(text);

        take_force_quxiao.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                // The dialog stays open after this call.
                take_UpData_Dialog_JieKou.quxiao();
            }
        });
        take_force_gengxin.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                take_UpData_Dialog_JieKou.gengxin();
                dismiss();

            }
        });

    }


    /**
     * This no-argument overload blocks closing by the back key and by touches outside, so the
     * dialog then closes only from code such as the gengxin handler.
     */
    public void setCancelable(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTake_UpData_Dialog_JieKou(Take_UpData_Dialog_JieKou take_UpData_Dialog_JieKou) {
        this.take_UpData_Dialog_JieKou = take_UpData_Dialog_JieKou;
    }

    public interface Take_UpData_Dialog_JieKou{
        void quxiao();
        void gengxin();
    }
}
