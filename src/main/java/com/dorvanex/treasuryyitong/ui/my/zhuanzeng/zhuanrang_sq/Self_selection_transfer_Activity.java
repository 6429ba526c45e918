/*
 * Lets the user pick individual stored items of one goods entry, then transfer them to another
 * user, paying the service fee and any arrears. Inventory pages load into `list`. Taps keep
 * `labelList` (ids) and `list1` (beans) in step, and a preview screen can replace both. Submitting
 * checks the business password, shows a cost dialog and then either pays from the balance or first
 * recharges through Alipay or WeChat. Each successful path ends in the same apply request built
 * from those shared selection fields.
 */
package com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.Self_selection_transfer_Adapter;
import com.dorvanex.treasuryyitong.alipay.PayResult;
import com.dorvanex.treasuryyitong.alipay.ResultInfo_Bean;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.LableInformation_Bean;
import com.dorvanex.treasuryyitong.bean.dianzi_mingxi.Detailde_Bean;
import com.dorvanex.treasuryyitong.bean.my.PersonalUserAccount_Bean;
import com.dorvanex.treasuryyitong.bean.tixian_congzhi.AppPaymentInfo_WXpay_Bean;
import com.dorvanex.treasuryyitong.bean.tixian_congzhi.Recharge_AliPay_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.pull.PullToRefreshBase;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.MyListView;
import com.dorvanex.treasuryyitong.view.TakeDonation_Dialog;
import com.dorvanex.treasuryyitong.view.TakeDonation_ZF_Dialog;
import com.dorvanex.treasuryyitong.view.pay_dialog.PayWindwUtils;
import com.dorvanex.treasuryyitong.view.pay_dialog.ResultCallBack;
import com.dorvanex.treasuryyitong.wxpay.WXPayUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen is bound to `MyPresenter`, whose `getPreContent` and `postPreContent` calls deliver
 * each server reply to a `MyInterfaces` callback: `chenggong` gets the raw JSON and `shibai` gets
 * an error string.
 */
public class Self_selection_transfer_Activity extends BaseMVPActivity<Self_selection_transfer_Activity, MyPresenter<Self_selection_transfer_Activity>> {

    private RelativeLayout self_selection_transfer_Fan;
    /**
     * Item list of the current inventory pages. A row's position is used directly as an index into
     * `list`.
     */
    private MyListView self_selection_transfer_MyListView;
    private PullToRefreshScrollView self_selection_transfer_PullToRefreshScrollView;
    /**
     * Text of the sliding message bar driven by `MyUtils.setObjectAnimator_login`. Most payment
     * and apply errors are shown here rather than as a toast.
     */
    private TextView self_selection_transfer_weitanchuan_text;
    private LinearLayout self_selection_transfer_weitanchuan;
    /**
     * Measured height of the message bar, filled in once after the first layout. Until then it
     * stays 0 when passed to the animator.
     */
    public int weitanchuan_height;
    /**
     * Empty-state view shown in place of the scroll view whenever `list` is empty.
     */
    public LinearLayout self_selection_transfer_null;
    private Button self_selection_transfer_tijiao;
    private Button self_selection_transfer_yulan;
    private LinearLayout shop_Detailed_LinearLayout;
    public List<LableInformation_Bean.DataBean> data;
    public Self_selection_transfer_Adapter self_selection_transfer_adapter;
    public EditText self_selection_transfer_edit;
    /**
     * Shared loading dialog. It is created in onCreate and dismissed by the account query in
     * onResume and by pull-down refreshes.
     */
    ProgressDialog aniDialog;
    /**
     * Service fee rounded to two places, set when the cost dialog is built. The recharge paths
     * read it later when they send `actualFee`.
     */
    private double serviceFee;


    /**
     * `qianKuan` holds the account arrearage and `keYong` the available funds, both refreshed from
     * the account query on each resume. Arrearage is added to the fee to form the total, and
     * available funds decide whether balance payment is offered.
     */
    double qianKuan = 0.00, keYong = 0.00;
    /**
     * Goods name and code, shown unchanged in the confirmation dialog.
     */
    String cname = "", cCode = "";
    String goodsId = "";
    /**
     * Receiving user's code. It is sent both to the password check and to the final apply request.
     */
    String oppositeUserCode = "";
    String beizhu = "";
    /**
     * Password typed in the pay dialog. It is kept here so the later recharge callbacks can resend
     * it with the apply request.
     */
    String businessPwd = "";

    /**
     * Ids are held in the order they were selected. Its size is the transfer amount, and its
     * contents, without brackets, become `uniqueIdList`.
     */
    List<String> labelList = new ArrayList<String>(); //标签的id

    /**
     * Shared query parameters for inventory paging. They are cleared and rebuilt before every
     * first-page or next-page request, so no stale keys carry over.
     */
    Map<String, Object> map = new HashMap<>();
    int pageNum = 1;
    int pageSize = 20;
    /**
     * This field is never reassigned here, so every inventory page is requested with label "-1".
     * The label computed at submit time is held in locals named the same.
     */
    String labelId = "-1";
    /**
     * Available quantity reported with the first page. It is the upper bound checked by tiJiao and
     * shown as the denominator on the confirm button.
     */
    public long total;


