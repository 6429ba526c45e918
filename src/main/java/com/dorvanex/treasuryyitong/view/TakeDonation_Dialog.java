/*
 * Shows a transfer confirmation. After show(), callers fill the dialog's text fields through the
 * setters, and its confirm and cancel buttons report to the registered TakeDonation_Dialog_JieKou.
 * Neither button dismisses the dialog, so closing it is left to the listener.
 */
package com.dorvanex.treasuryyitong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;

/**
 * 转让确认：藏品、数量、手续费、欠款、合计
 */
public class TakeDonation_Dialog extends Dialog {

    /**
     * Each button tap calls this without a null check, so it must be set before the user can press
     * either button.
     */
    private TakeDonation_Dialog_JieKou takeDonation_Dialog_JieKou;

    public TakeDonation_Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_donation_dialog);
        findViewById(R.id.take_donation_queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeDonation_Dialog_JieKou.QuanRen();
            }
        });
        findViewById(R.id.take_donation_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeDonation_Dialog_JieKou.QuXiao();
            }
        });
    }

    /**
     * Looks views up in the dialog's window, which holds them only after onCreate has inflated the
     * layout, so every setter must run after show() or create().
     */
    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setTitle(String title) {
        text(R.id.take_donation_title, title);
    }

    public void setName(String name) {
        text(R.id.take_donation_name, name);
    }

    public void setWord(String word) {
        text(R.id.take_donation_word, word);
    }

    /**
     * Concatenating with "" turns the count into text; passing the int straight to setText would
     * pick the overload that treats it as a string resource id.
     */
    public void setShuLiang(int shuLiang) {
        text(R.id.take_donation_shuliang, "" + shuLiang);
    }

    public void setShouxuFei(String shouxuFei) {
        text(R.id.take_donation_shouxufei, shouxuFei);
    }

    public void setQianKuan(String qianKuan) {
        text(R.id.take_donation_qiankuan, qianKuan);
    }

    public void setZongJia(String zongJia) {
        text(R.id.take_donation_zongjia, zongJia);
    }

    public void setTakeDonation_Dialog_JieKou(TakeDonation_Dialog_JieKou jieKou) {
        takeDonation_Dialog_JieKou = jieKou;
    }

    public interface TakeDonation_Dialog_JieKou {
        void QuanRen();

        void QuXiao();
    }
}
