/*
 * Collects a real name, ID number, image captcha and SMS code, then submits them for real-name
 * verification together with the two ID photo URLs passed in through the launching Intent. The SMS
 * button first has the server check the captcha. Only on a "2000" code does it request an SMS for
 * the phone number stored in shared preferences, and it starts a 60-second countdown driven by
 * messages to the handler. Submission runs 250 ms after the keyboard is hidden, through the same
 * handler. Success and the back view both return CERTIFICATION_2_TO_CERTIFICATION_SQ_res and
 * finish, and a fresh captcha image loads on every resume and on each tap of the image.
 */
package com.dorvanex.treasuryyitong.ui.my.real_name;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.login.SmsCodeBean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.retrofit.MyJieKou;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.utils.SoftHideKeyBoardUtil;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Certification_SQ_Activity extends BaseMVPActivity<Certification_SQ_Activity, MyPresenter<Certification_SQ_Activity>> {

    private RelativeLayout certification_SQ_Fan;
    private EditText certification_SQ_name,certification_SQ_shenfenzheng,certification_SQ_tu_yan;
    private EditText certification_SQ_duan,retrieve_duan,retrieve_tu_yan;
    private Button certification_SQ_btn,certification_btn;
    private TextView certification_SQ_duan_btn,retrieve_duan_btn;
    private ImageView certification_SQ_tu_yan_img,retrieve_tu_yan_img;
    public String frontUrl;
    public String backUrl;
    public String shouji;
    /**
     * Seconds left before the SMS button can be used again. It is put back to 60 when it reaches
     * zero, so the next countdown starts from 60 again.
     */
    int time = 60;
    /**
     * Message 0 is one countdown tick and message 1 runs submit(). Each tick lowers time and
     * schedules the next tick one second later until time reaches zero. For example, the button
     * reads "重新发送60(s)" when the SMS is requested and 59 after the first tick; after the sixtieth
     * tick the button is enabled again with "点击发送".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                time--;
                if (time == 0) {
                    time = 60;
                    certification_SQ_duan_btn.setText("点击发送");
                    certification_SQ_duan_btn.setEnabled(true);
                } else {
                    certification_SQ_duan_btn.setText("重新发送" + time + "(s)");
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            } else if (msg.what == 1) {
                submit();
            }
        }
    };

    @Override
    public MyPresenter<Certification_SQ_Activity> initPresenter() {
        // Creates the presenter only on the first call, so later calls return the same instance.
        if (myPresenter == null) {
            myPresenter = new MyPresenter<>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification__sq_);
        initView();
        // Either URL is null when the extra is absent; submit() rejects an empty or null URL with
        // a toast before anything is sent.
        frontUrl = getIntent().getStringExtra("frontUrl");
        backUrl = getIntent().getStringExtra("backUrl");
        // Defaults to an empty string, which makes the SMS button refuse with "手机号不能为空" instead of
        // sending a request.
        shouji = DashApplication.sp.getString(SP_String.SHOUJI, "");
        certification_SQ_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the same result code that a successful submission uses, then closes.
                setResult(DashApplication.CERTIFICATION_2_TO_CERTIFICATION_SQ_res);
                finish();
            }
        });
        //短信验证码获取
        certification_SQ_duan_btn.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                String yan = certification_SQ_tu_yan.getText().toString().trim();
                if (TextUtils.isEmpty(yan)) {
                    MyUtils.setToast("请输入正确的图形验证码");
                } else {
                    if (TextUtils.isEmpty(shouji)) {
                        MyUtils.setToast("手机号不能为空");
                    } else {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("verifyCode", yan);
                        ProgressDialog aniDialog = MyUtils.getProgressDialog(Certification_SQ_Activity.this, SP_String.JIAZAI);
                        // The first request checks only the captcha, and the SMS is requested only
                        // if that reply's code is "2000". One progress dialog covers both requests
                        // and is dismissed on each way out: SMS success or failure, a wrong
                        // captcha, a parse error or a failed captcha request.
                        myPresenter.postPreContent(APIs.verifyCode, map, new MyInterfaces() {
                            @Override
                            public void chenggong(String ss) {
                                try {
                                    JSONObject jsonObject = new JSONObject(ss);
                                    if (((String) jsonObject.get("code")).equals("2000")) {
                                        // The countdown starts once the captcha passes, before the
                                        // SMS request answers, so the button stays disabled for
                                        // the full 60 seconds even if the SMS then fails.
                                        certification_SQ_duan_btn.setText("重新发送" + time + "(s)");
                                        certification_SQ_duan_btn.setEnabled(false);
                                        handler.sendEmptyMessageDelayed(0, 1000);
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("mobile", shouji);
                                        map.put("codeType", "0");
                                        map.put("verifyCode", yan);
                                        myPresenter.postPreContent(APIs.getSmsCode, map, new MyInterfaces() {
                                            @Override
                                            public void chenggong(String ss) {
                                                aniDialog.dismiss();
                                                // The SMS reply is read through SmsCodeBean; any
                                                // code other than "2000" shows a toast and leaves
                                                // the countdown running.
                                                SmsCodeBean smCodeBean = new Gson().fromJson(ss, SmsCodeBean.class);
                                                if (smCodeBean.getCode().equals("2000")) {
                                                    MyUtils.setToast("短信发送成功");
                                                } else {
                                                    MyUtils.setToast("请输入正确的手机验证码");
                                                }
                                            }

                                            @Override
                                            public void shibai(String s) {
                                                aniDialog.dismiss();
                                                MyUtils.setToast("短信发送失败");
                                            }
                                        });
                                    } else {
                                        aniDialog.dismiss();
                                        MyUtils.setToast("请输入正确的图形验证码");
                                    }

                                } catch (JSONException e) {
                                    // A reply that is not valid JSON or has no "code" ends here:
                                    // the dialog is closed and the generic error text is shown.
                                    e.printStackTrace();
                                    aniDialog.dismiss();
                                    MyUtils.setToast(SP_String.ERROY);
                                }
                            }

                            @Override
                            public void shibai(String s) {
                                aniDialog.dismiss();
                                MyUtils.setToast(s);
                            }
                        });
                    }
                }
            }
        });
        //图形验证码点击获取
        certification_SQ_tu_yan_img.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                // Tapping the image loads a new captcha. A null bitmap keeps the old image on
                // screen.
                myPresenter.getPro_TuXingYanZheng(APIs.newImageCode, new MyJieKou() {
                    @Override
                    public void chenggong(Bitmap ss) {
                        if (ss!=null){
                            certification_SQ_tu_yan_img.setImageBitmap(ss);
                        }
                    }

                    @Override
                    public void shibai(String ss) {
                        MyUtils.setToast("图形验证码获取失败！");
                    }
                });
            }
        });
        //提交
        certification_SQ_btn.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Uses the SMS field's window token to hide the keyboard before the delayed submit
                // runs.
                imm.hideSoftInputFromWindow(certification_SQ_duan.getWindowToken(), 0);
                // submit() is not called directly; message 1 runs it on the handler 250 ms later.
                handler.sendEmptyMessageDelayed(1, 250);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display after onCreate and again whenever the screen comes back, so
        // the user always sees a fresh captcha.
        myPresenter.getPro_TuXingYanZheng(APIs.newImageCode, new MyJieKou() {
            @Override
            public void chenggong(Bitmap ss) {
                if (ss!=null){
                    certification_SQ_tu_yan_img.setImageBitmap(ss);
                }
            }

            @Override
            public void shibai(String ss) {
                MyUtils.setToast("图形验证码获取失败！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen launched with CERTIFICATION_TO_ADVP_req returns
        // CERTIFICATION_TO_ADVP_res, this screen passes the success code back to its own caller
        // and closes.
        if (requestCode == DashApplication.CERTIFICATION_TO_ADVP_req && resultCode == DashApplication.CERTIFICATION_TO_ADVP_res) {
            setResult(DashApplication.CERTIFICATION_2_TO_CERTIFICATION_SQ_res);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish gives every close path the same exit animation: the back view, a
        // successful submit and a forwarded result.
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }

    private void initView() {
        certification_SQ_Fan = (RelativeLayout) findViewById(R.id.certification_SQ_Fan);
        certification_SQ_name = (EditText) findViewById(R.id.certification_SQ_name);
        certification_SQ_shenfenzheng = (EditText) findViewById(R.id.certification_SQ_shenfenzheng);
        certification_SQ_tu_yan = (EditText) findViewById(R.id.certification_SQ_tu_yan);
        certification_SQ_tu_yan_img = (ImageView) findViewById(R.id.certification_SQ_tu_yan_img);
        certification_SQ_duan = (EditText) findViewById(R.id.certification_SQ_duan);
        certification_SQ_duan_btn = (TextView) findViewById(R.id.certification_SQ_duan_btn);
        certification_SQ_btn = (Button) findViewById(R.id.certification_SQ_btn);
        SoftHideKeyBoardUtil.assistActivity(this);//解决键盘遮挡问题
    }
    /**
     * Checks the inputs in a fixed order and stops at the first failure with a toast: name, ID
     * number (non-empty and accepted by MyUtils.isIDCard), captcha, SMS code, then the front and
     * back photo URLs. Only when all of them pass are the six fields posted to applyIdentify.
     */
    private void submit(){
        // validate
        String name = certification_SQ_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String shenfenzheng =certification_SQ_shenfenzheng.getText().toString().trim();
        if (TextUtils.isEmpty(shenfenzheng)) {
            MyUtils.setToast("请输入正确的身份证号码");
            return;
        }
        // An empty ID number and a malformed one give the same message.
        if (!MyUtils.isIDCard(shenfenzheng)) {
            MyUtils.setToast("请输入正确的身份证号码");
            return;
        }
        String yan = certification_SQ_tu_yan.getText().toString().trim();
        if (TextUtils.isEmpty(yan)) {
            Toast.makeText(this, "请输入正确的图形验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String duan = certification_SQ_duan.getText().toString().trim();
        if (TextUtils.isEmpty(duan)) {
            Toast.makeText(this, "请输入正确的手机验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(frontUrl)) {
            MyUtils.setToast("请上传身份正面照片");
            return;
        }
        if (TextUtils.isEmpty(backUrl)) {
            MyUtils.setToast("请上传身份背面照片");
            return;
        }
        // The captcha is sent again with the SMS code, so the server receives the value the user
        // has typed now.
        HashMap<String, Object> map = new HashMap<>();
        map.put("realName", name);
        map.put("idCard", shenfenzheng);
        map.put("frontUrl", frontUrl);
        map.put("backUrl", backUrl);
        map.put("smsCode", duan);
        map.put("verifyCode", yan);
        ProgressDialog aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);
        myPresenter.postPreContent(APIs.applyIdentify, map, new MyInterfaces() {
            @Override
            public void chenggong(String ss) {
                aniDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(ss);
                    // A "2000" code means the application was accepted. The caller gets the same
                    // result code that the back view sends.
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        setResult(DashApplication.CERTIFICATION_2_TO_CERTIFICATION_SQ_res);
                        finish();
                    } else {
                        // A "message" that is absent or null shows the generic error text instead.
                        if (!jsonObject.isNull("message")) {
                            MyUtils.setToast(jsonObject.getString("message"));
                        } else {
                            MyUtils.setToast(SP_String.ERROY);
                        }
                    }
                } catch (JSONException e) {
                    // The dialog was already dismissed at the top of chenggong, so a parse failure
                    // only needs the generic toast.
                    e.printStackTrace();
                    MyUtils.setToast(SP_String.ERROY);
                }
            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                MyUtils.setToast(ss);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen stops the resend countdown, which would otherwise touch its views.
        handler.removeCallbacksAndMessages(null);
    }
}
