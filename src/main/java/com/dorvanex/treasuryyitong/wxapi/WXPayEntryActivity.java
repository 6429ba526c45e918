/*
 * Receives the WeChat SDK's callback intent and lets the SDK decode it into onReq or onResp. A pay
 * result's error code goes to the screen registered as paying, and then this screen closes itself.
 */
package com.dorvanex.treasuryyitong.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信 SDK 把结果送到这里，转给正在付款的页面（BaseActivity_Pay_JieKou）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launching intent and reports it to this activity's onReq or
        // onResp.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && BaseMVPActivity.getBaseActivity_Pay_JieKou() != null) {
            BaseMVPActivity.getBaseActivity_Pay_JieKou().chuan(resp.errCode);
        }
        // Runs for every response, forwarded or not, so this screen closes even when no paying
        // screen is registered.
        finish();
    }
}
