/*
 * Shows a monthly bill summary. A month is taken from the launching intent, the current date or a
 * pop-up picker, turned into a first-to-last-day date range, and posted through the presenter to
 * the monthly bill endpoint. The reply fills three amount fields and a pie chart of five fee
 * categories. The empty view shows instead when the total fee is zero, the reply code is not 2000,
 * or the request fails. The bill_time label is the shared state: every load parses the year and
 * month back out of its text, so anything that writes it must keep the year年month月 form.
 */
package com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.chart_3_0_1v.charts.PieChart;
import com.github.mikephil.chart_3_0_1v.data.PieDataSet;
import com.github.mikephil.chart_3_0_1v.data.PieEntry;
import com.google.gson.Gson;
import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.api.APIs;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.bean.zijin_mingxi.BillBean;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.view.bingzhuangtu.Bill_Pop_view;
import com.dorvanex.treasuryyitong.view.bingzhuangtu.PieChartEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月账单汇总
 */
public class Bill_Activity extends BaseMVPActivity<Bill_Activity, MyPresenter<Bill_Activity>> {
    private RelativeLayout bill_Fan,        //返回
            bill_xiaorili;                  //点击出现pop
    private TextView bill_time;             //日期

    private TextView bill_zongjine,         //总金额
            bill_chongzhi,                  //充值
            bill_tixian;                    //提现

    private PieChart bill_new_pie_chart;    //饼图

    /**
     * Handler for taps on the calendar area. It stays null until onResume installs it, and
     * bill_xiaorili's click listener calls it.
     */
    Bill_Activity_JieKou bill_Activity_JieKou;

    /**
     * Created on the first calendar tap and then reused, shown or dismissed on each later tap.
     */
    public Bill_Pop_view bill_pop_view;

    /**
     * Set only when the intent gives no month; otherwise both keep their default of zero.
     */
    public int curYear, curMonth;
    /**
     * Slice data for the chart, cleared and refilled with five entries on each successful load
     * with a non-zero total.
     */
    List<PieEntry> entries = new ArrayList<>();
    public Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;

    /**
     * Five icons and five colors, filled in onCreate before the first load starts.
     */
    public Bitmap[] imgs = new Bitmap[5];
    public int[] colors = new int[5];
    public LinearLayout bill_null;

