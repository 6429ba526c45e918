/*
 * Runs a quick transfer of a goods item to another user: a quantity is entered, checked against
 * the label's stock, confirmed with a business password and paid for, then submitted as a
 * transfer. onCreate takes the goods and recipient either from a scanned QR payload or from
 * separate intent extras. onResume loads the account's arrearage and available funds, builds the
 * label tabs and wires a tab listener that fetches the maximum transferable quantity into total.
 * The confirm button leads through submit to a fee dialog and then a payment dialog. That dialog
 * either transfers at once from the balance, or first recharges through the Alipay SDK or WeChat
 * Pay, checks the payment with the server and then transfers. The transfer fields (amount,
 * businessPwd, serviceFee, qianKuan, labelid) live in fields so that the delayed post-payment
 * callbacks send the same values as the direct balance path.
 */
package com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.alipay.PayResult;
import com.dorvanex.treasuryyitong.alipay.ResultInfo_Bean;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.LableInformation_Bean;
import com.dorvanex.treasuryyitong.bean.dianzi_mingxi.Detailde_Bean;
import com.dorvanex.treasuryyitong.bean.my.PersonalUserAccount_Bean;
import com.dorvanex.treasuryyitong.bean.my.QR_Bean;
import com.dorvanex.treasuryyitong.bean.tixian_congzhi.AppPaymentInfo_WXpay_Bean;
import com.dorvanex.treasuryyitong.bean.tixian_congzhi.Recharge_AliPay_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.utils.SoftHideKeyBoardUtil;
import com.dorvanex.treasuryyitong.view.TakeDonation_Dialog;
import com.dorvanex.treasuryyitong.view.TakeDonation_ZF_Dialog;
import com.dorvanex.treasuryyitong.view.pay_dialog.PayWindwUtils;
import com.dorvanex.treasuryyitong.view.pay_dialog.ResultCallBack;
import com.dorvanex.treasuryyitong.wxpay.WXPayUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 快速转让
 * */
public class Rapid_transfer_Activity extends BaseMVPActivity<Rapid_transfer_Activity, MyPresenter<Rapid_transfer_Activity>> implements View.OnClickListener {

