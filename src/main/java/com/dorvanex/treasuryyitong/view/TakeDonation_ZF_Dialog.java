/*
 * Lets the user pick how to pay and reports the pick to TakeDonation_ZF_Dialog_JieKou as a type
 * and a payment platform, after the dialog has closed itself. After show(), callers can set the
 * total, enable or disable the balance button and set its text, and hide the two top-up options.
 */
package com.dorvanex.treasuryyitong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;

/**
 * 选择付款方式：账户余额（type 0），或先用支付宝（1）/微信（2）充值；选定后自己关闭
 */
public class TakeDonation_ZF_Dialog extends Dialog {

    /**
     * The click handler calls this without a null check, so it must be set before any option is
     * tapped.
     */
    private TakeDonation_ZF_Dialog_JieKou takeDonation_ZF_Dialog_JieKou;

    public TakeDonation_ZF_Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_donation_zf_dialog);
        // Each button maps to a fixed pair: take_donation_zf_yue gives (0, 0),
        // take_donation_zf_zhifubao (1, 1) and take_donation_zf_weixin (1, 2). Type separates the
        // balance from a top-up, and paymentPlatform tells the two top-ups apart.
        choice(R.id.take_donation_zf_yue, 0, 0);
        choice(R.id.take_donation_zf_zhifubao, 1, 1);
        choice(R.id.take_donation_zf_weixin, 1, 2);
    }

    private void choice(int id, final int type, final int paymentPlatform) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting, so the dialog is already closed whatever the
                // listener goes on to do.
                dismiss();
                takeDonation_ZF_Dialog_JieKou.queren(type, paymentPlatform);
            }
        });
    }

    public void setZongjia(String zongjia) {
        ((TextView) findViewById(R.id.take_donation_zf_zongjia)).setText(zongjia);
    }

    /**
     * 余额付款按钮：是否可用和显示的余额
     */
    public void setKeYong_Anniu(boolean enabled, String text) {
        // A disabled view does not fire its click listener, so passing false blocks the balance
        // choice while still showing the text.
        TextView yue = (TextView) findViewById(R.id.take_donation_zf_yue);
        yue.setEnabled(enabled);
        yue.setText(text);
    }

    /**
     * 无需付款时不再提供充值方式
     */
    public void setZhifuBao_anniu() {
        // GONE also takes the two buttons out of the layout, so no empty space is left where they
        // were.
        findViewById(R.id.take_donation_zf_zhifubao).setVisibility(View.GONE);
        findViewById(R.id.take_donation_zf_weixin).setVisibility(View.GONE);
    }

    public void setTakeDonation_ZF_Dialog_JieKou(TakeDonation_ZF_Dialog_JieKou jieKou) {
        takeDonation_ZF_Dialog_JieKou = jieKou;
    }

    public interface TakeDonation_ZF_Dialog_JieKou {
        void queren(int type, int paymentPlatform);
    }
}