    @Override
    public MyPresenter<Bill_Activity> initPresenter() {
        // Creates the presenter only once, so repeated calls return the same instance.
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
        setContentView(R.layout.activity_bill_);



        initView();
        bill_Fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bill_xiaorili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bill_Activity_JieKou.chuan();
            }
        });
        // Decoded before setNewPieChar runs, so imgs and colors are complete before any reply
        // handling can use them.
        bitmap5 = BitmapFactory.decodeResource(getResources(),
                R.drawable.kuguan);
        bitmap1 = BitmapFactory.decodeResource(getResources(),
                R.drawable.cang);
        bitmap2 = BitmapFactory.decodeResource(getResources(),
                R.drawable.jian);
        bitmap3 = BitmapFactory.decodeResource(getResources(),
                R.drawable.tihuo);
        bitmap4 = BitmapFactory.decodeResource(getResources(),
                R.drawable.zhuanz);

        imgs[0] = bitmap5;
        imgs[1] = bitmap1;
        imgs[2] = bitmap2;
        imgs[3] = bitmap3;
        imgs[4] = bitmap4;

        colors[0] = Color.parseColor("#D5D55F");
        colors[1] = Color.parseColor("#567CEC");
        colors[2] = Color.parseColor("#0FA9A7");
        colors[3] = Color.parseColor("#E8791F");
        colors[4] = Color.parseColor("#E8571F");

        // The extra is read as four year characters, one separator, then the month, so
        // substring(0, 4) and substring(5) split it; the literal text null counts as absent.
        String month = getIntent().getStringExtra("month");
        LogUtils.i("jba", "month===" + month);
        if (TextUtils.isEmpty(month) || month.equals("null")) {
            Calendar c = Calendar.getInstance();
            curYear = c.get(Calendar.YEAR);
            curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1

            bill_time.setText(curYear + "年" + curMonth + "月");
        } else {
            String startyear = month.substring(0, 4).trim();
            String startyue = month.substring(5, month.length()).trim();
            bill_time.setText(startyear + "年" + startyue + "月");
        }
        // The first load uses whatever bill_time now shows.
        setNewPieChar();
    }

    private void setNewPieChar() {
        // Parses the label back: in year年month月 text, index 4 is 年 and the last character is 月, so
        // substring(5, length - 1) keeps only the month digits.
        String s = bill_time.getText().toString().trim();
        String startyear = s.substring(0, 4).trim();
        String startyue = s.substring(5, s.length() - 1).trim();
        getMap(startyear, startyue);
        // Posts the shared map, and the callback below switches between the chart and the empty
        // view.
        myPresenter.postPreContent(APIs.selectByMonthlyBill, map, new MyInterfaces() {
            @Override
            public void chenggong(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code 2000 counts as success; any other code shows the server message
                    // and the empty view.
                    String code = (String) jsonObject.get("code");
                    if (code.equals("2000")) {
                        BillBean billBean = new Gson().fromJson(s, BillBean.class);

                        // A zero total skips the chart entirely, which also keeps the share
                        // divisions below from dividing by zero.
                        if (billBean.getData().getMonthlyBill().getSumFee() == 0) {
                            bill_null.setVisibility(View.VISIBLE);
                            bill_new_pie_chart.setVisibility(View.GONE);
                            bill_zongjine.setText("0.00");
                            bill_chongzhi.setText("0.00");
                            bill_tixian.setText("0.00");
                        } else {
                            bill_null.setVisibility(View.GONE);
                            bill_new_pie_chart.setVisibility(View.VISIBLE);
                            // Each amount is passed as a string to DashApplication.getBigDecimal
                            // and then formatted with the shared decimalFormat.
                            bill_zongjine.setText(DashApplication.decimalFormat.format(
                                    DashApplication.getBigDecimal(billBean.getData().getMonthlyBill().getSumFee() + "")));

                            bill_chongzhi.setText(DashApplication.decimalFormat.format(
                                    DashApplication.getBigDecimal(billBean.getData().getRecharge() + "")));

                            bill_tixian.setText(DashApplication.decimalFormat.format(
                                    DashApplication.getBigDecimal(billBean.getData().getWithdrawCash() + "")));


                            //仓储费
                            float storageFee = (float) billBean.getData().getMonthlyBill().getStorageFee();
                            //鉴定费
                            float appraisalFee = (float) billBean.getData().getMonthlyBill().getAppraisalFee();
                            float transferFee = (float) billBean.getData().getMonthlyBill().getTransferFee();
                            //提货手续费
                            float deliveryFee = (float) billBean.getData().getMonthlyBill().getDeliveryFee();

                            //库商通服务费
                            float circulationFee = (float) billBean.getData().getMonthlyBill().getCirculationFee();

                            entries.clear();
                            // Each share is that fee divided by the total; for example, a storage
                            // fee of 10 in a total of 100 gives 0.1.
                            double storageFee_fl = storageFee / billBean.getData().getMonthlyBill().getSumFee();
                            double appraisalFee_fl = appraisalFee / billBean.getData().getMonthlyBill().getSumFee();
                            double transferFee_fl = transferFee / billBean.getData().getMonthlyBill().getSumFee();
                            double deliveryFee_fl = deliveryFee / billBean.getData().getMonthlyBill().getSumFee();
                            double circulationFee_fl = circulationFee / billBean.getData().getMonthlyBill().getSumFee();
                            LogUtils.i("jba", "circulationFee==" + circulationFee + ",storageFee_fl==" + storageFee_fl +
                                    ",appraisalFee_fl==" + appraisalFee_fl + ",transferFee_fl==" + transferFee_fl + ",deliveryFee_fl==" + deliveryFee_fl);

                            // The third argument is true only when the share exceeds 0.07, so 0.1
                            // gives true and 0.05 gives false. Five entries are added in this
                            // fixed order, index for index with the five colors and imgs.
                            PieEntry pieEntry4 = new PieEntry(circulationFee, "库商通服务费", circulationFee_fl > 0.07);
                            entries.add(pieEntry4);

                            PieEntry pieEntry1 = new PieEntry(storageFee, "仓储费", storageFee_fl > 0.07);
                            entries.add(pieEntry1);

                            PieEntry pieEntry2 = new PieEntry(appraisalFee, "鉴定费", appraisalFee_fl > 0.07);
                            entries.add(pieEntry2);

                            PieEntry pieEntry = new PieEntry(deliveryFee, "提货手续费", deliveryFee_fl > 0.07);
                            entries.add(pieEntry);

                            PieEntry pieEntry3 = new PieEntry(transferFee, "转让手续费", transferFee_fl > 0.07);
                            entries.add(pieEntry3);
                            if (entries.size() != 0) {

                                // Builds the chart from entries and colors with values placed
                                // outside the slices; the calls after it set the hole, hide the
                                // legend and show values as percentages.
                                PieChartEntity pieChartEntity = new PieChartEntity(bill_new_pie_chart,
                                        entries, new String[]{"", "", ""},
                                        colors, 11.5f, Color.RED,
                                        PieDataSet.ValuePosition.OUTSIDE_SLICE);
                                pieChartEntity.setHoleEnabled(-1, 60, -1, 70);
                                pieChartEntity.setLegendEnabled(false);
                                pieChartEntity.setPercentValues(true);

                                bill_new_pie_chart.setImgs(imgs);
                            }
                        }
                    } else {
                        MyUtils.setToast("" + (String) jsonObject.get("message"));
                        bill_null.setVisibility(View.VISIBLE);
                        bill_new_pie_chart.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the views keep what the previous load
                    // left.
                    e.printStackTrace();
                }
            }

            @Override
            public void shibai(String s) {
                // Failure shows the message and the empty view but leaves the amount texts as they
                // were.
                MyUtils.setToast(s);
                bill_null.setVisibility(View.VISIBLE);
                bill_new_pie_chart.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Request parameters shared by all loads; getMap clears and refills this map before each post.
     */
    HashMap<String, Object> map = new HashMap<>();

    /**
     * startTime is year-month-01 with the month text kept as given, while endTime pads the month
     * and the last day to two digits. For example, month text 7 gives startTime year-7-01 and
     * endTime year-07-31.
     */
    private void getMap(String startyear, String startyue) {
        String startTime = startyear + "-" + startyue + "-01";
        // Integer.valueOf throws NumberFormatException if the parsed year or month text is not a
        // number.
        int endyear = Integer.valueOf(startyear);
        int endyue = Integer.valueOf(startyue);
        String endyue1 = endyue + "";
        int day = getDay(endyear, endyue);
        String day1 = day + "";


        if (endyue < 10) {
            endyue1 = "0" + endyue;
        }
        if (day < 10) {
            day1 = "0" + day;
        }
        String endTime = endyear + "-" + endyue1 + "-" + day1;


        LogUtils.i("jba", "startTime==" + startTime + ",endTime==" + endTime);
        map.clear();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
    }


    /**
     * Installs the calendar tap handler each time the activity resumes, replacing the one set
     * before.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //选择日期
        setBill_Activity_JieKou(new Bill_Activity_JieKou() {
            @Override
            public void chuan() {
                // There are three cases: hide a showing pop-up, show a hidden one again under
                // bill_Fan, or build it on first use with a background drawable and show it.
                if (bill_pop_view != null && bill_pop_view.isShowing()) {
                    bill_pop_view.dismiss();
                } else if (bill_pop_view != null && !bill_pop_view.isShowing()) {
                    bill_pop_view.showAsDropDown(bill_Fan);
                } else {
                    bill_pop_view = new Bill_Pop_view(Bill_Activity.this);
                    bill_pop_view.setBackgroundDrawable(new BitmapDrawable());
                    bill_pop_view.showAsDropDown(bill_Fan);
                }
                // The selection listener is set again on every tap. A picked label is written to
                // bill_time and reloaded, so it must be in year年month月 form for setNewPieChar to
                // parse it.
                bill_pop_view.setBill_Pop_View_JieKou(new Bill_Pop_view.Bill_Pop_View_JieKou() {
                    @Override
                    public void chuan(String s) {
                        bill_time.setText(s);
                        setNewPieChar();
                    }
                });
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one from the back arrow, plays the custom exit transition.
        overridePendingTransition(R.anim.xiao_in_kuai, R.anim.xiao_out_kuai);
    }

    private void initView() {
        bill_Fan = findViewById(R.id.bill_Fan);
        bill_time = findViewById(R.id.bill_time);
        bill_xiaorili = findViewById(R.id.bill_xiaorili);
        bill_zongjine = findViewById(R.id.bill_zongjine);
        bill_new_pie_chart = findViewById(R.id.bill_new_pie_chart);
        bill_null = findViewById(R.id.bill_null);
        bill_chongzhi = findViewById(R.id.bill_chongzhi);
        bill_tixian = findViewById(R.id.bill_tixian);
    }

    public void setBill_Activity_JieKou(Bill_Activity_JieKou bill_Activity_JieKou) {
        this.bill_Activity_JieKou = bill_Activity_JieKou;
    }

    /**
     * Single-method callback, so a calendar tap runs whichever handler was last set through
     * setBill_Activity_JieKou.
     */
    public interface Bill_Activity_JieKou {
        void chuan();
    }

    /**
     * Returns the number of days in the month. Any year divisible by 4 counts as leap, so month 2
     * gives 29 there and 28 otherwise. Months 1, 3, 5, 7, 8, 10 and 12 give 31, months 4, 6, 9 and
     * 11 give 30, and any value outside 1 to 12 falls through to 30.
     */
    private int getDay(int year, int month) {
        boolean isLeapYear = false;
        switch (year % 4) {
            case 0:
                isLeapYear = true;
                break;
            default:
                isLeapYear = false;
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
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (isLeapYear)
                    return 29;
                else
                    return 28;
        }
        return 30;
    }
}