    /**
     * The presenter is created only if the base class has not already supplied one, so repeated
     * calls return the same instance.
     */
    @Override
    public MyPresenter<Self_selection_transfer_Activity> initPresenter() {
        if (myPresenter == null) {
            myPresenter = new MyPresenter<>();
        }
        return myPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_selection_transfer_);
        initView();

        // The dialog is built before onResume runs, since the account query there dismisses it in
        // both its success and failure paths.
        aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);

        // Every transfer parameter comes from the launching intent. A missing extra leaves the
        // field null rather than the empty default, and the null is then sent as is.
        Intent intent = getIntent();
        cCode = intent.getStringExtra("cCode");
        cname = intent.getStringExtra("cname");
        goodsId = intent.getStringExtra("goodsId");
        oppositeUserCode = intent.getStringExtra("oppositeUserCode");
        beizhu = intent.getStringExtra("beizhu");


        self_selection_transfer_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Self_selection_transfer_Activity.this.finish();

            }
        });

        // `ForbidClickListener` wraps the submit tap in `forbidClick`.
        self_selection_transfer_tijiao.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View view) {
                tiJiao();
            }
        });

    }

    /**
     * Validates the selection count, then chains password check, cost dialog, payment choice and
     * apply request. The count is read from `labelList` each time it is needed, so a selection
     * change during the dialogs changes the amount sent. This method is also entered from
     * onActivityResult when the preview returns with `queren` set.
     */
    private void tiJiao() {
        // The count is turned into a string only to run the string checks below. For example, 3
        // selected items give "3", which passes the empty and positive tests.
        String shuliang = labelList.size() + "";
        if (!TextUtils.isEmpty(shuliang) && ((Integer.valueOf(shuliang)) > 0)) {
            // At most nine digits always parse as an int. The count must also not exceed `total`:
            // for example, 5 selected with `total` 3 shows the over-limit toast.
            if ((shuliang.length() < 10) && ((Integer.valueOf(shuliang)) <= total)) {
                // A second cap of 1000 applies on top of `total`, matching the limit enforced when
                // items are tapped.
                if (Integer.valueOf(shuliang) > 1000) {
                    MyUtils.setToast("自选转让最大数量为1000");
                } else {
                    // The pay dialog hands back the typed password and its own dialog, which is
                    // dismissed before the password is checked on the server.
                    PayWindwUtils.showPayDialog(Self_selection_transfer_Activity.this, new ResultCallBack() {
                        @Override
                        public void setString(String s, AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            businessPwd = s;
                            Map<String, Object> map = new HashMap<>();
                            map.put("businessPwd", businessPwd);
                            map.put("userCode", oppositeUserCode);
                            // This local dialog hides the field of the same name. Only this
                            // request's own callbacks dismiss it.
                            ProgressDialog aniDialog = MyUtils.getProgressDialog(Self_selection_transfer_Activity.this, SP_String.JIAZAI);
                            myPresenter.postPreContent(APIs.verifyServicePassword, map, new MyInterfaces() {
                                @Override
                                public void chenggong(String s) {
                                    aniDialog.dismiss();
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        // Only code "2000" counts as success. Any other code shows
                                        // the server message, or a generic failure text when the
                                        // message is null.
                                        if (((String) jsonObject.get("code")).equals("2000")) {

                                            TakeDonation_Dialog dialog = new TakeDonation_Dialog(Self_selection_transfer_Activity.this, R.style.dialog_setting);
                                            MyUtils.getDiaLogDiBu(Self_selection_transfer_Activity.this, dialog);
                                            dialog.setTitle("确认转让信息");
                                            dialog.setName(cname);
                                            dialog.setWord(cCode);
                                            // Safe to parse as an int here because the checks
                                            // above limited the count to at most 1000.
                                            dialog.setShuLiang(Integer.valueOf(shuliang));

                                            // The fee is the `shouxufei1` rate times the item
                                            // count. A positive result under 0.01 is raised to
                                            // 0.01, and anything else is rounded half-up to two
                                            // places. For example, 0.003 × 2 = 0.006 becomes 0.01,
                                            // 0.125 × 3 = 0.375 becomes 0.38, and a zero rate
                                            // stays 0.
                                            BigDecimal bigDecimal1 = shouxufei1.multiply(BigDecimal.valueOf(Long.parseLong(shuliang)));
                                            if (bigDecimal1.compareTo(new BigDecimal("0")) == 1 && bigDecimal1.compareTo(new BigDecimal("0.01")) == -1) {
                                                bigDecimal1 = new BigDecimal("0.01");
                                            }
                                            serviceFee = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                                            dialog.setShouxuFei("￥" + DashApplication.decimalFormat.format(serviceFee));
                                            dialog.setQianKuan("￥" + DashApplication.decimalFormat.format(qianKuan));

                                            // The total is the fee combined with arrearage through
                                            // `MyUtils.add`. For example, fee 0.38 and arrearage
                                            // 1.50 show a total of 1.88.
                                            double zongjia = MyUtils.add(serviceFee, qianKuan);
                                            dialog.setZongJia("￥" + DashApplication.decimalFormat.format(zongjia));
                                            // This copy keeps the fee as it was shown in this
                                            // dialog for the balance-payment request. The recharge
                                            // paths read `serviceFee` later, after payment
                                            // returns.
                                            double feeAtConfirm = serviceFee;


                                            // `QuanRen` moves on to the payment-method dialog, and
                                            // `QuXiao` only closes the confirmation.
                                            dialog.setTakeDonation_Dialog_JieKou(new TakeDonation_Dialog.TakeDonation_Dialog_JieKou() {
                                                @Override
                                                public void QuanRen() {
                                                    dialog.dismiss();

                                                    TakeDonation_ZF_Dialog zfdialog = new TakeDonation_ZF_Dialog(Self_selection_transfer_Activity.this, R.style.dialog_setting);
                                                    MyUtils.getPuTongDiaLog(Self_selection_transfer_Activity.this, zfdialog);

                                                    zfdialog.setZongjia("￥" + DashApplication.decimalFormat.format(zongjia));

                                                    // When the total is larger than the available funds,
                                                    // the balance option is disabled and labelled with
                                                    // the current balance. Otherwise it is enabled, and
                                                    // a total of exactly 0 also triggers
                                                    // `setZhifuBao_anniu`.
                                                    if (zongjia > keYong) {
                                                        String str = "账户余额不足（￥" + DashApplication.decimalFormat.format(DashApplication.getBigDecimal("" + keYong)) + "）";
                                                        zfdialog.setKeYong_Anniu(false, str);
                                                    } else {
                                                        if (zongjia == 0) {
                                                            zfdialog.setZhifuBao_anniu();
                                                        }
                                                        String str = "账户余额（￥" + DashApplication.decimalFormat.format(DashApplication.getBigDecimal("" + keYong)) + "）";
                                                        zfdialog.setKeYong_Anniu(true, str);
                                                    }

                                                    zfdialog.setTakeDonation_ZF_Dialog_JieKou(new TakeDonation_ZF_Dialog.TakeDonation_ZF_Dialog_JieKou() {
                                                        @Override
                                                        public void queren(int type, int paymentPlatform) {
                                                            if (type == 0) {
                                                                Map<String, Object> map = new HashMap<>();
                                                                map.put("goodsId", goodsId);
                                                                map.put("amount", labelList.size() + "");
                                                                map.put("oppositeUserCode", oppositeUserCode);
                                                                map.put("businessPwd", businessPwd);
                                                                map.put("remarks", beizhu);
                                                                // `amount` is the current selection size,
                                                                // `actualFee` is the fee shown in the confirmation
                                                                // dialog, and `arrearage` is the value loaded on the
                                                                // last resume.
                                                                map.put("actualFee", feeAtConfirm + "");
                                                                map.put("arrearage", qianKuan + "");

                                                                // `List.toString` gives "[a, b]"; removing the first
                                                                // and last characters leaves "a, b", the
                                                                // comma-and-space list sent as `uniqueIdList`.
                                                                String labels = labelList.toString();
                                                                String uniqueIdList = labels.substring(1, labels.length() - 1);
                                                                map.put("uniqueIdList", uniqueIdList);

                                                                // labelId becomes the shared label of all selected
                                                                // items, or "-1" when they differ or the label is 0.
                                                                // For example, labels 3,3 give "3" and labels 3,5
                                                                // give "-1". It is kept in a local, so the paging
                                                                // queries' labelId field is left as it was. list1
                                                                // must hold at least one item here, or get(0) throws.
                                                                String labelId;
                                                                int label = list1.get(0).getLabel();
                                                                if (label == 0) {
                                                                    labelId = "-1";
                                                                } else {
                                                                    labelId = label + "";
                                                                }
                                                                for (int i = 1; i < list1.size(); i++) {
                                                                    if (label != list1.get(i).getLabel()) {
                                                                        labelId = "-1";
                                                                        break;
                                                                    }
                                                                }

                                                                map.put("labelId", labelId);
                                                                // This dialog is handed to getDonation_JieKou, which
                                                                // dismisses it when the apply request finishes.
                                                                ProgressDialog aniDialog = MyUtils.getProgressDialog(Self_selection_transfer_Activity.this, SP_String.JIAZAI);
                                                                getDonation_JieKou(map, aniDialog);
                                                            } else {
                                                                Map<String, Object> map = new HashMap<>();

                                                                // The recharge amount is the total formatted with
                                                                // the shared decimal format. Only the amount and
                                                                // platform are sent, and the transfer itself waits
                                                                // for the payment result.
                                                                map.put("amount", DashApplication.decimalFormat.format(zongjia));
                                                                map.put("paymentPlatform", paymentPlatform + "");

                                                                // Alipay path: the server returns a signed order
                                                                // string, which the Alipay SDK then pays.
                                                                if (paymentPlatform == 1) {

                                                                    myPresenter.postPreContent(APIs.personalUserRecharge_app, map, new MyInterfaces() {
                                                                        @Override
                                                                        public void chenggong(String s) {
                                                                            try {
                                                                                JSONObject jsonObject = new JSONObject(s);
                                                                                if (((String) jsonObject.get("code")).equals("2000")) {
                                                                                    Recharge_AliPay_Bean recharge_aliPay_bean = new Gson().fromJson(s, Recharge_AliPay_Bean.class);
                                                                                    final String orderStr = recharge_aliPay_bean.getData().getOrderStr();
                                                                                    // `payV2` blocks until the Alipay flow returns, so
                                                                                    // it runs on its own thread. The result map is
                                                                                    // posted to `mHandler` to be handled on the thread
                                                                                    // that owns it.
                                                                                    Runnable payRunnable = new Runnable() {

                                                                                        @Override
                                                                                        public void run() {
                                                                                            PayTask alipay = new PayTask(Self_selection_transfer_Activity.this);
                                                                                            Map<String, String> result = alipay.payV2(orderStr, true);
                                                                                            Message msg = new Message();
                                                                                            msg.what = SDK_PAY_FLAG;
                                                                                            msg.obj = result;
                                                                                            mHandler.sendMessage(msg);
                                                                                        }
                                                                                    };

                                                                                    Thread payThread = new Thread(payRunnable);
                                                                                    payThread.start();

                                                                                } else {
                                                                                    MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                                                                                }
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void shibai(String s) {
                                                                            MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, s);
                                                                        }
                                                                    });
                                                                } else if (paymentPlatform == 2) {
                                                                    myPresenter.postPreContent(APIs.generateAppPaymentInfo_WXpay, map, new MyInterfaces() {
                                                                        @Override
                                                                        public void chenggong(String s) {
                                                                            try {
                                                                                JSONObject jsonObject = new JSONObject(s);
                                                                                if (((String) jsonObject.get("code")).equals("2000")) {
                                                                                    AppPaymentInfo_WXpay_Bean appPaymentInfo_WXpay_Bean = new Gson().fromJson(s, AppPaymentInfo_WXpay_Bean.class);

                                                                                    // The WeChat trade number is stored in a field
                                                                                    // because the payment result arrives later through
                                                                                    // the base activity callback, which queries this
                                                                                    // number.
                                                                                    outTradeNo_wx = appPaymentInfo_WXpay_Bean.getData().getOutTradeNo();

                                                                                    // The WeChat API is created and registered with the
                                                                                    // app id before the pay request is built with the
                                                                                    // server-supplied partner, prepay, nonce, timestamp
                                                                                    // and sign values.
                                                                                    IWXAPI api_wx = WXAPIFactory.createWXAPI(Self_selection_transfer_Activity.this, "YOUR_WX_APP_ID");
                                                                                    api_wx.registerApp("YOUR_WX_APP_ID");

                                                                                    WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();

                                                                                    wxPayBuilder.setAppId("YOUR_WX_APP_ID")
                                                                                            .setPartnerId(appPaymentInfo_WXpay_Bean.getData().getPartnerid())
                                                                                            .setPackageValue(appPaymentInfo_WXpay_Bean.getData().getPackageX())
                                                                                            .setPrepayId(appPaymentInfo_WXpay_Bean.getData().getPrepayid())
                                                                                            .setNonceStr(appPaymentInfo_WXpay_Bean.getData().getNoncestr())
                                                                                            .setTimeStamp(appPaymentInfo_WXpay_Bean.getData().getTimestamp())
                                                                                            .setSign(appPaymentInfo_WXpay_Bean.getData().getSign())
                                                                                            .build().toWXPayNotSign(Self_selection_transfer_Activity.this, "YOUR_WX_APP_ID");
                                                                                } else {
                                                                                    MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                                                                                }
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void shibai(String s) {
                                                                            MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, s);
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
                                            // A non-"2000" password check shows the server
                                            // message, or "请求失败" when the message is null, and no
                                            // dialog opens.
                                            if (!jsonObject.isNull("message")) {
                                                MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                                            } else {
                                                MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, "请求失败");
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Network or request failure of the password check is shown as a
                                // toast instead of the message bar.
                                @Override
                                public void shibai(String s) {
                                    aniDialog.dismiss();
                                    MyUtils.setToast(s);
                                }
                            });
                        }
                    });
                }
            } else {
                MyUtils.setToast("转让数量超过藏品最大可转让数量");
            }
        } else {
            MyUtils.setToast("转让数量不能为空且不能小于0");
        }
    }


    @Override
    public void getLodeurl() {

    }

    /**
     * Runs on every return to the screen. It reloads the account figures and restarts paging at
     * page 1, and it sets the refresh, preview, row-tap and payment-result listeners again each
     * time. The selection in `labelList` survives, and the first page is re-flagged from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The account query feeds `qianKuan` and `keYong`, which the cost dialog and the balance
        // check read later.
        myPresenter.getPreContent(APIs.findPersonalUserAccount, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        PersonalUserAccount_Bean userBean = new Gson().fromJson(s, PersonalUserAccount_Bean.class);
                        qianKuan = DashApplication.getBigDecimal("" + userBean.getData().getAccountInfo().getArrearage().toString());
                        keYong = DashApplication.getBigDecimal("" + userBean.getData().getAccountInfo().getDesirableFunds().toString());

                        Map<String, Object> map = new HashMap<>();
                        map.put("goodsId", goodsId);
                        // After the account figures arrive, the goods id is passed to getShouXuFei
                        // with a null second argument.
                        getShouXuFei(map, null);

                    } else {
                        if (!jsonObject.isNull("message")) {
                            MyUtils.setToast(jsonObject.getString("message"));
                        } else {
                            MyUtils.setToast("请求失败");
                        }
                    }
                    // The onCreate dialog is dismissed here on a parsed reply, whatever the code.
                    // If the JSON fails to parse, it stays open.
                    aniDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String s) {
                aniDialog.dismiss();
                MyUtils.setToast(s);
            }
        });

        // Parameters are rebuilt from scratch so a page number left by earlier pull-ups is reset
        // to 1.
        map.clear();
        pageNum = 1;
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("goodsId", goodsId);
        map.put("labelId", labelId);

        // The first load uses its own dialog. Pull-down refreshes reuse the shared one from
        // onCreate.
        ProgressDialog aniDialog1 = MyUtils.getProgressDialog(this, SP_String.JIAZAI);

        getFirstConect(aniDialog1);
        // OnRefreshListener2 separates the two gestures. Pull-down reloads page 1 and replaces the
        // list, while pull-up increments `pageNum` and appends.
        self_selection_transfer_PullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                map.clear();
                pageNum = 1;
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("goodsId", goodsId);
                map.put("labelId", labelId);
                getFirstConect(aniDialog);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                map.clear();
                // The page number is incremented before the request is sent. getNextConect
                // compares it with the server's total pages to decide whether anything is
                // appended.
                pageNum++;
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("goodsId", goodsId);
                map.put("labelId", labelId);
                getNextConect();
            }
        });


        // The preview receives only items flagged in the loaded list, and it is launched with
        // request code 0, which onActivityResult reads back.
        self_selection_transfer_yulan.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View view) {
                yulanlist.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isFlag()) {
                        yulanlist.add(list.get(i));
                    }
                }
                Intent intent = new Intent(Self_selection_transfer_Activity.this, YulanActivity.class);
                intent.putExtra("list", (Serializable) yulanlist);
                startActivityForResult(intent, 0);
            }
        });


        // A tap toggles one item. It updates the bean flag, `labelList` and `list1` together, then
        // relabels the confirm button and refreshes the adapter.
        self_selection_transfer_MyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Detailde_Bean.DataBean.ListBean.ContentBean contentBean = list.get(i);
                // The limit is checked before toggling. Once 1000 ids are held, a tap that would
                // select one more only shows the toast; deselecting still works.
                if (labelList.size() >= 1000 && !contentBean.getFlag()) {
                    MyUtils.setToast("最大转让数量不得超过1000");
                } else {
                    if (contentBean.getFlag()) {
                        contentBean.setFlag(false);
                        list.set(i, contentBean);
                        // `remove(Object)` drops the first matching id string. `list1` is then
                        // searched by id, and only its first match is removed.
                        labelList.remove(contentBean.getId());
                        for (int j = 0; j < list1.size(); j++) {
                            if (list1.get(j).getId().equals(contentBean.getId())) {
                                list1.remove(j);
                                break;
                            }
                        }
                    } else {
                        contentBean.setFlag(true);
                        list.set(i, contentBean);
                        labelList.add(contentBean.getId());
                        list1.add(contentBean);
                    }

                    // With nothing selected the button reads "确认". Otherwise it shows selected out
                    // of `total`: for example, 4 of 12 shows "确认（4/12）".
                    if (labelList.size() <= 0) {
                        self_selection_transfer_tijiao.setText("确认");
                    } else {
                        self_selection_transfer_tijiao.setText("确认（" + labelList.size() + "/" + total + "）");
                    }
                    setShop_Detailed_Adapter();
                }
            }
        });

        // The base activity hands the WeChat pay result code to this callback. Only `ERR_OK` goes
        // on to confirm the trade with the server, and every other code shows a cancel or failure
        // message.
        setBaseActivity_Pay_JieKou(new BaseActivity_Pay_JieKou() {
            @Override
            public void chuan(int i) {
                switch (i) {
                    case BaseResp.ErrCode.ERR_OK:
                        ProgressDialog aniDialog = MyUtils.getProgressDialog(Self_selection_transfer_Activity.this, SP_String.JIAZAI);
                        Map<String, Object> map = new HashMap<>();

                        // The trade number saved when the WeChat order was created is used to ask
                        // the server to pull and update the payment state. Type "2" is sent with
                        // it.
                        map.put("outTradeNo", outTradeNo_wx);
                        map.put("type", "2");

                        myPresenter.postPreContent(APIs.wxPullAndUpdatePendingPaymentState, map, new MyInterfaces() {
                            @Override
                            public void chenggong(String s) {
                                aniDialog.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (((String) jsonObject.get("code")).equals("2000")) {

                                        Map<String, Object> map = new HashMap<>();
                                        map.put("goodsId", goodsId);
                                        map.put("amount", labelList.size() + "");
                                        map.put("oppositeUserCode", oppositeUserCode);
                                        map.put("businessPwd", businessPwd);
                                        map.put("remarks", beizhu);
                                        // Unlike the balance path, this request reads the
                                        // `serviceFee` field at the time the payment result
                                        // arrives.
                                        map.put("actualFee", serviceFee + "");
                                        map.put("arrearage", qianKuan + "");

                                        String labels = labelList.toString();
                                        String uniqueIdList = labels.substring(1, labels.length() - 1);
                                        map.put("uniqueIdList", uniqueIdList);

                                        String labelId;
                                        // `list1` must hold at least one item, or `get(0)` throws.
                                        // The label rule is the same one used in the balance path.
                                        int label = list1.get(0).getLabel();
                                        if (label == 0) {
                                            labelId = "-1";
                                        } else {
                                            labelId = label + "";
                                        }
                                        for (int i = 1; i < list1.size(); i++) {
                                            if (label != list1.get(i).getLabel()) {
                                                labelId = "-1";
                                                break;
                                            }
                                        }

                                        map.put("labelId", labelId);
                                        // The dialog dismissed earlier in this callback is passed
                                        // on and dismissed again when the apply request ends.
                                        getDonation_JieKou(map, aniDialog);
                                    } else {
                                        if (!jsonObject.isNull("message")) {
                                            MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                                        } else {
                                            MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, "支付失败");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void shibai(String s) {
                                aniDialog.dismiss();
                                MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, "支付失败");
                            }
                        });
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, "支付取消");
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, "支付失败");
                        break;
                    default:
                        MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, "支付失败");
                        break;
                }
            }
        });
    }


    /**
     * Loads page 1 with the shared `map`. It replaces `list`, takes `total` from the page's
     * available quantity and re-flags items whose id is in `labelList`, so a selection survives a
     * refresh.
     */
    private void getFirstConect(ProgressDialog aniDialog1) {
        myPresenter.postPreContent(APIs.findInventoryByGoodIdAndlabelId, map, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        Detailde_Bean detailde_bean = new Gson().fromJson(s, Detailde_Bean.class);
                        total = detailde_bean.getData().getPage().getAvailableQty();
                        List<Detailde_Bean.DataBean.ListBean.ContentBean> content = detailde_bean.getData().getList().getContent();

                        // The list is cleared and refilled rather than rebuilt from a fresh list
                        // object.
                        list.clear();
                        list.addAll(content);

                        // For each selected id, the first loaded item with that id is flagged,
                        // then the inner search stops. Selected ids not on this page stay selected
                        // but are not shown as flagged.
                        if (labelList.size() > 0) {
                            for (int i = 0; i < labelList.size(); i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getId().equals(labelList.get(i))) {
                                        Detailde_Bean.DataBean.ListBean.ContentBean contentBean = list.get(j);
                                        contentBean.setFlag(true);
                                        list.set(j, contentBean);
                                        break;
                                    }
                                }
                            }
                        }
                        setShop_Detailed_Adapter();
                    } else {
                        if (!jsonObject.isNull("message")) {
                            MyUtils.setToast(jsonObject.getString("message"));
                        } else {
                            MyUtils.setToast("请求失败");
                        }
                    }
                    // On a parsed reply the dialog and the pull indicator are finished whatever
                    // the code. A JSON parse error leaves both running.
                    aniDialog1.dismiss();
                    self_selection_transfer_PullToRefreshScrollView.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String s) {
                aniDialog1.dismiss();
                setShop_Detailed_Adapter();
                self_selection_transfer_PullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    /**
     * Loads the page already stored in `map` and appends it to `list`, re-flagging selected ids
     * across the whole list.
     */
    private void getNextConect() {
        myPresenter.postPreContent(APIs.findInventoryByGoodIdAndlabelId, map, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        Detailde_Bean detailde_bean = new Gson().fromJson(s, Detailde_Bean.class);
                        // Content is appended only while `pageNum` is within the server's total
                        // pages. For example, with 3 total pages a fourth pull-up shows "没有更多数据了"
                        // and appends nothing.
                        if (pageNum <= detailde_bean.getData().getList().getTotalPages()) {
                            List<Detailde_Bean.DataBean.ListBean.ContentBean> content = detailde_bean.getData().getList().getContent();
                            list.addAll(content);

                            if (labelList.size() > 0) {
                                for (int i = 0; i < labelList.size(); i++) {
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).getId().equals(labelList.get(i))) {
                                            Log.i("jba", "s===" + labelList.get(i));
                                            Detailde_Bean.DataBean.ListBean.ContentBean contentBean = list.get(j);
                                            contentBean.setFlag(true);
                                            list.set(j, contentBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            MyUtils.setToast("没有更多数据了");
                        }

                        setShop_Detailed_Adapter();
                    } else {
                        if (!jsonObject.isNull("message")) {
                            MyUtils.setToast(jsonObject.getString("message"));
                        } else {
                            MyUtils.setToast("请求失败");
                        }
                    }

                    // The pull indicator is finished on any parsed reply, including the
                    // no-more-data case.
                    self_selection_transfer_PullToRefreshScrollView.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String s) {
                MyUtils.setToast(s);
                self_selection_transfer_PullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the transition animation used when this screen is paused.
        overridePendingTransition(R.anim.tiaozhuandonghua, 0);
    }


    /**
     * Switches between the scroll view and the empty-state view on the size of `list`. The adapter
     * is built on the first non-empty list and after that is only notified of changes.
     */
    private void setShop_Detailed_Adapter() {
        if (list.size() > 0) {
            self_selection_transfer_PullToRefreshScrollView.setVisibility(View.VISIBLE);
            self_selection_transfer_null.setVisibility(View.GONE);

            if (self_selection_transfer_adapter == null) {
                self_selection_transfer_adapter = new Self_selection_transfer_Adapter(this, list);
                self_selection_transfer_MyListView.setAdapter(self_selection_transfer_adapter);
            } else {
                self_selection_transfer_adapter.notifyDataSetChanged();
            }
        } else {
            self_selection_transfer_PullToRefreshScrollView.setVisibility(View.GONE);
            self_selection_transfer_null.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        self_selection_transfer_Fan = (RelativeLayout) findViewById(R.id.self_selection_transfer_Fan);
        self_selection_transfer_weitanchuan_text = (TextView) findViewById(R.id.self_selection_transfer_weitanchuan_text);
        self_selection_transfer_weitanchuan = (LinearLayout) findViewById(R.id.self_selection_transfer_weitanchuan);
        self_selection_transfer_MyListView = (MyListView) findViewById(R.id.self_selection_transfer_MyListView);
        self_selection_transfer_PullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.self_selection_transfer_PullToRefreshScrollView);
        self_selection_transfer_null = (LinearLayout) findViewById(R.id.self_selection_transfer_null);
        self_selection_transfer_tijiao = (Button) findViewById(R.id.self_selection_transfer_tijiao);
        self_selection_transfer_yulan = (Button) findViewById(R.id.self_selection_transfer_yulan);

        // `initRefreshListView` is called with the pull-to-refresh scroll view.
        initRefreshListView(self_selection_transfer_PullToRefreshScrollView);

        // The message bar's height is only known after layout. The listener removes itself on its
        // first call so the height is measured once.
        self_selection_transfer_weitanchuan.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                self_selection_transfer_weitanchuan.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                weitanchuan_height = self_selection_transfer_weitanchuan.getMeasuredHeight();
            }
        });
        // Selection starts empty each time the views are created.
        labelList.clear();
    }


    /**
     * Sends the final apply request and dismisses the given dialog on every callback. On success
     * it opens the success screen for a result, which onActivityResult uses to close this screen.
     */
    private void getDonation_JieKou(Map<String, Object> map, ProgressDialog aniDialog) {
        myPresenter.postPreContent(APIs.apply, map, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                aniDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        Intent intent = new Intent(Self_selection_transfer_Activity.this, Donation_Success_Activity.class);
                        // The request code is the one onActivityResult checks against
                        // `DashApplication.KUAISU_TO_CHENGGONG_res`.
                        startActivityForResult(intent, DashApplication.KUAISU_TO_CHENGGONG_req);
                        overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                    } else {
                        if (!jsonObject.isNull("message")) {
                            MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                        } else {
                            MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, "请求失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String s) {
                aniDialog.dismiss();
                MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, s);
            }
        });
    }

    /**
     * `list` holds every loaded inventory item with its selection flag, and `list1` holds the
     * selected beans in tap order. `yulanlist` is the flagged subset handed to the preview screen.
     */
    List<Detailde_Bean.DataBean.ListBean.ContentBean> list = new ArrayList<>();
    List<Detailde_Bean.DataBean.ListBean.ContentBean> list1 = new ArrayList<>();
    List<Detailde_Bean.DataBean.ListBean.ContentBean> yulanlist = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the success screen passes `ZHUAN_TO_KUAISU_res` up to the caller and
        // closes this screen.
        if (requestCode == DashApplication.KUAISU_TO_CHENGGONG_req && resultCode == DashApplication.KUAISU_TO_CHENGGONG_res) {
            setResult(DashApplication.ZHUAN_TO_KUAISU_res);
            finish();
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            boolean queren = data.getBooleanExtra("queren", false);

            List<Detailde_Bean.DataBean.ListBean.ContentBean> list2 = (List<Detailde_Bean.DataBean.ListBean.ContentBean>) data.getSerializableExtra("list");

            // Both selection collections are rebuilt from the returned list, so items removed in
            // the preview are dropped here too.
            list1.clear();
            labelList.clear();
            int i = 0;
            int j = 0;
            for (i = 0; i < list2.size(); i++) {
                labelList.add(list2.get(i).getId());
            }

            // `list1` collects the loaded beans whose id appears in the returned list. The flags
            // this loop sets are all reset by the loop below.
            for (i = 0; i < list.size(); i++) {
                for (j = 0; j < list2.size(); j++) {
                    if (list.get(i).getId().equals(list2.get(j).getId())) {
                        list.get(i).setFlag(true);
                        list1.add(list.get(i));
                    } else {
                        list.get(i).setFlag(false);
                    }
                }
            }

            // 按返回的选中 id 重新设置每一项的选中状态
            for (j = 0; j < list.size(); j++) {
                Detailde_Bean.DataBean.ListBean.ContentBean contentBean = list.get(j);
                contentBean.setFlag(labelList.contains(contentBean.getId()));
                list.set(j, contentBean);
            }

            // After a preview the button shows only the selected count, for example "确认（4）",
            // without the total.
            if (labelList.size() < 1) {
                self_selection_transfer_tijiao.setText("确认");
            } else {
                self_selection_transfer_tijiao.setText("确认（" + labelList.size() + "）");
            }
            setShop_Detailed_Adapter();
            // Submission starts only after the rebuilt selection has been applied to the list and
            // the button.
            if (queren) {
                tiJiao();
            }
        }
    }

    /**
     * `what` value that marks an Alipay result message sent from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 0;

    /**
     * Last Alipay trade number already sent to the server. A repeated result carrying the same
     * number is ignored.
     */
    String outTradeNo = "";

    /**
     * This no-argument Handler is bound to the thread that creates the activity. Alipay results
     * posted from the pay thread are therefore handled on it, where the dialogs and views can be
     * touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ResultInfo_Bean resultInfo_bean = new Gson().fromJson(resultInfo, ResultInfo_Bean.class);

                        // Only a trade number different from the last one handled triggers the
                        // state update and transfer. The number is stored first, so a second
                        // delivery of the same result stops here.
                        if (!(resultInfo_bean.getAlipay_trade_app_pay_response().getOut_trade_no()).equals(outTradeNo)) {
                            outTradeNo = "" + resultInfo_bean.getAlipay_trade_app_pay_response().getOut_trade_no();


                            ProgressDialog aniDialog = MyUtils.getProgressDialog(Self_selection_transfer_Activity.this, SP_String.JIAZAI);
                            Map<String, Object> map = new HashMap<>();

                            map.put("outTradeNo", "" + resultInfo_bean.getAlipay_trade_app_pay_response().getOut_trade_no());

                            // The server is asked to pull and update this trade's state. Only code
                            // "2000" goes on to the apply request.
                            myPresenter.postPreContent(APIs.pullAndUpdatePendingPaymentState, map, new MyInterfaces() {
                                @Override
                                public void chenggong(String s) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        if (((String) jsonObject.get("code")).equals("2000")) {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("goodsId", goodsId);
                                            map.put("amount", labelList.size() + "");
                                            map.put("oppositeUserCode", oppositeUserCode);
                                            map.put("businessPwd", businessPwd);
                                            map.put("remarks", beizhu);
                                            // Like the WeChat path, this reads the fee field as it
                                            // is when the Alipay result arrives.
                                            map.put("actualFee", serviceFee + "");
                                            map.put("arrearage", qianKuan + "");

                                            String labels = labelList.toString();
                                            String uniqueIdList = labels.substring(1, labels.length() - 1);
                                            map.put("uniqueIdList", uniqueIdList);

                                            String labelId;
                                            // `list1` must be non-empty here, or `get(0)` throws.
                                            // Its first item's label decides the starting value
                                            // before the loop compares the rest.
                                            int label = list1.get(0).getLabel();
                                            if (label == 0) {
                                                labelId = "-1";
                                            } else {
                                                labelId = label + "";
                                            }
                                            for (int i = 1; i < list1.size(); i++) {
                                                if (label != list1.get(i).getLabel()) {
                                                    labelId = "-1";
                                                    break;
                                                }
                                            }
                                            LogUtils.i("jba", "label===" + labelId + ",list1.size()==" + list1.size() + ",labelList.size()==" + labelList.size());
                                            map.put("labelId", labelId);
                                            // The dialog passes to getDonation_JieKou, which
                                            // dismisses it. The other branches of this callback
                                            // dismiss it here.
                                            getDonation_JieKou(map,aniDialog);
                                        } else {
                                            aniDialog.dismiss();
                                            if (!jsonObject.isNull("message")) {
                                                MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, jsonObject.getString("message"));
                                            } else {
                                                MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, "支付失败");
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        aniDialog.dismiss();
                                    }
                                }

                                @Override
                                public void shibai(String s) {
                                    aniDialog.dismiss();
                                    MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, s);
                                }
                            });
                        }
                    } else {
                        // "8000"表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MyUtils.setToast("支付结果确认中");
                        } else {
                            // Status "4000" and every other status apart from 9000 and 8000 show
                            // the same failure message. Only 4000 is also logged.
                            if (TextUtils.equals(resultStatus, "4000")) {
                                MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, "支付失败！");
                                LogUtils.i("jiba", "支付失败===4000");
                            } else {
                                MyUtils.setObjectAnimator_login(self_selection_transfer_weitanchuan, self_selection_transfer_weitanchuan_text, weitanchuan_height, "支付失败！");
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Trade number of the latest WeChat order. It is written when the order is created and read
     * when the WeChat result code arrives.
     */
    public String outTradeNo_wx = "";

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
}
