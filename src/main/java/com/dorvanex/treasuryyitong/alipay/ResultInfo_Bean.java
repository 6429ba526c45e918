/*
 * Exposes only the nested alipay_trade_app_pay_response object and the out_trade_no inside it.
 * Both stay null unless a parser fills them.
 */
package com.dorvanex.treasuryyitong.alipay;

/**
 * 支付宝同步返回里的 result（JSON）
 */
public class ResultInfo_Bean {

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
