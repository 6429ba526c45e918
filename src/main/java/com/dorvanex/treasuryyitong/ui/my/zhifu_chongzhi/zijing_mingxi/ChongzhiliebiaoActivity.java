/*
 * Shows a paged list of payment records that have not yet been invoiced and lets the user pick
 * some to return to the screen that opened it. Records are fetched through the presenter 20 at a
 * time. A pull-down reloads page 1 and replaces the list, and a pull-up fetches the next page and
 * appends it. Tapping a row flips a selection flag stored on the record itself. The done button
 * sums the selected records, rounds the total to two decimals, and hands the trade numbers and the
 * total back as the activity result. The list, adapter, page number and progress dialog are fields
 * shared by all these callbacks.
 */
package com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.ChongzhiliebiaoAdapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.my.KaifapiaoJiluBean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.pull.PullToRefreshBase;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;
import com.dorvanex.treasuryyitong.view.MyListView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongzhiliebiaoActivity extends BaseMVPActivity<ChongzhiliebiaoActivity, MyPresenter<ChongzhiliebiaoActivity>> {

    private RelativeLayout chonzhileibiao_Fan;
    private RelativeLayout title_layout;
    private MyListView chongzhiliebiao_ListView;
    private PullToRefreshScrollView chongzhileibiao_pulltoscroll;
    private TextView chongzhileibiao_wancheng;
    /**
     * Holds every loaded record together with its selection flag; the adapter is given this same
     * list, so the flags set on tap are what the done button reads.
     */
    private List<KaifapiaoJiluBean.DataBean.ListBean> list;
    private ChongzhiliebiaoAdapter chongzhiliebiaoAdapter;
    /**
     * The page most recently asked for; pull-down resets it to 1 and pull-up moves it forward by
     * one.
     */
    private int pageNum = 1;//  页码,1开始
    private ProgressDialog aniDialog;


    @Override
    public MyPresenter<ChongzhiliebiaoActivity> initPresenter() {
        // Keeps an existing presenter rather than creating a second one.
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
        setContentView(R.layout.activity_chongzhiliebiao);
        // Views must be looked up before the first request, because its callbacks stop the
        // pull-to-refresh view.
        initView();
        initData(1);

    }

    /**
     * The parameter hides the field of the same name, so this call sends whatever page it is given
     * without changing the field.
     */
    private void initData(int pageNum) {

        aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);
        myPresenter.getPreContent(APIs.findPaymentRecordsByUnInvoiced(20, pageNum), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code "2000" counts as success; any other code shows the server's
                    // message and leaves the current list as it was.
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        KaifapiaoJiluBean kaifapiaoJiluBean = new Gson().fromJson(json, KaifapiaoJiluBean.class);
                        // Replaces the whole list with newly parsed records, so selections made
                        // before a pull-down refresh are not carried over.
                        list = kaifapiaoJiluBean.getData().getList();
                        setFapiaoAdapter();
                        aniDialog.dismiss();
                    } else {
                        aniDialog.dismiss();
                        MyUtils.setToast((String) jsonObject.get("message") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    aniDialog.dismiss();
                }
                // Runs after success, error code and parse failure alike, so the pull indicator is
                // always released.
                chongzhileibiao_pulltoscroll.onRefreshComplete();

            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                chongzhileibiao_pulltoscroll.onRefreshComplete();
            }
        });
    }

    private void setFapiaoAdapter() {
        // An empty result creates no adapter, but one already shown is handed the empty list.
        if (list.size() > 0 || chongzhiliebiaoAdapter != null) {
            if (chongzhiliebiaoAdapter == null) {
                chongzhiliebiaoAdapter = new ChongzhiliebiaoAdapter(ChongzhiliebiaoActivity.this, list);
                chongzhiliebiao_ListView.setAdapter(chongzhiliebiaoAdapter);
            } else {
                // the list may have been replaced by a refresh
                chongzhiliebiaoAdapter.setList(list);
                chongzhiliebiaoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These listeners are set again on every resume, and each new one replaces the one before
        // it.
        chonzhileibiao_Fan.setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                finish();
            }
        });
        chongzhiliebiao_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Flips the flag on the record itself, so a tapped row that was selected becomes
                // unselected and the reverse.
                if (list.get(position).isXuanzhong()) {
                    list.get(position).setXuanzhong(false);
                } else {
                    list.get(position).setXuanzhong(true);
                }
                //1、设置数据
                chongzhiliebiaoAdapter.setList(list);
                //2、刷新适配器
                chongzhiliebiaoAdapter.notifyDataSetChanged();

            }
        });
        chongzhileibiao_pulltoscroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Starts paging over, so the next pull-up asks for page 2.
                pageNum = 1;
                initData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number is advanced before the request; a failed request steps it back.
                pageNum++;
                initData2(pageNum);
            }
        });
        chongzhileibiao_wancheng.setOnClickListener(new ForbidClickListener() {

            @Override
            public void forbidClick(View v) {
                //1、向Actvitiy传递数据
                List<String> lists = new ArrayList<>();
                double zongNum = 0d;
                // If no data has loaded, the loop is skipped and an empty list with a total of
                // 0.00 is returned.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isXuanzhong()) {
                            lists.add(list.get(i).getOutTradeNo());
                            zongNum += list.get(i).getAmount();
                        }
                    }
                }
                // Rounds by formatting and parsing back; for example, amounts 12.5 and 3.333 sum
                // to 15.833, which formats as "15.83" and is returned as 15.83.
                String format = new DecimalFormat("0.00").format(zongNum);
                double roundedNum = Double.parseDouble(format);
                //传递数据，在当前Activity添加 setResult( int resultCode, Intent data )，
                //其中resultCode就是回传参数，用来确定父Activity的返回数据来源，data为启动新Activity跳转时传递的数据。
                Intent intent = new Intent(ChongzhiliebiaoActivity.this, DianziFapiaoctivity.class);
                intent.putExtra("lists", (Serializable) lists);
                intent.putExtra("zongNum", roundedNum);

                // The intent is never started; setResult passes it back with result code 1 to the
                // activity that started this one for a result, and finish then closes this screen.
                setResult(1, intent);

                //2、当前Activity销毁
                finish();

            }
        });
    }

    /**
     * Appends the next page instead of replacing the list. The callback reaches the field through
     * ChongzhiliebiaoActivity.this because the parameter hides it.
     */
    private void initData2(int pageNum) {
        aniDialog = MyUtils.getProgressDialog(this, SP_String.JIAZAI);
        // Loads more with the first page's size of 20, so the next page follows on from it.
        myPresenter.getPreContent(APIs.findPaymentRecordsByUnInvoiced(20, pageNum), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (((String) jsonObject.get("code")).equals("2000")) {
                        KaifapiaoJiluBean kaifapiaoJiluBean = new Gson().fromJson(json, KaifapiaoJiluBean.class);
                        List<KaifapiaoJiluBean.DataBean.ListBean> list1 = kaifapiaoJiluBean.getData().getList();
                        // The list is still null if the first load never succeeded, so one is
                        // created here before the new records are added.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.addAll(list1);
                        if (chongzhiliebiaoAdapter != null) {
                            chongzhiliebiaoAdapter.setList(list);
                        }
                        //设置适配器
                        setFapiaoAdapter();
                        aniDialog.dismiss();
                    } else {
                        aniDialog.dismiss();
                        MyUtils.setToast((String) jsonObject.get("message") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    aniDialog.dismiss();
                }
                chongzhileibiao_pulltoscroll.onRefreshComplete();

            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                chongzhileibiao_pulltoscroll.onRefreshComplete();
                // The failed page is asked for again on the next pull-up.
                ChongzhiliebiaoActivity.this.pageNum--;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the destroy on to the presenter after the base class has run its own teardown.
        myPresenter.setonDestroy();
    }

    /**
     * Finds the views that the requests and listeners use; onCreate calls it before the first
     * load, and onResume, which wires the listeners, runs later still.
     */
    private void initView() {
        chonzhileibiao_Fan = (RelativeLayout) findViewById(R.id.chonzhileibiao_Fan);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        chongzhiliebiao_ListView = (MyListView) findViewById(R.id.chongzhiliebiao_ListView);
        chongzhileibiao_pulltoscroll = (PullToRefreshScrollView) findViewById(R.id.chongzhileibiao_pulltoscroll);
        chongzhileibiao_wancheng = (TextView) findViewById(R.id.chongzhileibiao_wancheng);
    }
}
