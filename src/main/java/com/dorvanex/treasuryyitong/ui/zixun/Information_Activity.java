/*
 * Shows an information list fetched once when the screen opens, and opens a detail screen for a
 * tapped row. A loading dialog is shown before the request and dismissed in both the success and
 * the failure callback. The list and its click handler are set only after a reply whose code is
 * "2000".
 */
package com.dorvanex.treasuryyitong.ui.zixun;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.Information_zi_Adapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.zixun.Information_Zi_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 资讯列表：点击一条进入资讯详情
 */
public class Information_Activity extends BaseMVPActivity<Information_Activity, MyPresenter<Information_Activity>> {

    private ListView information_ListView;

    /**
     * Creates the presenter once and returns the inherited instance on later calls.
     */
    @Override
    public MyPresenter<Information_Activity> initPresenter() {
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
        setContentView(R.layout.activity_information_);
        information_ListView = (ListView) findViewById(R.id.information_ListView);
        findViewById(R.id.information_Fan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getProgressDialog shows the dialog at once, so it stays visible while the request runs.
        final ProgressDialog aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);
        myPresenter.getPreContent(APIs.findInformation, new MyInterfaces() {
            @Override
            public void chenggong(String jsonStr) {
                aniDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Other codes show the server's message and leave the list empty; a body that
                    // isn't JSON shows a generic error text.
                    if (!"2000".equals(jsonObject.getString("code"))) {
                        MyUtils.setToast(jsonObject.getString("message"));
                        return;
                    }
                    // The list is final, so the click handler reads the same rows the adapter
                    // shows.
                    final List<Information_Zi_Bean.DataBean.ListBean> list = new Gson().fromJson(jsonStr, Information_Zi_Bean.class).getData().getList();
                    information_ListView.setAdapter(new Information_zi_Adapter(Information_Activity.this, list, ""));
                    information_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(Information_Activity.this, Information_Details_Activity.class);
                            // The detail screen receives type "new", the id and the row index both
                            // as strings, and the summary of the tapped row.
                            intent.putExtra("type", "new");
                            intent.putExtra("id", "" + list.get(position).getId());
                            intent.putExtra("index", "" + position);
                            intent.putExtra("summary", list.get(position).getSummary());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                        }
                    });
                } catch (JSONException e) {
                    MyUtils.setToast(SP_String.ERROY);
                }
            }

            @Override
            public void shibai(String str) {
                // The dialog is dismissed here too, so a failed request does not leave it showing.
                aniDialog.dismiss();
                MyUtils.setToast(str);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myPresenter.setonDestroy();
    }
}
