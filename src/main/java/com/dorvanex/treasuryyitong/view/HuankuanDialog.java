/*
 * Shows a confirm/cancel dialog with three text lines and passes button taps to a CommonJieKou
 * callback. Each constructor calls show() at once. The first super.show() runs onCreate, which
 * sets the layout and looks up the five text views, and show() then attaches listeners to the two
 * buttons. The text setters work only after construction, once the views exist.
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

public class HuankuanDialog extends Dialog {
    private TextView dialog_text;
    private TextView dialog_text2;
    private TextView dialog_quxiao;
    private TextView dialog_queren;
    private TextView huankuan_dialog_qiankuan;

    public void setCommonJieKou(CommonJieKou commonJieKou) {
        this.commonJieKou = commonJieKou;
    }

    CommonJieKou commonJieKou;
    public HuankuanDialog(@NonNull Context context) {
        super(context);
        // Showing the dialog here makes onCreate run before the constructor returns, so the
        // setters can be used right after construction.
        show();
    }

    public HuankuanDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huankuan_dialog);
        dialog_text=(TextView) findViewById(R.id.huankuan_dialog_text);
        dialog_text2=(TextView) findViewById(R.id.huankuan_dialog_text2);
        huankuan_dialog_qiankuan=(TextView) findViewById(R.id.huankuan_dialog_qiankuan);
        dialog_quxiao=(TextView) findViewById(R.id.huankuan_dialog_quxiao);
        dialog_queren=(TextView) findViewById(R.id.huankuan_dialog_queren);
    }

    @Override
    public void show() {
        // super.show() must come first: on its first call it runs onCreate, which assigns the
        // button fields used below.
        super.show();
        dialog_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read when the button is tapped, so it may be set after show().
                // If it was never set, a tap throws NullPointerException.
                commonJieKou.queren();
            }
        });
        dialog_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonJieKou.quxiao();
            }
        });
    }

    public void setDialog_quxiao(String dialog_quxiao) {
        this.dialog_quxiao.setText(dialog_quxiao);
    }

    public void setDialog_queren(String dialog_queren) {
        this.dialog_queren.setText(dialog_queren);
    }

    /**
     * The second argument goes to the qiankuan view and the third to the second text line, so the
     * parameter order differs from the order the fields are filled.
     */
    public void setDialog_settext(String dialog_text,String huankuan_dialog_qiankuan,String dialog_text2) {
        this.dialog_text.setText(dialog_text);
        this.dialog_text2.setText(dialog_text2);
        this.huankuan_dialog_qiankuan.setText(huankuan_dialog_qiankuan);
    }

    public interface CommonJieKou{
        void queren();
        void quxiao();

    }
}