    /**
     * Back button area; its click only finishes the activity, which plays the exit animation set
     * in finish.
     */
    private RelativeLayout rapid_transfer_Fan;
    /**
     * Text inside the sliding message banner that MyUtils.setObjectAnimator_login fills with error
     * and status messages.
     */
    private TextView rapid_transfer_weitanchuan_text;
    private LinearLayout rapid_transfer_weitanchuan;
    /**
     * Measured height of the message banner, captured once after first layout in initView and
     * passed to every banner animation call; it stays 0 until that layout pass has run.
     */
    public int weitanchuan_height;
    /**
     * Trade number of the pending WeChat recharge, stored when the payment is launched and read
     * back by the pay-result callback registered in onResume.
     */
    public String outTradeNo_wx;
    private TextView rapid_transfer_cword;
    private TextView rapid_transfer_cname;
    private TabLayout rapid_transfer_TabLayout;
    /**
     * Text of the selected label tab; "全部" is the synthetic all-labels tab.
     */
    String label = "全部";
    /**
     * Id of the selected label, sent as labelId with the stock query and the transfer; "-1" stands
     * for the all-labels tab.
     */
    String labelid = "-1";
    List<String> labelList = new ArrayList<>();
    private EditText rapid_transfer_shuliang;
    private LinearLayout rapid_transfer_mingxi;
    private Button rapid_transfer_queren;
    /**
     * Last Alipay trade number already acted on; the handler compares against it so a repeated
     * success result for the same trade does not pull status and transfer twice.
     */
    String outTradeNo = "";
    /**
     * Handler built on the main thread; it receives the Alipay result posted from the payment
     * worker thread (what 0) and the delayed submit request from onClick (any other what), so both
     * run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        ResultInfo_Bean resultInfo_bean = new Gson().fromJson(resultInfo, ResultInfo_Bean.class);
                        // Goes on only when this trade number differs from the last one handled;
                        // it starts as an empty string and is overwritten before the server call.
                        if (!resultInfo_bean.getAlipay_trade_app_pay_response().getOut_trade_no().equals(outTradeNo)) {
                            outTradeNo = resultInfo_bean.getAlipay_trade_app_pay_response().getOut_trade_no() + "";
                            final ProgressDialog aniDialog = MyUtils.getProgressDialog(Rapid_transfer_Activity.this, SP_String.JIAZAI);
                            Map<String, Object> map = new HashMap<>();
                            map.put("outTradeNo", resultInfo_bean.getAlipay_trade_app_pay_response().getOut_trade_no() + "");
                            // Asks the server to pull and update the state of this recharge; only
                            // a 2000 reply leads on to the transfer.
                            myPresenter.postPreContent(APIs.pullAndUpdatePendingPaymentState, map, new MyInterfaces() {
                                @Override
                                public void chenggong(String json) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        if (((String) jsonObject.get("code")).equals("2000")) {
                                            // Rebuilds the same request the balance path sends,
                                            // from the values stored in fields when the user
                                            // confirmed, so the transfer after a recharge carries
                                            // the same quantity, password, fee, arrearage and
                                            // label.
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("goodsId", goodsId);
                                            map.put("amount", amount);
                                            map.put("oppositeUserCode", oppositeUserCode);
                                            map.put("businessPwd", businessPwd);
                                            map.put("remarks", beizhu);
                                            map.put("actualFee", serviceFee + "");
                                            map.put("arrearage", qianKuan + "");
                                            map.put("labelId", labelid);
                                            // Hands over the progress dialog so getDonation_JieKou
                                            // dismisses it once the transfer reply arrives.
                                            getDonation_JieKou(map, aniDialog);
                                        } else {
                                            aniDialog.dismiss();
                                            if (!jsonObject.isNull("message")) {
                                                MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                                            } else {
                                                MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, "支付失败");
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // A reply that cannot be parsed still closes the progress
                                        // dialog so the screen is not left blocked.
                                        e.printStackTrace();
                                        aniDialog.dismiss();
                                    }
                                }

                                @Override
                                public void shibai(String ss) {
                                    aniDialog.dismiss();
                                    MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, ss);
                                }
                            });
                        }
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // 该笔订单支付失败
                        MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan,
                                rapid_transfer_weitanchuan_text,
                                weitanchuan_height, "支付失败！");
                        // Logged in addition to the banner so a 4000 status can be told apart from
                        // other failures in the log.
                        LogUtils.i("jiba", "支付失败===4000");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                        MyUtils.setToast("支付结果确认中");

                    } else {
                        // 支付宝其他状态码表示支付失败
                        // 该笔订单支付失败
                        MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan,
                                rapid_transfer_weitanchuan_text,
                                weitanchuan_height, "支付失败！");
                    }
                    break;
                // Message 1 sent from onClick lands here, so submit runs on the UI thread after
                // the 220 ms delay.
                default:
                    submit();
                    break;
            }
        }
    };

    /**
     * Arrearage parsed from the account reply; it is added to the fee to make the total the user
     * must pay and is sent as arrearage with the transfer.
     */
    double qianKuan = 0.0;//欠款
    /**
     * Available funds from the account reply; if the total to pay exceeds it, the balance option
     * in the payment dialog is disabled.
     */
    double keYong = 0.0;
    String cname = "";
    String cCode = "";
    String goodsId = "";
    String oppositeUserCode = "";
    String beizhu = "";
    String amount = "";
    String businessPwd = "";
    /**
     * The fee charged for this transfer (rate x quantity), kept for the transfer sent after a
     * recharge.
     */
    double serviceFee;
    /**
     * Launch mode from the intent; "2" means the goods and recipient came from a scanned QR
     * payload.
     */
    String type = "";

    /**
     * Creates the presenter only on the first call and returns the same instance afterwards, so
     * every request in this class goes through one MyPresenter.
     */
    @Override
    public MyPresenter<Rapid_transfer_Activity> initPresenter() {
        if (myPresenter == null) {
            myPresenter = new MyPresenter<>();
        }
        return myPresenter;
    }

