/*
 * Shows a paged list of consumption records fetched from the selectByTypeAndTime endpoint,
 * filtered by a category type and a date range. The shared map holds the request parameters. Every
 * category pick, pull-to-refresh or date pick clears it, resets pageNum to 1, refills startTime,
 * endTime, type, pageNum and a pageSize of "20", and calls getFirstcounect, which replaces the
 * rows. Load-more raises pageNum and calls getNextcounect, which appends rows. Both feed the same
 * list, which setConsumption_Activity_Adapter binds to one BillAdapter and uses to switch between
 * the list and the empty view. Date ranges come back from Time_WheelView_Activity through
 * onActivityResult.
 */
package com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.adapter.zhangdan.BillAdapter;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.zijin_mingxi.ConsumptionBean;
import com.dorvanex.treasuryyitong.bean.zijin_mingxi.TimeBean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.pull.ListViewPlus;
import com.dorvanex.treasuryyitong.pull.PinnedSectionListView;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.utils.SP_String;
import com.dorvanex.treasuryyitong.view.bingzhuangtu.Consumption_Pop_view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//消费明细
public class Consumption_Activity extends BaseMVPActivity<Consumption_Activity, MyPresenter<Consumption_Activity>> {

    private RelativeLayout consumption_Fan;
    private LinearLayout consumption_fenlei;
    public PinnedSectionListView consumption_list;
    public BillAdapter billAdapter;
    public LinearLayout consumption_null;
    /**
     * Holds the "MM-dd至MM-dd" range label built in onActivityResult. Being public static, it can
     * be read from other classes without a reference to this activity, and it outlives any single
     * instance.
     */
    public static String tvGrouptime1 = "";
    /**
     * Request parameters for the next call. The same instance is handed to the presenter, and
     * getNextcounect reads pageNum back from it, so each builder clears it and re-puts all five
     * keys.
     */
    Map<String, Object> map = new HashMap<>();
    public ProgressDialog aniDialog;
    /**
     * startTime, endTime and type persist across filter changes: picking a category keeps the
     * current date range, and picking dates keeps the current category. Until something is picked
     * they are sent as empty strings.
     */
    String startTime = "";
    String endTime = "";
    String type = "";
    /**
     * Current 1-based page. Load-more raises it before sending, and a failed load-more lowers it
     * again.
     */
    int pageNum = 1;
    public Consumption_Pop_view consumption_pop_view;
    public ImageView consumption_feilei_img;
    public TextView consumption_fenlei_text;
    private RelativeLayout consumption_xiaorili;
    /**
     * Backing rows for BillAdapter. The field is never reassigned; every update goes through clear
     * or addAll, so the adapter built with this instance can be refreshed with
     * notifyDataSetChanged.
     */
    List<ConsumptionBean.DataBean.ListBean> list = new ArrayList<>();
    private ImageView consumption_shizhong;
    /**
     * Null until onResume assigns it. The category bar's click forwards to whatever callback is
     * stored here.
     */
    Consumption_Activity_JieKou consumption_Activity_JieKou;

    @Override
    public MyPresenter<Consumption_Activity> initPresenter() {
        // Creates the presenter only once, so repeated calls return the same instance.
        if (myPresenter == null) {
            myPresenter = new MyPresenter<>();
        }

        return myPresenter;
    }

