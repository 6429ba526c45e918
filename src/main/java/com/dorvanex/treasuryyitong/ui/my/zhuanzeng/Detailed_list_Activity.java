/*
 * Shows a paged list fetched from APIs.findInventoryByGoodIdAndlabelId for the goods id, number
 * and label id passed in the intent, and returns the ids of the loaded rows when the screen
 * closes. Each resume and each pull-down rebuild the shared request map at page 1, and
 * getFirstConect replaces the list; each pull-up raises pageNum, and getNextConect appends to it.
 * Both loaders end in setDetailedAdapter, which switches between the list and the empty view and
 * rebuilds labelList. finish places labelList in the RESULT_OK intent.
 */
package com.dorvanex.treasuryyitong.ui.my.zhuanzeng;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.DetailedAdapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.dianzi_mingxi.Detailde_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.pull.PullToRefreshBase;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Detailed_list_Activity extends BaseMVPActivity<Detailed_list_Activity, MyPresenter<Detailed_list_Activity>> {

    private TextView detailed_list_cname;
    private TextView detailed_list_cword;
    private RelativeLayout detailed_list_Fan;
    private MyListView detailed_list_ListView;
    public PullToRefreshScrollView detailed_list_PullToRefreshScrollView;
    public String goodsId, number, label;
    public DetailedAdapter detailedAdapter;
    /**
     * The one backing list given to the adapter. It is only cleared and appended, never
     * reassigned, so notifyDataSetChanged on the existing adapter picks up new rows.
     */
    List<Detailde_Bean.DataBean.ObjBean> list = new ArrayList<Detailde_Bean.DataBean.ObjBean>();
    private LinearLayout detailed_list_LinearLayout, detailed_list_null;
    public ProgressDialog aniDialog;
    /**
     * Holds the ids of the loaded rows, as filled by setDetailedAdapter. It is declared as an
     * ArrayList so finish can pass it with putStringArrayListExtra.
     */
    ArrayList<String> labelList = new ArrayList<>();

    @Override
    public MyPresenter<Detailed_list_Activity> initPresenter() {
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
        setContentView(R.layout.activity_detailed_list_);
        initView();
        String cword = getIntent().getStringExtra("cword");
        String cname = getIntent().getStringExtra("cname");
        goodsId = getIntent().getStringExtra("goodsId");
        number = getIntent().getStringExtra("number");
        label = getIntent().getStringExtra("label");
        labelId = getIntent().getStringExtra("labelid");
        // Concatenating with an empty string turns a missing extra into the literal text null
        // instead of throwing.
        detailed_list_cword.setText("" + cword);
        detailed_list_cname.setText("" + cname);
        detailed_list_tab.setText("" + label);
        detailed_list_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Detailed_list_Activity.this.finish();
            }
        });
        // The dialog is created here, and only getFirstConect's callbacks dismiss it.
        aniDialog = MyUtils.getProgressDialog(Detailed_list_Activity.this, SP_String.JIAZAI);
    }


    public TextView detailed_list_tab;
    String labelId;
    /**
     * These are the request parameters shared by both loaders; pageNum is also read by the
     * response callback when it compares against the server's page count.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * pageNum is 1-based: page 1 is the first request, and pageSize stays fixed at 20 rows.
     */
    int pageNum = 1, pageSize = 20;

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first drops any keys left from an earlier request, and each resume reloads from
        // page 1, so returning to this screen shows fresh rows.
        map.clear();
        pageNum = 1;
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("goodsId", goodsId);
        map.put("number", number);
        map.put("labelId", labelId);
        getFirstConect();
        detailed_list_PullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                map.clear();
                pageNum = 1;
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("goodsId", goodsId);
                map.put("number", number);
                map.put("labelId", labelId);
                getFirstConect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only pageNum changes between pull-ups; the map is not cleared, and the other
                // keys are rewritten with the same values. For example, after the first page, one
                // pull-up requests page 2 and a second requests page 3.
                pageNum++;
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("goodsId", goodsId);
                map.put("number", number);
                map.put("labelId", labelId);
                getNextConect();
            }
        });
    }

    private void getNextConect() {
        myPresenter.postPreContent(APIs.findInventoryByGoodIdAndlabelId, map, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // The code is cast as a string, and only "2000" counts as success; any other
                    // code shows the server message or a generic failure toast.
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        Gson gson = new Gson();
                        Detailde_Bean detailde_bean = gson.fromJson(s, Detailde_Bean.class);
                        // Rows are appended only while pageNum is within the server's page count.
                        // With 3 pages, the pull-up that asks for page 4 adds nothing and shows
                        // the no-more-data toast.
                        if (pageNum <= detailde_bean.getData().getPageInfo().getPages()) {
                            List<Detailde_Bean.DataBean.ObjBean> obj = detailde_bean.getData().getObj();
                            list.addAll(obj);
                        } else {
                            MyUtils.setToast("没有更多数据了");
                        }
                        // The adapter refresh runs even when nothing was appended, so the empty
                        // view and labelList stay in step with the list.
                        setDetailedAdapter();
                    } else {
                        if (!jsonObject.isNull("message")) {
                            String message = jsonObject.getString("message");
                            MyUtils.setToast(message);
                        } else {
                            MyUtils.setToast("请求失败");
                        }
                    }
                    // Ending the refresh here stops the pull indicator on both the success and the
                    // error-code paths.
                    detailed_list_PullToRefreshScrollView.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String s) {
                MyUtils.setToast(s);
                detailed_list_PullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    private void getFirstConect() {
        myPresenter.postPreContent(APIs.findInventoryByGoodIdAndlabelId, map, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        Gson gson = new Gson();
                        Detailde_Bean detailde_bean = gson.fromJson(s, Detailde_Bean.class);
                        List<Detailde_Bean.DataBean.ObjBean> obj = detailde_bean.getData().getObj();
                        // The first page replaces the whole list, so a pull-down discards rows
                        // that earlier pull-ups loaded.
                        list.clear();
                        list.addAll(obj);
                        setDetailedAdapter();
                    } else {
                        if (!jsonObject.isNull("message")) {
                            String message = jsonObject.getString("message");
                            MyUtils.setToast(message);
                        }
                    }
                    // On both a success and an error code, the dialog is closed before the pull
                    // indicator is reset.
                    aniDialog.dismiss();
                    detailed_list_PullToRefreshScrollView.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String s) {
                aniDialog.dismiss();
                MyUtils.setToast(s);
                detailed_list_PullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    public void setDetailedAdapter() {
        if (list.size() > 0) {
            detailed_list_null.setVisibility(View.GONE);
            detailed_list_LinearLayout.setVisibility(View.VISIBLE);
            // The adapter is built once around the shared list; later calls only notify it of
            // changes.
            if (detailedAdapter == null) {
                detailedAdapter = new DetailedAdapter(this, list);
                detailed_list_ListView.setAdapter(detailedAdapter);
            } else {
                detailedAdapter.notifyDataSetChanged();
            }
            // labelList is rebuilt from scratch from every row now in the list, so it never holds
            // duplicates from earlier pages.
            labelList.clear();
            for (Detailde_Bean.DataBean.ObjBean objBean : list) {
                labelList.add(objBean.getId());
            }
        } else {
            // With no rows, the empty view replaces the list container.
            detailed_list_null.setVisibility(View.VISIBLE);
            detailed_list_LinearLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        detailed_list_Fan = (RelativeLayout) findViewById(R.id.detailed_list_Fan);
        detailed_list_cword = (TextView) findViewById(R.id.detailed_list_cword);
        detailed_list_cname = (TextView) findViewById(R.id.detailed_list_cname);
        detailed_list_tab = (TextView) findViewById(R.id.detailed_list_tab);
        detailed_list_ListView = (MyListView) findViewById(R.id.detailed_list_ListView);
        detailed_list_PullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.detailed_list_PullToRefreshScrollView);
        detailed_list_LinearLayout = (LinearLayout) findViewById(R.id.detailed_list_LinearLayout);
        detailed_list_null = (LinearLayout) findViewById(R.id.detailed_list_null);
        initRefreshListView(detailed_list_PullToRefreshScrollView);
    }


    @Override
    public void finish() {
        // The ids are handed back as the result before super.finish(), and the same exit
        // transition as the other screens is applied after it.
        Intent intent = getIntent();
        // Every finish of this screen, including the back row's click, passes through here, so the
        // caller receives labelList; it is empty if no rows were ever loaded.
        intent.putStringArrayListExtra("labelList", labelList);
        setResult(RESULT_OK, intent);
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
}
