/*
 * Shows the user's invoice history as a paged list and opens the invoice request screen. onCreate
 * loads page 1 through initData. Pulling down resets pageNum to 1 and reloads through initData,
 * which replaces the list; pulling up advances pageNum and initData2 appends the next page. Both
 * loaders share list, the adapter and pageNum, and setFapiaoAdapter switches between the list and
 * the empty-state layout. The new-invoice button refuses entry between 12-24 and 12-31.
 */
package com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.FapiaolishiAdapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.my.FapiaoliebiaoBean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.pull.PullToRefreshBase;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.MyListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票历史
 */
public class FapiaolishiActivity extends BaseMVPActivity<FapiaolishiActivity, MyPresenter<FapiaolishiActivity>> {
    private RelativeLayout fapiaolishi_Fan;
    private RelativeLayout fapiaolishi_dianzi;
    private RelativeLayout fapiaolishi_wushuju_layout;
    private MyListView fapiaolishi_ListView;
    /**
     * Rows currently shown. initData replaces it, initData2 appends to it, and setFapiaoAdapter
     * passes it to the adapter.
     */
    private List<FapiaoliebiaoBean.DataBean.ListBean> list;
    private FapiaolishiAdapter fapiaolishiAdapter;
    private int pageSize = 10;
    /**
     * Page numbers start at 1. Pull-down resets this to 1, and pull-up advances it before each
     * request.
     */
    private int pageNum = 1;
    private PullToRefreshScrollView fapiaolishi_pulltoscroll;
    private ProgressDialog aniDialog;

    @Override
    public MyPresenter<FapiaolishiActivity> initPresenter() {
        if (myPresenter == null) {
            myPresenter = new MyPresenter<FapiaolishiActivity>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiaolishi);
        initView();
        // The first page loads at creation, while the refresh and button listeners are attached
        // later in onResume.
        initData(1);
    }

    private void initData(int pageNum) {
        // Each request creates a new dialog and stores it in aniDialog, and the callbacks dismiss
        // whichever dialog is stored there when they run.
        aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);

        // Page size is pageSize, 10 per request.
        myPresenter.getPreContent(APIs.findInvoice(pageSize, pageNum), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        FapiaoliebiaoBean fapiaoliebiaoBean = new Gson().fromJson(json, FapiaoliebiaoBean.class);
                        // The returned page replaces the whole list. For example, after three
                        // pages (30 rows) a pull-down leaves only the 10 rows of page 1.
                        list = fapiaoliebiaoBean.getData().getList();
                        setFapiaoAdapter();
                        aniDialog.dismiss();

                    } else {
                        aniDialog.dismiss();

                        MyUtils.setToast("" + (String) jsonObject.get("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    aniDialog.dismiss();
                }
                // The refresh indicator is stopped on success, on a server error and on a parse
                // error alike.
                fapiaolishi_pulltoscroll.onRefreshComplete();

            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                fapiaolishi_pulltoscroll.onRefreshComplete();
            }
        });
    }

    /**
     * An empty list hides the scroll view and shows the no-data layout. The adapter is created
     * once; later calls hand it the current list and notify it.
     */
    private void setFapiaoAdapter() {
        if (list.size() > 0) {
            fapiaolishi_pulltoscroll.setVisibility(View.VISIBLE);
            fapiaolishi_wushuju_layout.setVisibility(View.GONE);
            if (fapiaolishiAdapter == null) {
                fapiaolishiAdapter = new FapiaolishiAdapter(this, list);
                fapiaolishi_ListView.setAdapter(fapiaolishiAdapter);
            } else {
                fapiaolishiAdapter.setList(list);
                fapiaolishiAdapter.notifyDataSetChanged();
            }

        } else {
            fapiaolishi_pulltoscroll.setVisibility(View.GONE);
            fapiaolishi_wushuju_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fapiaolishi_Fan.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                finish();
            }
        });
        fapiaolishi_dianzi.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {

                // Only month and day are formatted and parsed, so today, 12-24 and 12-31 all fall
                // in the same parsed year and the real year is ignored.
                String format = "MM-dd";//指定格式
                Date currentTime = new Date();//获取当前时间
                SimpleDateFormat formatter = new SimpleDateFormat(format);//指定格式
                String dateString = formatter.format(currentTime);//将时间对象转换为时间字符串
                try {
                    Date nowTime = new SimpleDateFormat(format).parse(dateString);//将当前时间字符串转换为date类型
                    Date startTime = new SimpleDateFormat(format).parse("12-24");//字符串转时间，起始时间
                    Date endTime = new SimpleDateFormat(format).parse("12-31");//字符串转时间，结束时间
                    // MyUtils.isEffectiveDate decides whether today falls in the 12-24 to 12-31
                    // range. If it does, a toast is shown and the request screen is not opened.
                    boolean effectiveDate = MyUtils.isEffectiveDate(nowTime, startTime, endTime);
                    if (effectiveDate) {
                        MyUtils.setToast("开票日期已超过开票截止日期,禁止开具");
                    } else {
                        startActivity(new Intent(FapiaolishiActivity.this, DianziFapiaoctivity.class));
                    }
                } catch (ParseException e) {
                    // If parsing fails, the stack trace is printed and nothing opens.
                    e.printStackTrace();
                }
            }
        });
        fapiaolishi_pulltoscroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 keeps later pull-ups counting from the first page again.
                pageNum = 1;

                initData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number advances before the request; only the failure callback in
                // initData2 moves it back.
                pageNum++;
                initData2(pageNum);
            }
        });

    }

    /**
     * Appends the next page to list.
     */
    private void initData2(int pageNum) {
        aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);

        myPresenter.getPreContent(APIs.findInvoice(pageSize, pageNum), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        FapiaoliebiaoBean fapiaoliebiaoBean = new Gson().fromJson(json, FapiaoliebiaoBean.class);
                        List<FapiaoliebiaoBean.DataBean.ListBean> list1 = fapiaoliebiaoBean.getData().getList();
                        // The list and adapter are still null if the first page never loaded.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Appends rather than replaces; for example, page 2 after page 1 leaves 20
                        // rows in the list.
                        list.addAll(list1);
                        if (fapiaolishiAdapter != null) {
                            fapiaolishiAdapter.setList(list);
                        }
                        // If the first page never loaded, this call creates the adapter; otherwise
                        // it refreshes the existing one.
                        setFapiaoAdapter();
                        aniDialog.dismiss();

                    } else {
                        aniDialog.dismiss();

                        // A non-2000 code or a parse error does not roll back pageNum, so the next
                        // pull-up asks for the page after the one that was skipped.
                        MyUtils.setToast("" + (String) jsonObject.get("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    aniDialog.dismiss();
                }
                fapiaolishi_pulltoscroll.onRefreshComplete();

            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                fapiaolishi_pulltoscroll.onRefreshComplete();
                // The failed page is asked for again on the next pull-up.
                FapiaolishiActivity.this.pageNum--;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myPresenter.setonDestroy();
    }

    private void initView() {
        fapiaolishi_Fan = (RelativeLayout) findViewById(R.id.fapiaolishi_Fan);
        fapiaolishi_dianzi = (RelativeLayout) findViewById(R.id.fapiaolishi_dianzi);
        fapiaolishi_wushuju_layout = (RelativeLayout) findViewById(R.id.fapiaolishi_wushuju_layout);
        fapiaolishi_ListView = (MyListView) findViewById(R.id.fapiaolishi_ListView);
        fapiaolishi_pulltoscroll = (PullToRefreshScrollView) findViewById(R.id.fapiaolishi_pulltoscroll);
    }
}
