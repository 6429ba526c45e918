/*
 * Shows the details of one block looked up by hash, with a list of nodes below it. onCreate binds
 * the views first, then reads the hash id and the node list from the launching Intent, and then
 * starts the request. The request's success callback parses the JSON, and setData writes the first
 * list entry into the text views. setData then attaches the node adapter in every case, so the
 * node list appears even when the response has no entries.
 */
package com.dorvanex.treasuryyitong.ui.my.cangku;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.Hash_Jiedian_Adapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.FindAllNode_Bean;
import com.dorvanex.treasuryyitong.bean.cangku_jianquan.HashJianquan_bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.MyListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HashZhiActivity extends BaseMVPActivity<HashZhiActivity, MyPresenter<HashZhiActivity>> {
    @Override
    public MyPresenter<HashZhiActivity> initPresenter() {
        // Creates the presenter lazily, so repeated calls return the same instance instead of a
        // new one.
        if (myPresenter==null){
            myPresenter=new MyPresenter<>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }

    private RelativeLayout property_Fan;
    private TextView hashzhi_hashzhi;
    private TextView hashzhi_leixing;
    private TextView hashzhi_shuliang;
    private TextView hashzhi_jiandingtime;
    private TextView hashzhi_shangpindaima;
    private TextView hashzhi_hetonghao;
    private TextView hashzhi_gaodu;
    private TextView hashzhi_qukuaishijian;
    private TextView hashzhi_zuixintime;
    private MyListView hashzhi_listview;
    private TextView hashzhi_faqiren;
    /**
     * Supplied by the caller through the Intent rather than by the network response; it stays null
     * if the extra is absent.
     */
    private List<FindAllNode_Bean.DataBean.AllNodeBean> allNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hash_zhi);
        // Must run before initData, because the response callback writes straight into these view
        // fields.
        initView();
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // Unchecked cast of the serialized extra; the caller must put a list of AllNodeBean under
        // the key "allNode".
        allNode = (List<FindAllNode_Bean.DataBean.AllNodeBean>) intent.getSerializableExtra("allNode");
        initData(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in every onResume, so each resume replaces the previous listener on the same
        // view.
        property_Fan.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                finish();
            }
        });
    }

    /**
     * 网络请求的数据
     *
     * @param id
     */
    private void initData(String id) {
        // Passes the hash id into the endpoint path; chenggong receives the raw body and shibai
        // receives an error string.
        myPresenter.getPreContent(APIs.findBlockByHash(id), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = (String) jsonObject.get("code");
                    // Only the exact string "2000" counts as success; any other code goes to the
                    // message branch.
                    if (code.equals("2000")) {
                        HashJianquan_bean hashJianquan_bean = new Gson().fromJson(json, HashJianquan_bean.class);
                        List<HashJianquan_bean.DataBean.ListBean> list = hashJianquan_bean.getData().getList();
                        setData(list);
                    } else {
                        // A missing or null message falls back to the generic toast.
                        if (!jsonObject.isNull("message")) {
                            MyUtils.setToast(jsonObject.getString("message"));
                        } else {
                            MyUtils.setToast("请求失败");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, so the user sees no toast and the views
                    // stay empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String ss) {
                // The failure text from the presenter is shown unchanged.
                MyUtils.setToast(ss);
            }
        });

    }

    /**
     * 赋值
     *
     * @param list
     */
    private void setData(List<HashJianquan_bean.DataBean.ListBean> list) {
        // Only the first entry is displayed; any further entries are ignored.
        if (list != null && !list.isEmpty()) {
            HashJianquan_bean.DataBean.ListBean listBean = list.get(0);
            int transaction_type = listBean.getTransaction_type();
            // Maps the numeric type to a label. For example, 3 shows "转让", and any value outside
            // 1–4, such as 0, clears the field.
            switch (transaction_type) {
                case 1:
                    hashzhi_leixing.setText("入库");
                    break;
                case 2:
                    hashzhi_leixing.setText("出库");
                    break;
                case 3:
                    hashzhi_leixing.setText("转让");
                    break;
                case 4:
                    hashzhi_leixing.setText("鉴定");
                    break;
                default:
                    hashzhi_leixing.setText("");
                    break;
            }
            // Appending "" turns the value into a String, so a null field shows the text "null"
            // rather than failing.
            hashzhi_hashzhi.setText(listBean.getHash()+"");
            hashzhi_shuliang.setText(listBean.getGoods_count() + "");
            // The same blocks_created timestamp feeds two fields: this one uses an empty pattern,
            // and the later one uses "yyyy-MM-dd".
            String time = MyUtils.timeStamp2Date(listBean.getBlocks_created(),"");
            hashzhi_jiandingtime.setText(time);
            hashzhi_shangpindaima.setText(listBean.getGoods_code() + "");
            hashzhi_faqiren.setText(listBean.getUser_code()+"");
            hashzhi_hetonghao.setText(listBean.getBusiness_no() + "");
            hashzhi_gaodu.setText(listBean.getBlock_id() + "");
            String time1 = MyUtils.timeStamp2Date(listBean.getBlocks_created(),"yyyy-MM-dd");
            hashzhi_zuixintime.setText(time1);

        }
        // Built outside the if block, so the node list is attached even when the response list is
        // null or empty.
        Hash_Jiedian_Adapter hash_jiedian_adapter = new Hash_Jiedian_Adapter(HashZhiActivity.this, allNode);
        hashzhi_listview.setAdapter(hash_jiedian_adapter);
    }



    /**
     * 初始化控件
     */
    private void initView() {
        property_Fan = (RelativeLayout) findViewById(R.id.property_Fan);
        hashzhi_hashzhi = (TextView) findViewById(R.id.hashzhi_hashzhi);
        hashzhi_leixing = (TextView) findViewById(R.id.hashzhi_leixing);
        hashzhi_shuliang = (TextView) findViewById(R.id.hashzhi_shuliang);
        hashzhi_jiandingtime = (TextView) findViewById(R.id.hashzhi_jiandingtime);
        hashzhi_shangpindaima = (TextView) findViewById(R.id.hashzhi_shangpindaima);
        hashzhi_hetonghao = (TextView) findViewById(R.id.hashzhi_hetonghao);
        hashzhi_gaodu = (TextView) findViewById(R.id.hashzhi_gaodu);
        hashzhi_qukuaishijian = (TextView) findViewById(R.id.hashzhi_qukuaishijian);
        hashzhi_zuixintime = (TextView) findViewById(R.id.hashzhi_zuixintime);
        hashzhi_listview = (MyListView) findViewById(R.id.hashzhi_listview);
        hashzhi_faqiren = (TextView) findViewById(R.id.hashzhi_faqiren);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies the presenter after the base class has finished its own teardown.
        myPresenter.setonDestroy();
    }
}
