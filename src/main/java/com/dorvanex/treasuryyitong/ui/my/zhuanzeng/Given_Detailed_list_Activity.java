/*
 * Shows a paged list of records fetched through APIs.findTransfer for the order number passed in
 * the launching intent. Each onResume shows a progress dialog, resets pageNum to 1 and loads the
 * first page. Pull-down reloads page 1, and pull-up advances pageNum and appends the next page.
 * Both loaders share the list field that the adapter is built on, and setGiven_DetailedAdapter
 * switches between the list view and the empty-state layout. Only the first-page loader dismisses
 * the dialog, and only the next-page loader rolls pageNum back when a request is rejected.
 */
package com.dorvanex.treasuryyitong.ui.my.zhuanzeng;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.Given_DetailedAdapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.dianzi_mingxi.Given_Detailed_Bean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.pull.PullToRefreshBase;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Given_Detailed_list_Activity extends BaseMVPActivity<Given_Detailed_list_Activity, MyPresenter<Given_Detailed_list_Activity>> {

    private RelativeLayout given_Detailed_list_Fan;
    private MyListView given_Detailed_list_ListView;
    public Given_DetailedAdapter given_detailedAdapter;
    private PullToRefreshScrollView given_Detailed_list_pulltoscroll;
    private LinearLayout given_Detailed_list_null;

    /**
     * The adapter is given this one instance. First-page loads clear and refill it and next-page
     * loads append to it, so it must never be reassigned or the adapter would show stale rows.
     */
    List<Given_Detailed_Bean.DataBean.ListBean> list = new ArrayList<>();

    /**
     * Sent unchanged as the third findTransfer argument on every request, first page and later
     * pages alike.
     */
    String label = "-1";
    public String orderNo;
    /**
     * A new dialog is created on every onResume; getFirstConect dismisses it in each of its
     * outcomes.
     */
    public ProgressDialog aniDialog;
    @Override
    public MyPresenter<Given_Detailed_list_Activity> initPresenter() {
        if (myPresenter==null){
            myPresenter=new MyPresenter<>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_given__detailed_list_);
        // Must follow setContentView, because initView looks up views in this layout.
        initView();
        String cword=getIntent().getStringExtra("cword");
        String cname=getIntent().getStringExtra("cname");
        // Kept in a field because both loaders read it on every request, including pull-up
        // requests long after onCreate.
        orderNo=getIntent().getStringExtra("orderNo");
        given_Detailed_list_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        aniDialog= MyUtils.getProgressDialog(Given_Detailed_list_Activity.this,SP_String.JIAZAI);
        pageNum=1;
        getFirstConect();
        // The listener is attached on each resume, after the first load has been started.
        given_Detailed_list_pulltoscroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down goes through the first-page path, which replaces the list instead of
                // appending to it.
                pageNum=1;
                getFirstConect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request so findTransfer receives the new number.
                // The loader steps it back when the request is rejected or fails.
                pageNum++;
                getNextConect();
            }
        });
    }

    private void getNextConect() {
        myPresenter.getPreContent(APIs.findTransfer(orderNo,pageNum,label), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // The cast expects "code" to be a JSON string, not a number.
                    if (((String) jsonObject.get("code")).equals("2000")){
                        Given_Detailed_Bean given_detailed_bean=new Gson().fromJson(json,Given_Detailed_Bean.class);
                        // For example, with 4 pages and pageNum 5, the toast is shown and the list
                        // is left as it was.
                        if (pageNum<=given_detailed_bean.getData().getPageInfo().getPages()){//判断给出的页码是不是比总页码小
                            List<Given_Detailed_Bean.DataBean.ListBean> zilist=given_detailed_bean.getData().getList();
                            list.addAll(zilist);
                            setGiven_DetailedAdapter();
                        }else {
                            MyUtils.setToast("没有更多数据");
                        }
                    }else {
                        // Undoes the increment from the pull-up. For example, a rejected page 3
                        // sets pageNum back to 2, so the next pull-up asks for page 3 again.
                        pageNum--;
                        if (!jsonObject.isNull("message")){
                            MyUtils.setToast(jsonObject.getString("message"));
                        }else {
                            MyUtils.setToast("请求失败");
                        }
                    }
                    // Ends the pull-up spinner whether rows were appended or not.
                    given_Detailed_list_pulltoscroll.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String ss) {
                MyUtils.setToast(ss);
                given_Detailed_list_pulltoscroll.onRefreshComplete();
                // The failed page is asked for again on the next pull-up.
                pageNum--;
            }
        });
    }
    /**
     * Shared by both loaders and by the refresh listener. onResume and pull-down reset it to 1.
     */
    int pageNum=1;//默认分页的页码
    private void getFirstConect() {

        myPresenter.getPreContent(APIs.findTransfer(orderNo,pageNum,label), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")){
                        Given_Detailed_Bean given_detailed_bean=new Gson().fromJson(json,Given_Detailed_Bean.class);
                        List<Given_Detailed_Bean.DataBean.ListBean> zilist=given_detailed_bean.getData().getList();
                        // Clearing first means a refresh replaces the rows rather than duplicating
                        // them.
                        list.clear();
                        list.addAll(zilist);
                        setGiven_DetailedAdapter();
                    }else {
                        if (!jsonObject.isNull("message")){
                            MyUtils.setToast(jsonObject.getString("message"));
                        }else {
                            MyUtils.setToast("请求失败");
                        }
                        // Any rejected first page hides the list, even if rows from an earlier
                        // load are still held.
                        given_Detailed_list_null.setVisibility(View.VISIBLE);
                        given_Detailed_list_pulltoscroll.setVisibility(View.GONE);
                    }
                    // The dialog is also dismissed in the catch branch and in the failure
                    // callback, so every outcome of the first-page request closes it.
                    aniDialog.dismiss();
                    given_Detailed_list_pulltoscroll.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                    aniDialog.dismiss();
                    given_Detailed_list_pulltoscroll.onRefreshComplete();
                }
            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                MyUtils.setToast(ss);
                given_Detailed_list_null.setVisibility(View.VISIBLE);
                given_Detailed_list_pulltoscroll.setVisibility(View.GONE);
                given_Detailed_list_pulltoscroll.onRefreshComplete();
            }
        });

    }

    /**
     * The first call with rows creates the adapter over the shared list and attaches it. Later
     * calls only notify it, because the adapter already holds that same list. When the list is
     * empty, the null layout is shown instead of the scroll view.
     */
    private void setGiven_DetailedAdapter() {
        if (list.size()>0){
            given_Detailed_list_null.setVisibility(View.GONE);
            given_Detailed_list_pulltoscroll.setVisibility(View.VISIBLE);
            if (given_detailedAdapter==null){
                given_detailedAdapter=new Given_DetailedAdapter(Given_Detailed_list_Activity.this,list);
                given_Detailed_list_ListView.setAdapter(given_detailedAdapter);
            }else {
                given_detailedAdapter.notifyDataSetChanged();
            }
        }else {
            given_Detailed_list_null.setVisibility(View.VISIBLE);
            given_Detailed_list_pulltoscroll.setVisibility(View.GONE);
        }
    }

    private void initView() {
        given_Detailed_list_Fan = (RelativeLayout) findViewById(R.id.given_Detailed_list_Fan);
        given_Detailed_list_ListView = (MyListView) findViewById(R.id.given_Detailed_list_ListView);
        given_Detailed_list_pulltoscroll = findViewById(R.id.given_Detailed_list_pulltoscroll);
        given_Detailed_list_null = findViewById(R.id.given_Detailed_list_null);
        // The pull view is passed to the base class's refresh setup here. Its listener is attached
        // later, in onResume.
        initRefreshListView(given_Detailed_list_pulltoscroll);
    }

    //切换的动画
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to replace the default exit animation. The back button goes
        // through finish too, so it gets the same transition.
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }
}
