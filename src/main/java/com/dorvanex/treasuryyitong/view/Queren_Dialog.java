/*
 * Shows a two-button confirm dialog and passes taps to a Queren_Dialog_JieKou callback. Each
 * constructor calls show(), which runs onCreate: it sets the layout, init looks up the two
 * buttons, and the click listeners are attached. The callback is read when a button is tapped, so
 * it may be set after construction but must be set before any tap.
 */
package com.dorvanex.treasuryyitong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;

/**
 *  预览index
 */

public class Queren_Dialog extends Dialog {
    private TextView yulandialog_quxiao;
    private TextView yulandialog_queren;

    public Queren_Dialog(Context context) {
        super(context);
        show();
    }

    public Queren_Dialog(Context context, int theme) {
        super(context, theme);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yulan_dialog);
        // init must come after setContentView, because findViewById finds nothing until the layout
        // is set. The listeners below need the fields that init fills.
        init();
        yulandialog_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no callback has been set, this tap throws NullPointerException.
                queren_dialog_jieKou.QuanRen();
            }
        });
        yulandialog_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queren_dialog_jieKou.QuXiao();
            }
        });
    }

    public void init(){
        yulandialog_quxiao=(TextView) findViewById(R.id.yulandialog_quxiao);
        yulandialog_queren=(TextView) findViewById(R.id.yulandialog_queren);
    }

    public  void setQueren_Dialog_JieKou(Queren_Dialog_JieKou queren_dialog_jieKou){
        this.queren_dialog_jieKou=queren_dialog_jieKou;
    }
    Queren_Dialog_JieKou queren_dialog_jieKou;
    public  interface Queren_Dialog_JieKou{
        void QuanRen();
        void QuXiao();
    }

}
