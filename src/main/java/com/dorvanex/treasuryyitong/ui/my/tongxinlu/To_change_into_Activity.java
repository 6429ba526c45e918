/*
 * Shows a pull-to-refresh list fetched from APIs.getBestowList for the uid passed in the launching
 * intent, twenty rows per page. Every resume and every pull-down request page 1 and replace the
 * shared list. Each pull-up asks for the next page and appends to that list. The adapter is built
 * once around that same list, so later fetches only notify it. Tapping a row opens
 * Given_Detailed_list_Activity with that row's orderNo. Leaving through the back row or finish
 * plays a closing slide animation.
 */
package com.dorvanex.treasuryyitong.ui.my.tongxinlu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.mail_list_adapter.Contacts_Detail_List_Zong_Adapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.Give_List_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.pull.PullToRefreshBase;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.Given_Detailed_list_Activity;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class To_change_into_Activity extends BaseMVPActivity<To_change_into_Activity, MyPresenter<To_change_into_Activity>> {
    private RelativeLayout to_change_into_Fan;
    private MyListView to_change_into_MyListView;
    private PullToRefreshScrollView to_change_into_pulltoscroll;
    private LinearLayout to_change_into_null;
    /**
     * Request parameters, cleared and refilled before each call; getNextConect later reads the
     * page number back out of this same object inside its callback.
     */
    Map<String,Object> map=new HashMap<>();
    public ProgressDialog aniDialog;
    public Contacts_Detail_List_Zong_Adapter contacts_detail_list_adapter;
    public String uid;
    /**
     * Rows backing the list view. The adapter holds this exact instance, so the list is changed in
     * place (clear and addAll) and never replaced by a new object.
     */
    List<Give_List_Bean.DataBean.ListBean> list=new ArrayList<>();
    @Override
    public MyPresenter<To_change_into_Activity> initPresenter() {
        // Reuses an existing myPresenter, so repeated calls return the same instance.
        if (myPresenter==null){
            myPresenter=new MyPresenter<To_change_into_Activity>();
        }
        return myPresenter;
    }
    @Override
    public void getLodeurl() {
    }
    /**
     * One-based page counter. It is reset to 1 on resume and on pull-down, raised on pull-up, and
     * lowered again when a next-page request fails.
     */
    int pageNum=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_change_into_);
        initView();
        // The uid extra becomes oppositeUserId in every request; if the extra is absent, null is
        // what goes into the map.
        uid=getIntent().getStringExtra("uid");
        LogUtils.i("jba","getOtherUid===="+uid);
        to_change_into_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created here because onCreate runs before onResume, and the first-page callbacks dismiss
        // this dialog.
        aniDialog=MyUtils.getProgressDialog(this,SP_String.JIAZAI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from the detail screen, so the list is
        // reloaded from page 1 each time the activity comes back to the foreground.
        pageNum=1;
        map.clear();
        map.put("pageNum",""+pageNum);
        map.put("pageSize","20");
        map.put("queryMode","0");
        map.put("oppositeUserId", uid);
        getFirstConect(map);
        to_change_into_pulltoscroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNum=1;
                map.clear();
                map.put("pageNum",""+pageNum);
                map.put("pageSize","20");
                map.put("queryMode","0");
                map.put("oppositeUserId", uid);
                getFirstConect(map);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: with page 1 shown, the first pull-up sends pageNum as the string "2".
                pageNum= pageNum+1;
                map.clear();
                map.put("pageNum",""+pageNum);
                map.put("pageSize","20");
                map.put("queryMode","0");
                map.put("oppositeUserId", uid);

                getNextConect(map);
            }
        });

        to_change_into_MyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter displays, so the tapped row and its
                // orderNo stay aligned.
                Intent intent =new Intent(To_change_into_Activity.this,Given_Detailed_list_Activity.class);
                intent. putExtra("orderNo", list.get(position).getOrderNo());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });
    }
    /**
     * Loads page 1. On code "2000" the parsed rows replace the list; any other code only shows a
     * toast and keeps the current rows. The code field is cast to String, so the response must
     * carry it as a JSON string.
     */
    private void getFirstConect(Map<String, Object> map) {
        myPresenter.postPreContent(APIs.getBestowList, map, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        Give_List_Bean  treasureChestListBean=new Gson().fromJson(s, Give_List_Bean.class);
                        List<Give_List_Bean.DataBean.ListBean> zilist = treasureChestListBean.getData().getList();
                        // Clear then addAll keeps the list reference the adapter holds valid.
                        list.clear();
                        list.addAll(zilist);
                        setTo_Change_into_Adapter();
                    } else {
                        MyUtils.setToast( "请求失败");
                    }
                    aniDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    aniDialog.dismiss();
                }
                // Reached on both the success path and the parse-error path, so the pull indicator
                // stops either way.
                to_change_into_pulltoscroll.onRefreshComplete();
            }

            @Override
            public void shibai(String s) {
                MyUtils.setToast(s);
                aniDialog.dismiss();
                to_change_into_pulltoscroll.onRefreshComplete();
            }
        });
    }
    /**
     * Loads a later page and appends it. map is final because the callback reads the requested
     * page number from it.
     */
    private void getNextConect(final Map<String, Object> map) {
        myPresenter.postPreContent(APIs.getBestowList, map, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        Give_List_Bean  treasureChestListBean=new Gson().fromJson(s, Give_List_Bean.class);
                        String pageNum=(String) map.get("pageNum");
                        // Rows are appended only while the requested page is within totalPage. For
                        // example, with totalPage 3, a request for page 4 only shows the
                        // no-more-data toast.
                        if (Integer.valueOf(pageNum)<=treasureChestListBean.getData().getPageInfo().getTotalPage()){
                            List<Give_List_Bean.DataBean.ListBean> zilist = treasureChestListBean.getData().getList();
                            list.addAll(zilist);
                            setTo_Change_into_Adapter();
                        }else {
                            MyUtils.setToast( "没有更多数据了");
                        }
                    } else {
                        // Qualified with the outer class because the local pageNum string shadows
                        // the field. Lowering it makes the next pull-up request the same page
                        // again.
                        To_change_into_Activity.this.pageNum--;
                        MyUtils.setToast( "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                to_change_into_pulltoscroll.onRefreshComplete();
            }

            @Override
            public void shibai(String s) {
                MyUtils.setToast(s);
                to_change_into_pulltoscroll.onRefreshComplete();
                // The failed page is asked for again on the next pull-up.
                pageNum--;
            }
        });
    }
    /**
     * With rows, the scroll view is shown and the adapter is created on the first call or notified
     * after that. With no rows, the empty-state layout takes the scroll view's place.
     */
    private void setTo_Change_into_Adapter() {
        if (list.size()>0){
            to_change_into_null.setVisibility(View.GONE);
            to_change_into_pulltoscroll.setVisibility(View.VISIBLE);
            if (contacts_detail_list_adapter==null){
                contacts_detail_list_adapter=new Contacts_Detail_List_Zong_Adapter(this,list);
                to_change_into_MyListView.setAdapter(contacts_detail_list_adapter);
            }else {
                contacts_detail_list_adapter.notifyDataSetChanged();
            }
        }else {
            to_change_into_null.setVisibility(View.VISIBLE);
            to_change_into_pulltoscroll.setVisibility(View.GONE);
        }
    }
    private void initView() {
        to_change_into_Fan= (RelativeLayout) findViewById(R.id.to_change_into_Fan);
        to_change_into_MyListView= (MyListView) findViewById(R.id.to_change_into_MyListView);
        to_change_into_pulltoscroll= (PullToRefreshScrollView) findViewById(R.id.to_change_into_pulltoscroll);
        to_change_into_null= (LinearLayout) findViewById(R.id.to_change_into_null);
        // Hands the pull view to initRefreshListView; onResume attaches the refresh listener
        // afterwards.
        initRefreshListView(to_change_into_pulltoscroll);
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
}
