/*
 * Shows one collection's name and word from the intent extras, fetches its labels by goodsId, and
 * lists each label's abbreviation with its count. Tapping a row opens Detailed_list_Activity with
 * the same goods extras plus that label's count, abbreviation and id. The label list is captured
 * by both the adapter and the click listener, so a row position indexes it directly.
 */
package com.dorvanex.treasuryyitong.ui.my.cangku;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.RowAdapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.LableInformation_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.Detailed_list_Activity;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 藏品明细：按标签列出数量，点一个标签看它的单件库存
 */
public class Shop_Detailed_Activity extends BaseMVPActivity<Shop_Detailed_Activity, MyPresenter<Shop_Detailed_Activity>> {

    @Override
    public MyPresenter<Shop_Detailed_Activity> initPresenter() {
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
        setContentView(R.layout.activity_shop_detailed_);
        // Final so the response callback and the row click listener can pass them on unchanged.
        final String goodsId = getIntent().getStringExtra("goodsId");
        final String cword = getIntent().getStringExtra("cword");
        final String cname = getIntent().getStringExtra("cname");
        ((TextView) findViewById(R.id.shop_detailed_cname)).setText(cname + "  " + cword);
        findViewById(R.id.shop_detailed_Fan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView shop_detailed_ListView = (ListView) findViewById(R.id.shop_detailed_ListView);
        myPresenter.getPreContent(APIs.getLableInformation(goodsId), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A code other than "2000" shows the server's message and leaves the list
                    // empty.
                    if (!"2000".equals(jsonObject.getString("code"))) {
                        MyUtils.setToast(jsonObject.getString("message"));
                        return;
                    }
                    // One list backs both the adapter and the click listener, so position n in the
                    // view is element n here.
                    final List<LableInformation_Bean.DataBean> labels = new Gson().fromJson(json, LableInformation_Bean.class).getData();
                    shop_detailed_ListView.setAdapter(new RowAdapter<LableInformation_Bean.DataBean>(Shop_Detailed_Activity.this, labels) {
                        @Override
                        protected String[] texts(LableInformation_Bean.DataBean label) {
                            // Each row gets two strings: the abbreviation and "数量：" followed by
                            // the count, e.g. "数量：5".
                            return new String[]{label.getAbbreviation(), "数量：" + label.getNumber()};
                        }
                    });
                    shop_detailed_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(Shop_Detailed_Activity.this, Detailed_list_Activity.class);
                            intent.putExtra("goodsId", goodsId);
                            intent.putExtra("cword", cword);
                            intent.putExtra("cname", cname);
                            // The count is sent as a string by prefixing an empty string, so 5
                            // becomes "5".
                            intent.putExtra("number", "" + labels.get(position).getNumber());
                            intent.putExtra("label", labels.get(position).getAbbreviation());
                            intent.putExtra("labelid", labels.get(position).getId());
                            startActivity(intent);
                        }
                    });
                } catch (JSONException e) {
                    // A missing code or message field in the response shows the request-failed
                    // toast.
                    MyUtils.setToast("请求失败");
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