    /**
     * Required by the base class; this screen has nothing to load here, since its requests start
     * in onResume.
     */
    @Override
    public void getLodeurl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_choice_);
        // initView must run before the intent is read, because the QR branch writes into the
        // quantity field it binds.
        initView();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // QR mode: goods code, name, id and the recipient's user code all come from the QR_Bean
        // JSON, and the remark is empty.
        if (null != type && type.equals("2")) {
            String json = intent.getStringExtra("QR_Bean");
            QR_Bean qr_bean = new Gson().fromJson(json, QR_Bean.class);
            cCode = qr_bean.getGoodsInfo().getGoodsCode();
            cname = qr_bean.getGoodsInfo().getGoodsName();
            goodsId = qr_bean.getGoodsInfo().getGoodsId() + "";
            oppositeUserCode = qr_bean.getUserCode();
            beizhu = "";
            // A QR quantity of zero or less leaves the field empty and editable; a positive one,
            // for example 5, is written in as "5" and the field is locked so the scanned quantity
            // cannot be changed.
            if (qr_bean.getGoodsInfo().getGoodsNum() <= (long) 0) {
                amount = "";
                rapid_transfer_shuliang.setText(amount);
                setTextView(rapid_transfer_shuliang, true);

            } else {
                amount = qr_bean.getGoodsInfo().getGoodsNum() + "";
                rapid_transfer_shuliang.setText(amount);
                setTextView(rapid_transfer_shuliang, false);
            }
        } else {
            // Normal mode reads each value from its own extra; amount keeps its empty default and
            // the quantity field stays as the layout defines it.
            cCode = intent.getStringExtra("cCode");
            cname = intent.getStringExtra("cname");
            goodsId = intent.getStringExtra("goodsId");
            oppositeUserCode = intent.getStringExtra("oppositeUserCode");
            beizhu = intent.getStringExtra("beizhu");
        }
        rapid_transfer_cword.setText(cCode);
        rapid_transfer_cname.setText(cname);
        rapid_transfer_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rapid_transfer_Activity.this.finish();
            }
        });
    }

    /**
     * Loads the user's account; on code 2000 it stores arrearage and available funds as doubles,
     * rounded through DashApplication.getBigDecimal, then passes goodsId on to getShouXuFei. The
     * progress dialog closes after a handled reply or a failure.
     */
    private void getZiJin_Total() {
        final ProgressDialog aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);
        myPresenter.getPreContent(APIs.findPersonalUserAccount, new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        PersonalUserAccount_Bean userBean = new Gson().fromJson(json, PersonalUserAccount_Bean.class);
                        qianKuan = DashApplication.getBigDecimal(userBean.getData().getAccountInfo().getArrearage().toString());
                        keYong = DashApplication.getBigDecimal(userBean.getData().getAccountInfo().getDesirableFunds().toString());
                        Map<String, Object> map = new HashMap<>();
                        map.put("goodsId", goodsId);
                        // Passes null where getZuoDaShuliang_total's failure path passes the
                        // quantity field.
                        getShouXuFei(map, null);
                    } else if (!jsonObject.isNull("message")) {
                        MyUtils.setToast(jsonObject.getString("message"));
                    }
                    aniDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                MyUtils.setToast(ss);
            }
        });
    }


    /**
     * Runs on every resume, so funds, label tabs and the listeners are set again each time the
     * screen comes back, for example after the payment app returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getZiJin_Total();
        getLableInformation_Tab(goodsId);
        rapid_transfer_TabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 当Tab被选择的时候回调
                int position = tab.getPosition();
                // The all-labels tab maps to "-1". Other tabs index into data, which has the
                // synthetic "全部" entry at index 0, so tab positions line up with list positions;
                // for example tab 2 uses data.get(2).getId().
                label = tab.getText().toString();
                if (label.equals("全部")) {
                    labelid = "-1";
                } else {
                    labelid = data.get(position).getId() + "";
                }
                // Reuses the shared request map read by getZuoDaShuliang_total. The page size is 1
                // because only the page total is read from the reply, and that total becomes the
                // quantity limit.
                map.clear();
                map.put("pageNum", "1");
                map.put("pageSize", "1");
                map.put("goodsId", goodsId);
                map.put("labelId", labelid);
                final ProgressDialog aniDialog = MyUtils.getProgressDialog(Rapid_transfer_Activity.this, SP_String.JIAZAI);
                getZuoDaShuliang_total(aniDialog);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 未被选择的时候回调
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 已经被选中，再次被选中时回调
            }
        });
        // Receives the WeChat Pay result code for this screen. ERR_OK checks the recharge on the
        // server with the stored outTradeNo_wx and type "2", then transfers; cancel, denied and
        // every other code only show a banner.
        setBaseActivity_Pay_JieKou(new BaseActivity_Pay_JieKou() {
            @Override
            public void chuan(int code) {
                switch (code) {
                    case BaseResp.ErrCode.ERR_OK:
                        final ProgressDialog aniDialog = MyUtils.getProgressDialog(Rapid_transfer_Activity.this, SP_String.JIAZAI);
                        Map<String, Object> map = new HashMap<>();
                        map.put("outTradeNo", outTradeNo_wx);
                        map.put("type", "2");
                        myPresenter.postPreContent(APIs.wxPullAndUpdatePendingPaymentState, map, new MyInterfaces() {
                            @Override
                            public void chenggong(String json) {
                                aniDialog.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    if (((String) jsonObject.get("code")).equals("2000")) {
                                        // Same transfer fields as the Alipay and balance paths, so
                                        // the transfer is identical whichever way the total was
                                        // paid.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("goodsId", goodsId);
                                        map.put("amount", amount);
                                        map.put("oppositeUserCode", oppositeUserCode);
                                        map.put("businessPwd", businessPwd);
                                        map.put("remarks", beizhu);
                                        map.put("actualFee", serviceFee + "");
                                        map.put("arrearage", qianKuan + "");
                                        map.put("labelId", labelid);
                                        getDonation_JieKou(map, aniDialog);
                                    } else {
                                        if (!jsonObject.isNull("message")) {
                                            MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                                        } else {
                                            MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, "支付失败");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void shibai(String ss) {
                                aniDialog.dismiss();
                                MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, "支付失败");
                            }
                        });
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, "支付取消");
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, "支付失败");
                        break;
                    default:
                        MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, "支付失败");
                        break;
                }
            }
        });
    }

    /**
     * Binds the views, hooks the confirm button, sets up keyboard handling and measures the
     * message banner once after layout.
     */
    private void initView() {
        rapid_transfer_Fan = (RelativeLayout) findViewById(R.id.rapid_transfer_Fan);
        rapid_transfer_weitanchuan_text = (TextView) findViewById(R.id.rapid_transfer_weitanchuan_text);
        rapid_transfer_weitanchuan = (LinearLayout) findViewById(R.id.rapid_transfer_weitanchuan);
        rapid_transfer_cword = (TextView) findViewById(R.id.rapid_transfer_cword);
        rapid_transfer_cname = (TextView) findViewById(R.id.rapid_transfer_cname);
        rapid_transfer_TabLayout = (TabLayout) findViewById(R.id.rapid_transfer_TabLayout);
        rapid_transfer_shuliang = (EditText) findViewById(R.id.rapid_transfer_shuliang);
        rapid_transfer_mingxi = (LinearLayout) findViewById(R.id.rapid_transfer_mingxi);
        rapid_transfer_queren = (Button) findViewById(R.id.rapid_transfer_queren);
        rapid_transfer_queren.setOnClickListener(this);

        // SoftHideKeyBoardUtil and the resize input mode together keep the layout adjusting when
        // the keyboard opens, with the keyboard hidden when the screen starts.
        SoftHideKeyBoardUtil.assistActivity(this);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 软键盘默认隐藏，弹出时调整布局
        rapid_transfer_weitanchuan.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the height is captured only on the first
                // layout pass, not on every later one.
                rapid_transfer_weitanchuan.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                weitanchuan_height = rapid_transfer_weitanchuan.getMeasuredHeight();
            }
        });
    }

    /**
     * Turns user interaction on or off together: with false the field can neither gain focus nor
     * take clicks, so its text can only be set by code.
     */
    private void setTextView(TextView textView, boolean focusable) {
        textView.setFocusable(focusable);
        textView.setFocusableInTouchMode(focusable);
        textView.setClickable(focusable);
    }


    /**
     * Hides the keyboard and schedules submit 220 ms later through the handler's default branch
     * instead of calling it directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rapid_transfer_queren:
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rapid_transfer_shuliang.getWindowToken(), 0);
                mHandler.sendEmptyMessageDelayed(1, 220);
                break;
        }
    }

    /**
     * Validates the quantity, then asks for the business password, verifies it with the server and
     * opens the confirmation dialog, which leads on to the payment dialog and the transfer. The
     * quantity is checked against total, which stays 0 until a stock query succeeds; until then
     * any positive quantity gets the over-limit toast.
     */
    private void submit() {
        // 产品数量
        final String shuliang = rapid_transfer_shuliang.getText().toString().trim();
        // Empty, zero and negative quantities stop here with a toast. Ten digits or more go on
        // to the length check below.
        if (TextUtils.isEmpty(shuliang) || shuliang.length() < 10 && Integer.valueOf(shuliang) <= 0) {
            Toast.makeText(this, "转让数量不能为空且不能小于0", Toast.LENGTH_SHORT).show();
            return;
        }
        // Quantities under ten digits are compared with total; for example "5" with total 3 gets
        // the over-limit toast, and an 11-digit string skips this branch and gets the same toast.
        if (shuliang.length() < 10 && Integer.valueOf(shuliang) <= total) {
            // Stored in the field so the post-recharge transfer in the handler and pay callback
            // sends this quantity.
            amount = shuliang;
            PayWindwUtils.showPayDialog(Rapid_transfer_Activity.this, new ResultCallBack() {
                @Override
                public void setString(String result, AlertDialog dialog) {
                    dialog.dismiss();
                    // The entered password is kept in a field for the later transfer request, not
                    // just for this verification call.
                    businessPwd = result;
                    Map<String, Object> map = new HashMap<>();
                    map.put("businessPwd", businessPwd);
                    // Sends the recipient's user code as userCode together with the password for
                    // verification.
                    map.put("userCode", oppositeUserCode);
                    final ProgressDialog aniDialog = MyUtils.getProgressDialog(Rapid_transfer_Activity.this, SP_String.JIAZAI);
                    myPresenter.postPreContent(APIs.verifyServicePassword, map, new MyInterfaces() {
                        @Override
                        public void chenggong(String json) {
                            aniDialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                if (((String) jsonObject.get("code")).equals("2000")) {
                                    TakeDonation_Dialog dialog = new TakeDonation_Dialog(Rapid_transfer_Activity.this, R.style.dialog_setting);
                                    MyUtils.getDiaLogDiBu(Rapid_transfer_Activity.this,dialog);
                                    dialog.setTitle("确认转让信息");
                                    dialog.setName(cname);
                                    dialog.setWord(cCode);
                                    dialog.setShuLiang(Integer.valueOf(shuliang));
                                    // Long.parseLong keeps the multiplication in BigDecimal; the
                                    // string is known to be under ten digits here, so it also fits
                                    // in an Integer for setShuLiang.
                                    BigDecimal bigDecimal = BigDecimal.valueOf(Long.parseLong(shuliang));
                                    // Fee is the rate in shouxufei1 times the quantity. For
                                    // example a rate of 0.015 and quantity 3 give 0.045, which
                                    // rounds half-up to 0.05; a rate of 0.003 and quantity 2 give
                                    // 0.006, which is raised to 0.01 first.
                                    BigDecimal multiply = shouxufei1.multiply(bigDecimal);
                                    // 手续费大于0但不足0.01时按0.01收取
                                    if (multiply.compareTo(new BigDecimal("0")) == 1 && multiply.compareTo(new BigDecimal("0.01")) == -1) {
                                        multiply = new BigDecimal("0.01");
                                    }
                                    // The rounded fee goes both into a local for the dialogs and
                                    // into serviceFee for the transfer after a recharge.
                                    final double shouxufei = serviceFee = multiply.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    dialog.setShouxuFei("￥" + DashApplication.decimalFormat.format(shouxufei));
                                    dialog.setQianKuan("￥" + DashApplication.decimalFormat.format(qianKuan));
                                    // Total to pay is fee plus arrearage; for example a fee of
                                    // 0.05 with arrearage 1.20 gives 1.25.
                                    final double zongjia = MyUtils.add(shouxufei, qianKuan);
                                    dialog.setZongJia("￥" + DashApplication.decimalFormat.format(zongjia));
                                    dialog.setTakeDonation_Dialog_JieKou(new TakeDonation_Dialog.TakeDonation_Dialog_JieKou() {
                                        @Override
                                        public void QuanRen() {
                                            dialog.dismiss();
                                            final TakeDonation_ZF_Dialog zfdialog = new TakeDonation_ZF_Dialog(Rapid_transfer_Activity.this, R.style.dialog_setting);
                                            MyUtils.getPuTongDiaLog(Rapid_transfer_Activity.this,zfdialog);
                                            zfdialog.setZongjia("￥" + DashApplication.decimalFormat.format(zongjia));
                                            // When the total exceeds available funds, the balance
                                            // option is disabled with an insufficient-balance
                                            // label; otherwise it is enabled with the balance
                                            // shown.
                                            if (zongjia > keYong) {
                                                String text = "账户余额不足（￥" + DashApplication.decimalFormat.format(DashApplication.getBigDecimal(keYong + "")) + "）";
                                                zfdialog.setKeYong_Anniu(false, text);
                                            } else {
                                                // A total of exactly zero also calls
                                                // setZhifuBao_anniu on the payment dialog.
                                                if (zongjia == 0.0) {
                                                    zfdialog.setZhifuBao_anniu();
                                                }
                                                String text = "账户余额（￥" + DashApplication.decimalFormat.format(DashApplication.getBigDecimal(keYong + "")) + "）";
                                                zfdialog.setKeYong_Anniu(true, text);
                                            }
                                            zfdialog.setTakeDonation_ZF_Dialog_JieKou(new TakeDonation_ZF_Dialog.TakeDonation_ZF_Dialog_JieKou() {
                                                @Override
                                                public void queren(int type,int paymentPlatform) {
                                                    if(type==0){
                                                        Map<String, Object> map = new HashMap<>();
                                                        map.put("goodsId", goodsId);
                                                        map.put("amount", amount);
                                                        map.put("oppositeUserCode", oppositeUserCode);
                                                        map.put("businessPwd", businessPwd);
                                                        map.put("remarks", beizhu);
                                                        map.put("actualFee", shouxufei + "");
                                                        map.put("arrearage", qianKuan + "");
                                                        map.put("labelId", labelid);
                                                        final ProgressDialog aniDialog = MyUtils.getProgressDialog(Rapid_transfer_Activity.this, SP_String.JIAZAI);
                                                        getDonation_JieKou(map, aniDialog);
                                                    }else{
                                                        Map<String, Object> map = new HashMap<>();
                                                        // The recharge amount is the whole total formatted
                                                        // by decimalFormat, not the part the balance is
                                                        // short of.
                                                        map.put("amount", DashApplication.decimalFormat.format(zongjia));
                                                        map.put("paymentPlatform", paymentPlatform + "");
                                                        // paymentPlatform(1: 支付宝，2：微信)
                                                        if (paymentPlatform == 1) {
                                                            // Asks the server for an Alipay order string; on
                                                            // 2000 the payment runs on a worker thread and its
                                                            // result map comes back to mHandler as message 0.
                                                            myPresenter.postPreContent(APIs.personalUserRecharge_app, map, new MyInterfaces() {
                                                                @Override
                                                                public void chenggong(String json) {
                                                                    try {
                                                                        final JSONObject jsonObject = new JSONObject(json);
                                                                        if (((String) jsonObject.get("code")).equals("2000")) {
                                                                            Recharge_AliPay_Bean recharge_aliPay_bean = new Gson().fromJson(json, Recharge_AliPay_Bean.class);
                                                                            final String orderStr = recharge_aliPay_bean.getData().getOrderStr();
                                                                            Runnable payRunnable = new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    PayTask alipay = new PayTask(Rapid_transfer_Activity.this);
                                                                                    // orderStr不可缺少。以及其他信息。
                                                                                    Map<String, String> result = alipay.payV2(
                                                                                            orderStr,
                                                                                            true);
                                                                                    Message msg = new Message();
                                                                                    msg.what = 0;
                                                                                    msg.obj = result;
                                                                                    mHandler.sendMessage(msg);
                                                                                }
                                                                            };
                                                                            // 必须异步调用
                                                                            new Thread(payRunnable).start();
                                                                        } else {
                                                                            MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                                                                        }
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void shibai(String ss) {
                                                                    MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, ss);
                                                                }
                                                            });
                                                        } else if (paymentPlatform == 2) {
                                                            // Asks the server for WeChat Pay parameters, stores
                                                            // the trade number for the pay-result callback set
                                                            // in onResume, registers the app with the SDK and
                                                            // launches the payment with the returned partner id,
                                                            // package, prepay id, nonce, timestamp and sign.
                                                            myPresenter.postPreContent(APIs.generateAppPaymentInfo_WXpay, map, new MyInterfaces() {
                                                                @Override
                                                                public void chenggong(String json) {
                                                                    try {
                                                                        final JSONObject jsonObject = new JSONObject(json);
                                                                        if (((String) jsonObject.get("code")).equals("2000")) {
                                                                            AppPaymentInfo_WXpay_Bean appPaymentInfo_WXpay_Bean = new Gson().fromJson(json, AppPaymentInfo_WXpay_Bean.class);
                                                                            outTradeNo_wx = appPaymentInfo_WXpay_Bean.getData().getOutTradeNo();
                                                                            IWXAPI msgApi = WXAPIFactory.createWXAPI(Rapid_transfer_Activity.this, "YOUR_WECHAT_APP_ID");
                                                                            msgApi.registerApp("YOUR_WECHAT_APP_ID");

                                                                            new WXPayUtils.WXPayBuilder()
                                                                                    .setAppId("YOUR_WECHAT_APP_ID")
                                                                                    .setPartnerId(appPaymentInfo_WXpay_Bean.getData().getPartnerid())
                                                                                    .setPackageValue(appPaymentInfo_WXpay_Bean.getData().getPackageX())
                                                                                    .setPrepayId(appPaymentInfo_WXpay_Bean.getData().getPrepayid())
                                                                                    .setNonceStr(appPaymentInfo_WXpay_Bean.getData().getNoncestr())
                                                                                    .setTimeStamp(appPaymentInfo_WXpay_Bean.getData().getTimestamp())
                                                                                    .setSign(appPaymentInfo_WXpay_Bean.getData().getSign())
                                                                                    .build().toWXPayNotSign(Rapid_transfer_Activity.this, "YOUR_WECHAT_APP_ID");
                                                                        } else {
                                                                            MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                                                                        }
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void shibai(String ss) {
                                                                    MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, ss);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void QuXiao() {
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    if (!jsonObject.isNull("message")) {
                                        MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                                    } else {
                                        MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, "请求失败");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void shibai(String ss) {
                            aniDialog.dismiss();
                            MyUtils.setToast(ss);
                        }
                    });
                }
            });


        } else {
            // Reached for quantities above total and for any input of ten or more digits.
            MyUtils.setToast("转让数量超过藏品最大可转让数量");
        }

    }

    /**
     * Sends the transfer request. On 2000 it opens the success screen for a result, so
     * onActivityResult can close this screen too; other codes show the server message or a generic
     * one. The caller's progress dialog is dismissed on both reply and failure.
     */
    private void getDonation_JieKou(Map<String, Object> map, final ProgressDialog aniDialog) {
        myPresenter.postPreContent(APIs.apply, map, new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                aniDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        Intent intent = new Intent(Rapid_transfer_Activity.this, Donation_Success_Activity.class);
                        startActivityForResult(intent, DashApplication.KUAISU_TO_CHENGGONG_req);
                        overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                    } else {
                        if (!jsonObject.isNull("message")) {
                            MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                        } else {
                            MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, "请求失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                MyUtils.setObjectAnimator_login(rapid_transfer_weitanchuan, rapid_transfer_weitanchuan_text, weitanchuan_height, ss);
            }
        });
    }

    /**
     * Label list from the server with a synthetic "全部" entry inserted at index 0; the tab listener
     * indexes it by tab position.
     */
    public List<LableInformation_Bean.DataBean> data;

    /**
     * Clears and rebuilds the label tabs for the goods. A non-empty list gets the all-labels entry
     * first and one custom tab_item view per entry, with the first tab marked selected; an empty
     * list, a non-2000 code or a failed request falls back to the single default tab.
     */
    private void getLableInformation_Tab(String goodsId) {
        rapid_transfer_TabLayout.removeAllTabs();
        myPresenter.getPreContent(APIs.getLableInformation(goodsId), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        LableInformation_Bean lableInformation_bean = new Gson().fromJson(json, LableInformation_Bean.class);
                        data = lableInformation_bean.getData();
                        if (data.size() > 0) {
                            LableInformation_Bean.DataBean dataBean = new LableInformation_Bean.DataBean();
                            dataBean.setAbbreviation("全部");
                            // Inserting at index 0 shifts every server label up by one, which is
                            // what makes tab position equal list index in onTabSelected.
                            data.add(0, dataBean);
                            for (int i = 0; i < data.size(); i++) {
                                rapid_transfer_TabLayout.addTab(rapid_transfer_TabLayout.newTab().setText(data.get(i).getAbbreviation() + ""));
                                TabLayout.Tab tab = rapid_transfer_TabLayout.getTabAt(i);
                                tab.setCustomView(R.layout.tab_item);
                                if (i == 0) {
                                    tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                                }
                                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                                textView.setText(data.get(i).getAbbreviation() + "");
                            }
                        } else {
                            getLabel_Moren();
                        }
                    } else {
                        getLabel_Moren();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String ss) {
                getLabel_Moren();
            }
        });
    }

    /**
     * Tab titles for the fallback built by getLabel_Moren: one all-labels tab.
     */
    String[] title = {"全部"};

    /**
     * Builds only the all-labels tab with the same custom view and selected state as the normal
     * tabs, so a failed or empty label load still leaves one usable tab.
     */
    private void getLabel_Moren() {
        rapid_transfer_TabLayout.removeAllTabs();
        for (int i = 0; i < title.length; i++) {
            rapid_transfer_TabLayout.addTab(rapid_transfer_TabLayout.newTab().setText(title[i]));
            TabLayout.Tab tab = rapid_transfer_TabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(title[i]);
        }
    }

    /**
     * Request parameters for the stock query, filled by the tab listener just before
     * getZuoDaShuliang_total reads them.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Maximum transferable quantity for the selected label; submit rejects quantities above it.
     */
    public long total;

    /**
     * Queries the stock for the goods and label in map. On 2000 the page total becomes total and
     * is shown as the field's hint; other codes show a toast. The progress dialog closes after a
     * parsed reply.
     */
    private void getZuoDaShuliang_total(final ProgressDialog aniDialog) {
        myPresenter.postPreContent(APIs.findInventoryByGoodIdAndlabelId, map, new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        Detailde_Bean detailde_bean = new Gson().fromJson(json, Detailde_Bean.class);
                        total = detailde_bean.getData().getPage().getTotal();
                        rapid_transfer_shuliang.setHint("最大转让数量:" + total);
                    } else if (!jsonObject.isNull("message")) {
                        MyUtils.setToast(jsonObject.getString("message"));
                    } else {
                        MyUtils.setToast("请求失败");
                    }
                    aniDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String ss) {
                // On failure it passes goodsId and the quantity field to getShouXuFei and
                // registers a Total_JieKou callback. That callback copies the static
                // BaseMVPActivity.zhuidashuliang into total, not the value it receives, and closes
                // the progress dialog.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("goodsId", goodsId);
                getShouXuFei(map, rapid_transfer_shuliang);
                BaseMVPActivity.setTotal_JieKou(new BaseMVPActivity.Total_JieKou() {
                    @Override
                    public void chuan(long total) {
                        Rapid_transfer_Activity.this.total = BaseMVPActivity.zhuidashuliang;
                        aniDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Closes this screen with ZHUAN_TO_KUAISU_res only when the success screen opened by
     * getDonation_JieKou returns KUAISU_TO_CHENGGONG_res; other results leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DashApplication.KUAISU_TO_CHENGGONG_req && resultCode == DashApplication.KUAISU_TO_CHENGGONG_res) {
            setResult(DashApplication.ZHUAN_TO_KUAISU_res);
            finish();
        }
    }

    /**
     * Every way out of this screen, including the back area and the success return, goes through
     * here, so each exit plays the custom slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }

}
