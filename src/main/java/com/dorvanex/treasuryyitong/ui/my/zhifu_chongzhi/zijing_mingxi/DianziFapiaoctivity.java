/*
 * Collects the details for an electronic invoice request and posts them to the server. Views are
 * bound in initView, and the click listeners are attached in onResume. The amount row opens
 * ChongzhiliebiaoActivity for a result, and onActivityResult stores the chosen trade numbers in
 * outTradeNos and their total in zongNum. The personal and company toggles set headType, which is
 * sent with the request and picks the wording of the ID-number prompt. submit checks the header,
 * the ID number, the email and the chosen records in that order, then posts them through the
 * presenter and closes the screen on code "2000".
 */
package com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.utils.SoftHideKeyBoardUtil;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DianziFapiaoctivity extends BaseMVPActivity<DianziFapiaoctivity, MyPresenter<DianziFapiaoctivity>> implements View.OnClickListener {
    private RelativeLayout dianzifapiao_Fan;
    private ImageView dianzifapiao_gongsi_img;
    private ImageView dianzifapiao_geren_img;
    private EditText dianzifapiao_taitouName;
    private TextView dianzifapiao_shibiehao_left;
    private EditText dianzifapiao_shibiehao;
    private TextView dianzifapiao_content;
    private TextView dianzifapiao_jine;
    private EditText dianzifapiao_dianziyoujian;
    private RelativeLayout dianziyoujian_layout;
    private RelativeLayout jine_layout;
    private Button dianzifapiao_tijiao_btn;
    /**
     * 0 means a personal header, which asks for an ID card number, and 1 means a company header,
     * which asks for a taxpayer number. It starts at 0, so submit asks for an ID card number until
     * the company toggle is tapped.
     */
    private int headType = 0;
    /**
     * Comma-separated trade numbers of the chosen records, built in onActivityResult. It stays
     * null until a non-empty selection comes back, and submit reads null as nothing chosen.
     */
    private String outTradeNos;
    /**
     * Total of the chosen records, read from the "zongNum" extra. It defaults to 0 when the extra
     * is absent.
     */
    private double zongNum;
    private ProgressDialog aniDialog;

    @Override
    public MyPresenter<DianziFapiaoctivity> initPresenter() {
        if (myPresenter == null) {
            myPresenter = new MyPresenter<DianziFapiaoctivity>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //先透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_dianzi_fapiaoctivity);
        initView();
        SoftHideKeyBoardUtil.assistActivity(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set here rather than in onCreate, so they are assigned again each time the
        // screen resumes; only the submit button goes through onClick.
        dianzifapiao_Fan.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                finish();
            }
        });
        dianzifapiao_geren_img.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {

                // The value set here decides which prompt submit shows when the ID field is empty.
                headType = 0;
                gerenAndGongsi(true);

            }
        });
        dianzifapiao_gongsi_img.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                headType = 1;
                gerenAndGongsi(false);

            }
        });
        // Both the amount row and its text open the records list with request code 1, which
        // onActivityResult matches.
        jine_layout.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                Intent intent = new Intent(DianziFapiaoctivity.this, ChongzhiliebiaoActivity.class);
                startActivityForResult(intent, 1);

            }
        });
        dianzifapiao_jine.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                Intent intent = new Intent(DianziFapiaoctivity.this, ChongzhiliebiaoActivity.class);
                startActivityForResult(intent, 1);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with a returned intent is handled, and resultCode is not checked, so
        // any returned data is used.
        if (requestCode == 1 && data != null) {
            List<String> lists = (List<String>) data.getSerializableExtra("lists");
            // The total is stored before the list is checked. An empty selection still overwrites
            // zongNum but leaves outTradeNos and the shown amount unchanged.
            zongNum = data.getDoubleExtra("zongNum", 0);
            if (lists != null && lists.size() > 0) {
                // List.toString gives "[A1, B2]", and stripping the brackets leaves "A1, B2".
                // submit later removes the spaces and sends "A1,B2".
                outTradeNos = lists.toString().replace("[", "").replace("]", "");
                // The "0.00" pattern always shows two decimals; for example, 12.5 is displayed as
                // "￥12.50".
                DecimalFormat df = new DecimalFormat("0.00");

                String format = df.format(zongNum);
                dianzifapiao_jine.setText("￥" + format);
            }

        }
    }

    /**
     * Swaps the selected and unselected images and relabels the ID field for the chosen header
     * type. Text already typed in the field is kept.
     */
    private void gerenAndGongsi(boolean isGeren) {
        if (isGeren) {
            dianzifapiao_geren_img.setImageResource(R.drawable.xuanzhong);
            dianzifapiao_gongsi_img.setImageResource(R.drawable.weixuanzhong);
            dianzifapiao_shibiehao_left.setText("身份证号");
            dianzifapiao_shibiehao.setHint("填写身份证号");
        } else {
            dianzifapiao_geren_img.setImageResource(R.drawable.weixuanzhong);
            dianzifapiao_gongsi_img.setImageResource(R.drawable.xuanzhong);
            dianzifapiao_shibiehao_left.setText("纳税人识别号");
            dianzifapiao_shibiehao.setHint("填写纳税人识别号");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myPresenter.setonDestroy();
    }

    private void initView() {
        dianzifapiao_Fan = (RelativeLayout) findViewById(R.id.dianzifapiao_Fan);
        dianzifapiao_gongsi_img = (ImageView) findViewById(R.id.dianzifapiao_gongsi_img);
        dianzifapiao_geren_img = (ImageView) findViewById(R.id.dianzifapiao_geren_img);
        dianzifapiao_taitouName = (EditText) findViewById(R.id.dianzifapiao_taitouName);
        dianzifapiao_shibiehao_left = (TextView) findViewById(R.id.dianzifapiao_shibiehao_left);
        dianzifapiao_shibiehao = (EditText) findViewById(R.id.dianzifapiao_shibiehao);
        dianzifapiao_content = (TextView) findViewById(R.id.dianzifapiao_content);
        dianzifapiao_jine = (TextView) findViewById(R.id.dianzifapiao_jine);
        dianzifapiao_dianziyoujian = (EditText) findViewById(R.id.dianzifapiao_dianziyoujian);
        dianziyoujian_layout = (RelativeLayout) findViewById(R.id.dianziyoujian_layout);
        jine_layout = (RelativeLayout) findViewById(R.id.jine_layout);
        dianzifapiao_tijiao_btn = (Button) findViewById(R.id.dianzifapiao_tijiao_btn);
        // The submit button is the only view routed through onClick.
        dianzifapiao_tijiao_btn.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dianzifapiao_tijiao_btn:
                submit();
                break;
            default:
                break;

        }
    }

    /**
     * Each check shows a toast and stops at the first missing value, so at most one message
     * appears per tap. The request is sent only when every field is filled and a selection has
     * been returned.
     */
    private void submit() {
        String taitouName = dianzifapiao_taitouName.getText().toString().trim();
        if (TextUtils.isEmpty(taitouName)) {
            Toast.makeText(this, "请填写发票抬头", Toast.LENGTH_SHORT).show();
        } else {
            String shibiehao = dianzifapiao_shibiehao.getText().toString().trim();
            if (TextUtils.isEmpty(shibiehao)) {
                if (headType == 0) {
                    Toast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请填写纳税人识别号", Toast.LENGTH_SHORT).show();
                }


            } else {
                String dianziyoujian = dianzifapiao_dianziyoujian.getText().toString().trim();
                if (TextUtils.isEmpty(dianziyoujian)) {
                    Toast.makeText(this, "请填写电子邮件地址", Toast.LENGTH_SHORT).show();

                } else {


                    // no recharge records chosen yet
                    if ( zongNum < 0 || outTradeNos == null) {
                        // This branch is reached when zongNum is negative or no records have been
                        // chosen; a zero total with a selection still passes.
                        Toast.makeText(this, "不能小于最低开票金额", Toast.LENGTH_SHORT).show();

                    } else {
                        // Removes the spaces left by List.toString, so the server gets plain
                        // comma-separated numbers.
                        String trim = outTradeNos.replace(" ", "");
                        // The progress dialog is shown before the request, and every callback path
                        // dismisses it.
                        aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);
                        Map<String, Object> map = new HashMap<>();
                        map.put("invoiceAmount", zongNum);
                        map.put("headType", headType);
                        map.put("invoiceHeader", taitouName);
                        map.put("taxpayerIdentificationNumber", shibiehao);
                        // The invoice content is sent as the label currently shows it, because
                        // this screen has no input for it.
                        map.put("invoiceContent", dianzifapiao_content.getText().toString());
                        map.put("mail", dianziyoujian);
                        map.put("outTradeNos", trim);

                        myPresenter.postPreContent(APIs.addInvoice, map, new MyInterfaces() {
                            @Override
                            public void chenggong(String json) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // Only the string "2000" counts as success. On success the
                                    // activity finishes, leaving the history screen that opened
                                    // it.
                                    if (((String) jsonObject.get("code")).equals("2000")) {
                                        aniDialog.dismiss();
                                        MyUtils.setToast("发票申请成功");

                                        finish();

                                    } else {
                                        aniDialog.dismiss();
                                        // Any other code shows the server's own message.
                                        MyUtils.setToast("" + (String) jsonObject.get("message"));

                                    }
                                } catch (JSONException e) {
                                    // A body that is not valid JSON shows the generic error toast.
                                    e.printStackTrace();
                                    aniDialog.dismiss();
                                    MyUtils.setToast(SP_String.ERROY);
                                }

                            }

                            @Override
                            public void shibai(String ss) {
                                // The failure callback shows the text it is given and dismisses
                                // the dialog.
                                MyUtils.setToast(ss);

                                aniDialog.dismiss();
                            }
                        });

                    }

                }


            }

        }
    }
}
