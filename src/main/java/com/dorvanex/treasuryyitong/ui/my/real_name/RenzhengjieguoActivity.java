/*
 * Shows why real-name verification failed and lets the user start the process again. On each
 * resume it shows a progress dialog and fetches getUserRealNameInfo. On a "2000" code it displays
 * data.memo; any other code shows the server's message as a toast. The retry button opens
 * Certification_Positive_Activity with a slide transition, and the back view simply finishes.
 */
package com.dorvanex.treasuryyitong.ui.my.real_name;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.my.ShenfenrenzhengErrorBean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RenzhengjieguoActivity extends BaseMVPActivity<RenzhengjieguoActivity, MyPresenter<RenzhengjieguoActivity>> {

    private RelativeLayout advp_r_Fan;
    private TextView advp_r_content;
    private Button advp_r_btn;

    @Override
    public MyPresenter<RenzhengjieguoActivity> initPresenter() {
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
        setContentView(R.layout.activity_renzhengjieguo);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //获取实名认证失败原因
        ProgressDialog aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);
        // Runs on every resume, so coming back from the retry screens loads the reason again.
        myPresenter.getPreContent(APIs.getUserRealNameInfo, new MyInterfaces() {
            @Override
            public void chenggong(String ss) {
                aniDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(ss);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        ShenfenrenzhengErrorBean shenfenrenzhengErrorBean =new Gson().fromJson(ss,ShenfenrenzhengErrorBean.class);
                        // A null memo leaves whatever text the view already shows.
                        if (shenfenrenzhengErrorBean.getData().getMemo()!=null){
                            advp_r_content.setText(shenfenrenzhengErrorBean.getData().getMemo());
                        }
                    } else {
                        // The "" prefix turns the message into a string even when its value is
                        // null or missing.
                        MyUtils.setToast("" + jsonObject.opt("message"));
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; the dialog was already dismissed and no
                    // toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String s) {
                aniDialog.dismiss();
                MyUtils.setToast(s);
            }
        });
        // Both listeners are set again on every resume, and each new listener replaces the one
        // before it.
        advp_r_Fan.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                finish();
            }
        });
        advp_r_btn.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                // Started without a request code, so this screen does not hear back when the new
                // flow ends. The reason is reloaded through onResume instead.
                Intent intent =new Intent(RenzhengjieguoActivity.this, Certification_Positive_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });
    }

    private void initView() {
        advp_r_Fan = (RelativeLayout) findViewById(R.id.advp_r_Fan);
        advp_r_btn = (Button) findViewById(R.id.advp_r_btn);
        advp_r_content = (TextView) findViewById(R.id.advp_r_content);
    }
}
