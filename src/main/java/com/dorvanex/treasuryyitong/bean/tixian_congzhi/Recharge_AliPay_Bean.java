/*
 * Wraps one order string under data; the class neither parses nor changes it.
 */
package com.dorvanex.treasuryyitong.bean.tixian_congzhi;

/**
 * 支付宝充值订单（交给支付宝 SDK 的 orderStr）
 */
public class Recharge_AliPay_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}
