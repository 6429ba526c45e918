/*
 * Shows the user's transfer contacts inside Maillist_Activity, loaded through the host's
 * myPresenter 20 rows per page. onResume reloads page 1 and wires pull-to-refresh: pulling down
 * replaces the list through getFirstConent, and pulling up appends the next page through
 * getNextConent, which moves pageNum back when the page is past the end or the request fails.
 * Every load ends in setTransfer_List_Adapter, which builds a fresh adapter and attaches the
 * slide-item listener that opens contact details, deletes a row once the server confirms, or hands
 * the contact on for a transfer. All callbacks share and change the same list field in place.
 */
package com.dorvanex.treasuryyitong.fragmet.maillist_fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.mail_list_adapter.Transfer_list_Adapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Mail_list_Fra_Bean;
import com.dorvanex.treasuryyitong.bean.mail_list_bean.Transter_list_Fra_Bean;
import com.dorvanex.treasuryyitong.pull.PullToRefreshBase;
import com.dorvanex.treasuryyitong.pull.PullToRefreshScrollView;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.Contacts_Detail_Activity;
import com.dorvanex.treasuryyitong.ui.my.tongxinlu.Maillist_Activity;
import com.dorvanex.treasuryyitong.ui.my.zhuanzeng.zhuanrang_sq.Donation_Activity;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.MyListView;
import com.dorvanex.treasuryyitong.view.TakeCommonDialog;
import com.dorvanex.treasuryyitong.view.sildelibrary.ISlide;
import com.dorvanex.treasuryyitong.view.sildelibrary.OnClickSlideItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *转增列表
*/

