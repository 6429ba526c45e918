/*
 * Prefills the phone field from the last successful login, requires both trimmed fields to be
 * non-empty, and posts them to the login API through the presenter. On code "2000" it stores the
 * login flag, the phone and the user fields from the "data" object in one commit. It then calls
 * setMyJPush_MSG, starts MessageService and opens the home page; any other code shows the server's
 * message. The presenter is released in onDestroy.
 */
package com.dorvanex.treasuryyitong.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.service.MessageService;
import com.dorvanex.treasuryyitong.ui.HomePageActivity;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：手机号与密码，成功后保存用户信息并进入首页
 */
public class Login_New_Activity extends BaseMVPActivity<Login_New_Activity, MyPresenter<Login_New_Activity>> {

    private EditText login_new_phone;
    private EditText login_new_password;

    @Override
    public MyPresenter<Login_New_Activity> initPresenter() {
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
        setContentView(R.layout.activity_login_new);
        login_new_phone = (EditText) findViewById(R.id.login_new_phone);
        login_new_password = (EditText) findViewById(R.id.login_new_password);
        // SHOUJI is written only after a successful login, so the field shows the last phone that
        // logged in, or stays empty.
        login_new_phone.setText(DashApplication.sp.getString(SP_String.SHOUJI, ""));
        Button login_new_button = (Button) findViewById(R.id.login_new_button);
        login_new_button.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Final because the success callback stores it later; the trimmed value is what gets
        // saved.
        final String phone = login_new_phone.getText().toString().trim();
        String password = login_new_password.getText().toString().trim();
        // The checks run in order, so with both fields empty only the phone prompt appears.
        if (TextUtils.isEmpty(phone)) {
            MyUtils.setToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            MyUtils.setToast("请输入密码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userName", phone);
        map.put("password", password);
        myPresenter.postPreContent(APIs.login, map, new MyInterfaces() {
            @Override
            public void chenggong(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (!"2000".equals(jsonObject.getString("code"))) {
                        MyUtils.setToast(jsonObject.getString("message"));
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Each getString runs while the chain is built, so a field missing from "data"
                    // throws JSONException before commit is reached and the generic error toast
                    // shows.
                    DashApplication.edit.putBoolean(SP_String.ISLOGIN, true)
                            .putString(SP_String.SHOUJI, phone)
                            .putString(SP_String.UID, data.getString("uid"))
                            .putString(SP_String.TOKEN, data.getString("token"))
                            .putString(SP_String.USERCODE, data.getString("userCode"))
                            .putString(SP_String.USER_TUIJIAN, data.getString("recommendCode"))
                            .putString(SP_String.ISUSERYEWUPASS, data.getString("isUserYewuPass"))
                            .putString(SP_String.RENZHENG, data.getString("renzheng"))
                            .commit();
                    // Push setup and the message service start only after the user data is
                    // committed; the service, being sticky, keeps running after this screen
                    // finishes.
                    setMyJPush_MSG();
                    startService(new Intent(Login_New_Activity.this, MessageService.class));
                    startActivity(new Intent(Login_New_Activity.this, HomePageActivity.class));
                    finish();
                } catch (JSONException e) {
                    MyUtils.setToast(SP_String.ERROY);
                }
            }

            @Override
            public void shibai(String str) {
                MyUtils.setToast(str);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen goes away.
        myPresenter.setonDestroy();
    }
}
