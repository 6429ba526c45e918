/*
 * Holds the fields needed to start a payment under data, all as strings, including the timestamp.
 * Nothing is computed or checked here; each getter returns its stored value.
 */
package com.dorvanex.treasuryyitong.bean.tixian_congzhi;

import com.google.gson.annotations.SerializedName;

/**
 * 微信充值订单（交给微信 SDK 的支付参数）
 */
public class AppPaymentInfo_WXpay_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String outTradeNo;
        private String partnerid;
        /**
         * package is a Java reserved word and cannot name a field, so this Gson annotation maps
         * the JSON key package onto packageX, which getPackageX returns.
         */
        @SerializedName("package")
        private String packageX;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