public class Transfer_list_Fragment extends Fragment {
    private MyListView transfer_list_MyListView;
    private LinearLayout transfer_list_null;
    public Maillist_Activity activity;
    public Transfer_list_Adapter transfer_list_adapter;
    /**
     * Backing list given to every adapter; click and delete callbacks index into it by position,
     * so it must match what the adapter currently shows.
     */
    List<Transter_list_Fra_Bean.DataBean.ListBean> list=new ArrayList<>();
    //设置下拉刷新
    private PullToRefreshScrollView transfer_list_pulltoscroll;
    /**
     * Last requested page, counted from 1. Pull-up raises it before the request, and getNextConent
     * lowers it again when nothing was appended, so it always points at the last page actually
     * shown.
     */
    int pageNum=1;   //页数
    public ProgressDialog aniDialog;
    /**
     * Request body reused for each delete; it is cleared before the id is put in, so only one key
     * is ever sent.
     */
    Map<String,Object> map=new HashMap<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transfer_list_fragment, container,false);
        // The host must be a Maillist_Activity or this cast throws; it has to run before initView,
        // which calls back into the activity.
        activity = (Maillist_Activity) getActivity();
        initView(view);
        // Load spinner shared by getFirstConent's callbacks, which dismiss it when a response or
        // failure arrives.
        aniDialog = MyUtils.getProgressDialog(activity, SP_String.JIAZAI);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so coming back from the detail or donation screen drops any
        // appended pages and reloads from page 1.
        pageNum=1;
        getFirstConent(pageNum);
        transfer_list_pulltoscroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNum=1;
                getFirstConent(pageNum);
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Raised before the request; for example pageNum 2 becomes 3, and if page 3 does
                // not exist getNextConent sets it back to 2.
                pageNum++;
                getNextConent(pageNum);
            }
        });

    }

    /*请求第一页数据，替换列表*/
    private void getFirstConent(int pageNum) {
        // The parameter hides the field of the same name; each request asks for pageNum with a
        // page size of 20.
        activity.myPresenter.getPreContent(APIs.selectTransferList(pageNum, 20), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String code= (String) jsonObject.get("code");
                    if(code.equals("2000")){
                        Gson gson=new Gson();
                        Transter_list_Fra_Bean transter_list_fra_bean = gson.fromJson(json, Transter_list_Fra_Bean.class);
                        // The server's rows for this page; they replace whatever the list held,
                        // including pages appended earlier.
                        List<Transter_list_Fra_Bean.DataBean.ListBean> zilist = transter_list_fra_bean.getData().getList();
                         //避免重复加数据
                        list.clear();
                        list.addAll(zilist);
                        setTransfer_List_Adapter();
                        aniDialog.dismiss();
                    }else {
                        aniDialog.dismiss();
                        MyUtils.setToast("请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both the success and error branches, and after a parse exception, so
                // the pull indicator always stops.
                transfer_list_pulltoscroll.onRefreshComplete();
            }

            @Override
            public void shibai(String ss) {
                aniDialog.dismiss();
                MyUtils.setToast(ss);
                transfer_list_pulltoscroll.onRefreshComplete();
            }
        });
    }
    /*请求下一页数据，追加到列表*/
    private void getNextConent(int pageNum) {
        activity.myPresenter.getPreContent(APIs.selectTransferList(pageNum, 20), new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String code= (String) jsonObject.get("code");
                    if(code.equals("2000")){
                        Gson gson=new Gson();
                        Transter_list_Fra_Bean transter_list_fra_bean = gson.fromJson(json, Transter_list_Fra_Bean.class);
                        // Compares the requested page with the total page count from pageInfo.
                        // With pages = 2 and pageNum = 3, nothing is appended, pageNum drops back
                        // to 2 and the "no more data" toast shows.
                        if(pageNum<=transter_list_fra_bean.getData().getPageInfo().getPages()){
                            List<Transter_list_Fra_Bean.DataBean.ListBean> zilist = transter_list_fra_bean.getData().getList();
                            list.addAll(zilist);
                            setTransfer_List_Adapter();
                        }else {
                            // Qualified with the outer class because the parameter pageNum hides
                            // the field; lowering only the parameter would not affect the next
                            // pull-up.
                            Transfer_list_Fragment.this.pageNum--;
                            MyUtils.setToast("没有更多数据了");
                        }
                    }else {
                        Transfer_list_Fragment.this.pageNum--;
                        MyUtils.setToast("请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                transfer_list_pulltoscroll.onRefreshComplete();
            }

            @Override
            public void shibai(String ss) {
                MyUtils.setToast(ss);
                transfer_list_pulltoscroll.onRefreshComplete();
                // The failed page is asked for again on the next pull-up.
                Transfer_list_Fragment.this.pageNum--;
            }
        });
    }

    private void setTransfer_List_Adapter() {
        // A non-empty list whose first row is not null counts as content; otherwise the empty
        // placeholder replaces the scroll view.
        if(list.size()>0&&list.get(0)!=null){
            transfer_list_null.setVisibility(View.GONE);
            transfer_list_pulltoscroll.setVisibility(View.VISIBLE);
            // A new adapter is created on every load instead of notifying the old one;
            // setupListView then links the adapter's slide handling to this list view.
            transfer_list_adapter = new Transfer_list_Adapter(activity,list);
            transfer_list_MyListView.setAdapter(transfer_list_adapter);
            transfer_list_adapter.setupListView(transfer_list_MyListView);
        }else {
            transfer_list_null.setVisibility(View.VISIBLE);
            transfer_list_pulltoscroll.setVisibility(View.GONE);
        }

        // Null only while no load has ever returned rows; after that the listener is attached
        // again to whichever adapter is newest.
        if(transfer_list_adapter!=null){
            transfer_list_adapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                //点击条目，进入联系人详情
                @Override
                public void onItemClick(ISlide iSlideView, View v, int position) {
                    // Copies the transfer row into a mail-list row, so Contacts_Detail_Activity
                    // receives the same bean type it gets from the mail list; the sixth argument
                    // is always false here.
                    Mail_list_Fra_Bean.DataBean.ListBean listBean = new Mail_list_Fra_Bean.DataBean.ListBean(
                            list.get(position).getUid(),
                            list.get(position).getOtherUid(),
                            list.get(position).getOtherCode(),
                            list.get(position).getAddTime(),
                            list.get(position).getNickName(),
                            false,
                            list.get(position).getOtherName(),
                            list.get(position).getUpdateTime(),
                            list.get(position).getId()
                    );
                    //进入Contacts_Detail_Activity
                    Intent intent = new Intent(activity, Contacts_Detail_Activity.class);
                    //传入bean
                    intent.putExtra("Mail_list_Fra_Bean.DataBean.ListBean",listBean);
                    intent.putExtra("position",position);
                    // In transfer mode the detail screen is started for a result with
                    // MAIL_TO_CONTACTS_req, so its answer goes back to the host activity rather
                    // than to this fragment.
                    if(activity.select.equals("转赠")){
                        //传入事件标签
                        intent.putExtra("select",activity.select);
                        activity.startActivityForResult(intent, DashApplication.MAIL_TO_CONTACTS_req);
                        activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                    }else{
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                    }
                }
                //点击了侧滑菜单
                @Override
                public void onClick(final ISlide iSlideView, View v, final int position) {
                    switch (v.getId()){
                        case R.id.transfer_list_item_shanchu:  //删除按钮
                            // Deleting needs confirmation: "是" confirms and "否" cancels, and both
                            // close the open slide menu first.
                            final TakeCommonDialog takeCommonDialog=new TakeCommonDialog(activity,R.style.dialog_setting,SP_String.liji_shanchu);
                            MyUtils.getPuTongDiaLog(activity, takeCommonDialog);
                            takeCommonDialog.setDialog_queren("是");
                            takeCommonDialog.setDialog_quxiao("否");
                            takeCommonDialog.setCommonJieKou(new TakeCommonDialog.CommonJieKou() {
                                @Override
                                public void quxiao() {
                                    iSlideView.close();
                                    takeCommonDialog.dismiss();
                                }
                                @Override
                                public void queren() {
                                    iSlideView.close();
                                    takeCommonDialog.dismiss();
                                    // This local spinner hides the field of the same name, so the
                                    // delete has its own dialog and does not touch the load
                                    // spinner.
                                    final ProgressDialog aniDialog =  MyUtils.getProgressDialog(activity, SP_String.JIAZAI);
                                    map.clear();
                                    // The row id is sent as a string form field to deleteTransfer.
                                    map.put("id",""+list.get(position).getId() );
                                    final Transter_list_Fra_Bean.DataBean.ListBean clicked = list.get(position);
                                    activity.myPresenter.postPreContent(APIs.deleteTransfer, map, new MyInterfaces() {
                                        @Override
                                        public void chenggong(String json) {
                                            try {
                                                JSONObject jsonObject=new JSONObject(json);
                                                String code= (String) jsonObject.get("code");
                                                if(code.equals("2000")){
                                                    // The row is removed only after the server confirms.
                                                    // It is the row that was clicked, even if the list
                                                    // was reloaded meanwhile.
                                                    list.remove(clicked);
                                                    // Removing the last row switches to the empty
                                                    // placeholder; otherwise the current adapter, which
                                                    // holds this same list, is told to redraw.
                                                    if (list.size()<=0){
                                                        transfer_list_null.setVisibility(View.VISIBLE);
                                                        transfer_list_pulltoscroll.setVisibility(View.GONE);
                                                    }else{
                                                        transfer_list_adapter.notifyDataSetChanged();
                                                    }
                                                }else {
                                                    MyUtils.setToast("请求失败");
                                                }
                                                // Dismissed for both the success and server-error
                                                // codes; the failure callback dismisses it on its
                                                // own.
                                                aniDialog.dismiss();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        @Override
                                        public void shibai(String ss) {
                                            aniDialog.dismiss();
                                            MyUtils.setToast(ss);
                                        }
                                    });
                                }
                            });
                            break;
                        case R.id.transfer_list_item_zhuanrang:
                            // When the host was opened to pick a transfer target, the chosen
                            // contact's code and nickname are written into the host's own launch
                            // intent and returned with DONATION_TO_MAIL_res, and the host closes.
                            if(activity.select!=null&&activity.select.equals("转赠")){
                                //转赠时选择联系人，返回结果
                                Intent intent = activity.getIntent();
                                intent.putExtra("usercode",""+list.get(position).getOtherCode());
                                intent.putExtra("username",""+list.get(position).getNickName());
                                activity.setResult(DashApplication.DONATION_TO_MAIL_res, intent);
                                activity.finish();
                            }else {
                                //转赠，打开赠送页面
                                Intent intent = new Intent(activity, Donation_Activity.class);
                                intent.putExtra("usercode",""+list.get(position).getOtherCode());
                                intent.putExtra("type","4");
                                startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
    //初始化布局
    private void initView(View view) {
        transfer_list_MyListView = (MyListView) view.findViewById(R.id.transfer_list_MyListView);
        transfer_list_pulltoscroll = (PullToRefreshScrollView) view.findViewById(R.id.transfer_list_pulltoscroll);
        transfer_list_null = (LinearLayout) view.findViewById(R.id.transfer_list_null);
        // The host activity configures the pull-to-refresh view, so activity must already be set
        // when this runs.
        activity.initRefreshListView(transfer_list_pulltoscroll);
    }
}