    /**
     * Left empty; this screen sends its requests from onCreate and from the listeners instead.
     */
    @Override
    public void getLodeurl() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_);
        tvGrouptime1 = "";

        // Must run before the listeners below are attached, because it assigns the view fields
        // they use.
        initView();
        //返回
        consumption_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                finish();
            }
        });

        //账单
        consumption_shizhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Consumption_Activity.this, Bill_Activity.class);
                startActivity(intent);
                //切换动画
                overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });
        //分类
        consumption_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the category popup through the callback installed in onResume.
                consumption_Activity_JieKou.chuan();
            }
        });
        //时间选择器
        consumption_xiaorili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Consumption_Activity.this, Time_WheelView_Activity.class);
                // The request code lets onActivityResult recognize the picker's reply.
                startActivityForResult(intent, DashApplication.XFMX_TO_TIME_req);
                overridePendingTransition(R.anim.slide_in_kuai, R.anim.slide_out_kuai);
            }
        });
        // Starts with no filters on page 1, so the first request asks for every type across all
        // dates.
        map.clear();
        pageNum = 1;
        startTime = "";
        endTime = "";
        type = "";

        // The dialog is created before the first request because both response callbacks dismiss
        // it.
        aniDialog = MyUtils.getProgressDialog(Consumption_Activity.this, SP_String.JIAZAI);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("type", type);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");

        getFirstcounect();
    }

    /**
     * 第一次加载
     */
    private void getFirstcounect() {
        // Posts the current map. A response with code "2000" replaces the whole list with the
        // returned page. Any other code shows the server's message and leaves the rows unchanged.
        myPresenter.postPreContent(APIs.selectByTypeAndTime, map, new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The code field is cast to String, so the response must carry it as a JSON
                    // string value.
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        ConsumptionBean consumptionBean = new Gson().fromJson(json, ConsumptionBean.class);
                        List<ConsumptionBean.DataBean.ListBean> zilist = consumptionBean.getData().getList();
                        // Clearing before adding makes a refresh or a filter change replace the
                        // old rows instead of stacking new results under them.
                        list.clear();
                        list.addAll(zilist);
                        setConsumption_Activity_Adapter();
                    } else {
                        String message = (String) jsonObject.get("message");
                        MyUtils.setToast("" + message);
                    }
                    aniDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stops both the refresh and load-more indicators, since either gesture may have
                // led here.
                if (consumption_list != null) {
                    consumption_list.stopRefresh();
                    consumption_list.stopLoadMore();
                }
            }

            @Override
            public void shibai(String ss) {
                MyUtils.setToast(ss);
                aniDialog.dismiss();
                // A failed first-page load always shows the empty view and hides the list, even if
                // rows were shown before.
                consumption_null.setVisibility(View.VISIBLE);
                consumption_list.setVisibility(View.GONE);
                if (consumption_list != null) {
                    consumption_list.stopRefresh();
                    consumption_list.stopLoadMore();
                }
            }
        });
    }

    /**
     * 第二次以后的加载
     */
    private void getNextcounect() {
        // Same request as getFirstcounect, but a successful page is appended to the list, and only
        // while the requested page is within the server's page count.
        myPresenter.postPreContent(APIs.selectByTypeAndTime, map, new MyInterfaces() {
            @Override
            public void chenggong(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        ConsumptionBean consumptionBean = new Gson().fromJson(json, ConsumptionBean.class);

                        // The page number is read from the map, i.e. the value actually sent with
                        // this request. For example, with pages = 2, a request for page 3 appends
                        // nothing and shows the no-more-data toast.
                        String pageNums = (String) map.get("pageNum");
                        int pageNUM = Integer.valueOf(pageNums);
                        int pages = consumptionBean.getData().getPage().getPages();

                        if (pageNUM <= pages) {
                            List<ConsumptionBean.DataBean.ListBean> zilist = consumptionBean.getData().getList();
                            list.addAll(zilist);
                            setConsumption_Activity_Adapter();
                        } else {
                            MyUtils.setToast("没有更多数据了");
                        }
                    } else {
                        String message = (String) jsonObject.get("message");
                        MyUtils.setToast("" + message);
                    }
                    aniDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (consumption_list != null) {
                    consumption_list.stopRefresh();
                    consumption_list.stopLoadMore();
                }
            }

            @Override
            public void shibai(String ss) {
                MyUtils.setToast(ss);
                aniDialog.dismiss();
                // The failed page is asked for again on the next load-more, and the rows already
                // loaded stay on screen.
                pageNum -= 1;
                // Re-applies the list and empty-view visibility so the rows already loaded stay
                // visible.
                setConsumption_Activity_Adapter();
                if (consumption_list != null) {
                    consumption_list.stopRefresh();
                    consumption_list.stopLoadMore();
                }
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setConsumption_Activity_Adapter() {
        // The first non-empty result creates the adapter and attaches it to the list. Later
        // results only notify it, because it already wraps the same list. An empty list shows
        // consumption_null instead.
        if (list.size() > 0) {
            consumption_null.setVisibility(View.GONE);
            consumption_list.setVisibility(View.VISIBLE);

            if (billAdapter == null) {
                billAdapter = new BillAdapter(Consumption_Activity.this, list);
                consumption_list.setAdapter(billAdapter);
                billAdapter.notifyDataSetChanged();
            } else {
                billAdapter.notifyDataSetChanged();
            }

        } else {
            consumption_null.setVisibility(View.VISIBLE);
            consumption_list.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, replacing the earlier callback and list listener with fresh ones
        // that capture the same fields.
        setConsumption_Activity_JieKou(new Consumption_Activity_JieKou() {
            @Override
            public void chuan() {
                //分类
                if (consumption_pop_view != null && consumption_pop_view.isShowing()) {
                    consumption_pop_view.dismiss();
                } else if (consumption_pop_view != null && !consumption_pop_view.isShowing()) {
                    consumption_pop_view.showAsDropDown(consumption_fenlei);
                } else {
                    consumption_pop_view = new Consumption_Pop_view(Consumption_Activity.this,consumption_fenlei_text,consumption_feilei_img);
                    consumption_pop_view.setBackgroundDrawable(new BitmapDrawable());
                    consumption_pop_view.showAsDropDown(consumption_fenlei);
                }
                // The selection listener is set again on every toggle, including when the tap only
                // dismisses the popup.
                consumption_pop_view.setConsumption_Pop_view_JieKou(new Consumption_Pop_view.Consumption_Pop_view_JieKou() {


                    @Override
                    public void quanbu() {
                        consumption_fenlei_text.setText("全部");

                        // Each selection handler follows this same sequence: set the label, reset
                        // to page 1, set the type code, keep the current dates, and reload the
                        // first page. "全部" sends an empty type.
                        map.clear();
                        pageNum = 1;
                        type = "";
                        map.put("startTime", startTime);
                        map.put("endTime", endTime);
                        map.put("type", type);
                        map.put("pageNum", pageNum + "");
                        map.put("pageSize", "20");

                        getFirstcounect();


                    }

                    @Override
                    public void jianding() {
                        consumption_fenlei_text.setText("鉴定费");
                        map.clear();
                        pageNum = 1;
                        type = "4";
                        map.put("startTime", startTime);
                        map.put("endTime", endTime);
                        map.put("type", type);
                        map.put("pageNum", pageNum + "");
                        map.put("pageSize", "20");

                        getFirstcounect();
                    }

                    @Override
                    public void cangchu() {
                        consumption_fenlei_text.setText("仓储费");
                        map.clear();
                        pageNum = 1;
                        type = "5";
                        map.put("startTime", startTime);
                        map.put("endTime", endTime);
                        map.put("type", type);
                        map.put("pageNum", pageNum + "");
                        map.put("pageSize", "20");

                        getFirstcounect();
                    }

                    @Override
                    public void zhuanzeng() {
                        consumption_fenlei_text.setText("转让手续费");
                        map.clear();
                        pageNum = 1;
                        type = "1";
                        map.put("startTime", startTime);
                        map.put("endTime", endTime);
                        map.put("type", type);
                        map.put("pageNum", pageNum + "");
                        map.put("pageSize", "20");
                        getFirstcounect();
                    }

                    @Override
                    public void tihuo() {
                        consumption_fenlei_text.setText("提货手续费");
                        map.clear();
                        pageNum = 1;
                        type = "3";
                        map.put("startTime", startTime);
                        map.put("endTime", endTime);
                        map.put("type", type);
                        map.put("pageNum", pageNum + "");
                        map.put("pageSize", "20");

                        getFirstcounect();
                    }

                    @Override
                    public void kuguan() {
                        consumption_fenlei_text.setText("库商通服务费");
                        map.clear();
                        pageNum = 1;
                        type = "11";
                        map.put("startTime", startTime);
                        map.put("endTime", endTime);
                        map.put("type", type);
                        map.put("pageNum", pageNum + "");
                        map.put("pageSize", "20");

                        getFirstcounect();
                    }
                });
            }
        });


        // Refresh restarts at page 1 with the current filters. Load-more raises pageNum before
        // building the map, so with pageNum at 1 the request asks for page 2.
        consumption_list.setListViewPlusListener(new ListViewPlus.ListViewPlusListener() {
            @Override
            public void onRefresh() {
                map.clear();
                pageNum = 1;
                map.put("startTime", startTime);
                map.put("endTime", endTime);
                map.put("type", type);
                map.put("pageNum", pageNum + "");
                map.put("pageSize", "20");
                getFirstcounect();
            }

            @Override
            public void onLoadMore() {
                map.clear();
                pageNum += 1;
                map.put("startTime", startTime);
                map.put("endTime", endTime);
                map.put("type", type);
                map.put("pageNum", pageNum + "");
                map.put("pageSize", "20");
                getNextcounect();
            }
        });


    }

    //选择时间之后
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result leaves the filters and the list unchanged.
        if (requestCode == DashApplication.XFMX_TO_TIME_req && resultCode == DashApplication.XFMX_TO_TIME_res) {
            // data is dereferenced without a check, so a matching result must carry a TimeBean
            // under "timeBean".
            TimeBean timeBean = (TimeBean) data.getSerializableExtra("timeBean");
            String kaishi = timeBean.getKaishi();
            String jiesu = timeBean.getJiesu();
            String month = timeBean.getMonth();

            // An empty month means an explicit start and end were chosen. Otherwise the whole
            // named month becomes the range.
            if (month.equals("")) {
                map.clear();
                pageNum = 1;
                startTime = kaishi;
                endTime = jiesu;

                // Drops the leading "yyyy-", so "2024-02-01" becomes "02-01" and the label reads
                // "02-01至02-29". tvGrouptime1 is static; onCreate empties it for a new statement.
                String substring = startTime.substring(5, startTime.length());
                String substring1 = endTime.substring(5, endTime.length());
                tvGrouptime1 = substring + "至" + substring1;


                map.put("startTime", startTime);
                map.put("endTime", endTime);
                map.put("type", type);
                map.put("pageNum", pageNum + "");
                map.put("pageSize", "20");
                getFirstcounect();
            } else {
                // The month string is read as four year characters, a separator, then the month.
                // For a month ending in "-04", startTime ends in "-04-01", getDay returns 30,
                // endTime ends in "-04-30" and the label reads "04-01至04-30".
                startTime = month + "-01";

                String startyear = month.substring(0, 4).trim();
                String startyue = month.substring(5, month.length()).trim();

                String endyear = startyear;
                String endyue = startyue;
                // 该月的最后一天
                int endday = getDay(Integer.valueOf(startyear), Integer.valueOf(startyue));

                // The month text is reused as given, so any zero padding is kept. The day is an
                // int from 28 to 31, so it is always two digits.
                endTime = endyear + "-" + endyue + "-" + endday;

                String substring = startTime.substring(5, startTime.length());
                String substring1 = endTime.substring(5, endTime.length());
                tvGrouptime1 = substring + "至" + substring1;

                LogUtils.i("jba", "activity===tvGrouptime===" + tvGrouptime1);

                map.clear();
                pageNum = 1;
                map.put("startTime", startTime);
                map.put("endTime", endTime);
                map.put("type", type);
                map.put("pageNum", pageNum + "");
                map.put("pageSize", "20");
                getFirstcounect();
            }
        }
    }


    /**
     * Binds every view field used by the listeners and callbacks, and turns on load-more for the
     * list.
     */
    private void initView() {
        consumption_Fan = (RelativeLayout) findViewById(R.id.consumption_Fan);
        consumption_shizhong = (ImageView) findViewById(R.id.consumption_shizhong);
        consumption_fenlei = (LinearLayout) findViewById(R.id.consumption_fenlei);
        consumption_feilei_img = (ImageView) findViewById(R.id.consumption_feilei_img);
        consumption_fenlei_text =  (TextView) findViewById(R.id.consumption_fenlei_text);
        consumption_xiaorili = (RelativeLayout) findViewById(R.id.consumption_xiaorili);
        consumption_list = (PinnedSectionListView) findViewById(R.id.consumption_list);
        consumption_null = (LinearLayout) findViewById(R.id.consumption_null);
        consumption_list.setLoadEnable(true);
    }

    /**
     * Plays the exit animation on every call to finish, including the one from the back arrow.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }

    /**
     * Single-method callback that lets the category bar's click, attached in onCreate, reach the
     * popup logic installed in onResume.
     */
    public interface Consumption_Activity_JieKou {
        void chuan();
    }

    public void setConsumption_Activity_JieKou(Consumption_Activity_JieKou consumption_Activity_JieKou) {
        this.consumption_Activity_JieKou = consumption_Activity_JieKou;
    }


    /**
     * 根据月份和年份来确定天数
     */
    private int getDay(int year, int month) {
        int day = 0;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }

        return day;
    }
}
