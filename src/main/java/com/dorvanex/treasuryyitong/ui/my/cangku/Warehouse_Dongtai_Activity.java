/*
 * Shows a paged list of transaction records inside a pull-to-refresh scroll view, ten records per
 * page, fetched through the presenter. onCreate binds the views and loads page 1. Pulling down
 * reloads page 1 and replaces the list, while pulling up requests the next page and appends it.
 * Both paths parse the JSON reply and accept it only when its code is "2000", then rebuild the
 * adapter through setData. The shared pageNum field holds the last page requested, and tapping a
 * row opens a detail screen carrying that row's record.
 */
package com.dorvanex.treasuryyitong.ui.my.cangku;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.DongtaiAdapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.DongtaiBean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.pull.PullToRefreshBase;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Warehouse_Dongtai_Activity extends BaseMVPActivity<Warehouse_Dongtai_Activity, MyPresenter<Warehouse_Dongtai_Activity>> {
    private RelativeLayout dongtai_Fan;
    private MyListView dongtai_recy;
    private PullToRefreshScrollView dongtai_shuaxin;
    /**
     * Backs both the adapter and the item click lookup. Page 1 replaces it, and later pages are
     * appended to it.
     */
    private List<DongtaiBean.DataBean.ListBean> list = new ArrayList<>();
    private DongtaiAdapter adapter;
    /**
     * Last page requested; it starts at 1 for the initial load.
     */
    private int pageNum = 1;
    private int pageSize;

    @Override
    public MyPresenter<Warehouse_Dongtai_Activity> initPresenter() {
        // The presenter is created on the first call only, and later calls return the same
        // instance.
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
        setContentView(R.layout.activity_warehouse__dongtai_);
        initView();
        // initView must run first, because the reply handlers use the refresh view it looks up.
        getFirstData(1);
    }

    private void getFirstData(int num) {
        // Requests page num with a page size of 10.
        myPresenter.getPreContent(APIs.findKSTTransactionRecord(10, num), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Any code other than "2000" keeps the current list and shows the server
                    // message, or a generic failure text when message is null or absent.
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        DongtaiBean dongtaiBean = new Gson().fromJson(json, DongtaiBean.class);
                        // This replaces the list rather than appending to it, so a pull-down after
                        // three pages leaves only the first ten records.
                        list = dongtaiBean.getData().getList();
                        setData();
                    } else if (!jsonObject.isNull("message")) {
                        MyUtils.setToast(jsonObject.getString("message"));
                    } else {
                        MyUtils.setToast("请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyUtils.setToast("请求失败");
                }
                // Runs after a success, a server error or a JSON parse error alike, so the pull
                // indicator stops in each of these cases.
                dongtai_shuaxin.onRefreshComplete();
            }

            @Override
            public void shibai(String ss) {
                MyUtils.setToast(ss);
                dongtai_shuaxin.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached in onResume, so each resume replaces them with new instances.
        dongtai_Fan.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                Warehouse_Dongtai_Activity.this.finish();
            }
        });
        dongtai_shuaxin.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 here means the next pull-up asks for page 2.
                pageNum = 1;
                getFirstData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number advances before the request, so after pages 1 and 2 a pull-up
                // asks for page 3. A failed request steps it back.
                pageNum++;
                getNextConect(pageNum);
            }
        });
        //item点击事件
        dongtai_recy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, which lines up with the rows because setData
                // hands this same list to the adapter.
                DongtaiBean.DataBean.ListBean listBean = list.get(position);
                Intent intent = new Intent(Warehouse_Dongtai_Activity.this, DongtaiXiangqingActivity.class);
                // putExtra with an object requires ListBean to be Serializable or Parcelable.
                intent.putExtra("listBean", listBean);
                startActivity(intent);
            }
        });
    }

    private void getNextConect(int pageNum) {
        myPresenter.getPreContent(APIs.findKSTTransactionRecord(10, pageNum), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")){
                        DongtaiBean dongtaiBean = new Gson().fromJson(json, DongtaiBean.class);
                        List<DongtaiBean.DataBean.ListBean> list1 = dongtaiBean.getData().getList();
                        // Appends to the shared list. pageNum stays advanced, so the following
                        // pull-up asks for the page after this one.
                        list.addAll(list1);
                        setData();
                    }else if (!jsonObject.isNull("message")){
                        // Stepping back makes the next pull-up request this same page again.
                        Warehouse_Dongtai_Activity.this.pageNum--;
                        MyUtils.setToast(jsonObject.getString("message"));
                    }else{
                        Warehouse_Dongtai_Activity.this.pageNum--;
                        MyUtils.setToast("请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyUtils.setToast("请求失败");
                }
                dongtai_shuaxin.onRefreshComplete();
            }

            @Override
            public void shibai(String ss) {
                dongtai_shuaxin.onRefreshComplete();
                MyUtils.setToast(ss);
                // The failed page is asked for again on the next pull-up.
                Warehouse_Dongtai_Activity.this.pageNum--;
            }
        });
    }

    public void setData() {
        //数据判空
        if (list.size() > 0) {
            dongtai_shuaxin.setVisibility(View.VISIBLE);
            // A fresh adapter over the full list is built on every call, so appended pages appear
            // through a rebuild rather than a change notification.
            adapter = new DongtaiAdapter(this,list);
            dongtai_recy.setAdapter(adapter);
        } else {
            dongtai_shuaxin.setVisibility(View.GONE);
        }
    }

    private void initView() {
        dongtai_Fan = (RelativeLayout) findViewById(R.id.dongtai_Fan);
        dongtai_recy = (MyListView) findViewById(R.id.dongtai_recy);
        dongtai_shuaxin = (PullToRefreshScrollView) findViewById(R.id.dongtai_shuaxin);
        initRefreshListView(dongtai_shuaxin);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myPresenter.setonDestroy();
    }
}
