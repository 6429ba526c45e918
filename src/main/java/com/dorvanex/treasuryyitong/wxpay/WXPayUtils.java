/*
 * Sends a WeChat pay request built from order fields that the server has already signed. Callers
 * fill a WXPayBuilder through its chained setters, call build(), then call toWXPayNotSign. The
 * fields are copied into PayReq as given, and no signing happens here.
 */
package com.dorvanex.treasuryyitong.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器给的参数（已签名）调起微信
 */
public class WXPayUtils {

    /**
     * Holds the builder itself rather than a snapshot, so setters called on it after build() still
     * change the request that is sent.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 发起支付；没有安装微信时 sendReq 返回 false
     */
    public boolean toWXPayNotSign(Context context, String appId) {
        // The SDK is created and registered with the appId argument, while the request carries
        // builder.appId; the two are set separately.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        request.sign = builder.sign;
        return api.sendReq(request);
    }

    public static class WXPayBuilder {
        /**
         * Any field left unset stays null and is passed to PayReq as null.
         */
        private String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
