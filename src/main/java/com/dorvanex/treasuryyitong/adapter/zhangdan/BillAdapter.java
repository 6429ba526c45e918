/*
 * Turns a flat list of consumption records into a pinned-section list. Records are grouped by the
 * year and month of their addTime, groups are laid out newest first, and each group is a pinned
 * header row followed by one row per record. The flat items list is rebuilt only by inflaterItems,
 * which the overridden notifyDataSetChanged calls. So the adapter shows nothing until
 * notifyDataSetChanged is first called, and it must be called again after bills changes. Headers
 * label the current month specially, using the year and month captured when the adapter was built.
 */
package com.dorvanex.treasuryyitong.adapter.zhangdan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.bean.zijin_mingxi.Bill;
import com.dorvanex.treasuryyitong.bean.zijin_mingxi.ConsumptionBean;
import com.dorvanex.treasuryyitong.pull.PinnedSectionListView;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.Consumption_Activity;
import com.dorvanex.treasuryyitong.utils.ERecordFundType;
import com.dorvanex.treasuryyitong.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class BillAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
    private Activity activity;
    public SimpleDateFormat sdf_year;
    private SimpleDateFormat sdf;
    public SimpleDateFormat sdf1;

    /**
     * These are captured once in the constructor, not on each bind. Calendar.MONTH counts from 0,
     * hence the + 1 (the month at index 2 becomes 3).
     */
    public int curYear;
    public int curMonth;
    List<ConsumptionBean.DataBean.ListBean> bills;
    /**
     * Holds the rows the list view reads, with section and record Items interleaved in display
     * order. inflaterItems rebuilds it from bills.
     */
    private ArrayList<Item> items;
    /**
     * Maps each year-month key to its records. It is a TreeMap so keys stay sorted, and the
     * fixed-width yyyy年MM月 key makes string order match time order.
     */
    private TreeMap<String, ArrayList<ConsumptionBean.DataBean.ListBean>> groupBills;
    public BillAdapter(Activity activity, List<ConsumptionBean.DataBean.ListBean> bills) {
        this.activity = activity;
        this.bills = bills;
        items = new ArrayList<BillAdapter.Item>();
        groupBills = new TreeMap<String, ArrayList<ConsumptionBean.DataBean.ListBean>>();
        sdf_year = new SimpleDateFormat("yyyy");
        sdf = new SimpleDateFormat("MM月");
        sdf1 = new SimpleDateFormat("yyyy年MM月",Locale.getDefault());
        Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH)+1;
    }
    /**
     * Both collections are cleared first so that repeated rebuilds never duplicate rows. Within a
     * group, records keep the order they have in bills.
     */
    public void inflaterItems() {
        items.clear();
        groupBills.clear();
        // 按年月进行分组
        for (ConsumptionBean.DataBean.ListBean bill : bills) {
            String groupName = sdf1.format(new Date(bill.getAddTime()));
            if (groupBills.containsKey(groupName)) {
                groupBills.get(groupName).add(bill);
            } else {
                ArrayList<ConsumptionBean.DataBean.ListBean> temBills = new ArrayList<ConsumptionBean.DataBean.ListBean>();
                temBills.add(bill);
                groupBills.put(groupName, temBills);
            }
        }
        // 倒序排序
        Iterator<Map.Entry<String, ArrayList<ConsumptionBean.DataBean.ListBean>>> iterator = groupBills.descendingMap().entrySet()
                .iterator();
        // The descending view walks the keys from the latest year-month to the earliest without
        // sorting again.
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<ConsumptionBean.DataBean.ListBean>> entry = iterator.next();
            // Group项
            items.add(new Item(Item.SECTION, entry.getKey()));
            // Content项
            for (ConsumptionBean.DataBean.ListBean bill : entry.getValue()) {
                // Each record is copied field by field into a new Bill, which the record Item is
                // then built from.
                Bill bill1 = new Bill(bill.getAmount(), bill.getAddTime(), bill.getOrderNum(), bill.getType(),
                        bill.getUserId(), bill.getArrearageBef(), bill.getBalanceAft(), bill.getArrearageAft(),
                        bill.getDeleteStatus(), bill.getBalanceBef(), bill.getId(), bill.getState(), bill.getRemarks());
                items.add(new Item(Item.ITEM, bill1));
            }
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Item item = (Item) getItem(position);
        // A fresh view is inflated for both row kinds on each call, and convertView is not used.
        if (item.type == Item.SECTION) {
            view = LayoutInflater.from(activity).inflate(R.layout.line_group_layout, null);
            TextView tvGroupName = (TextView) view.findViewById(R.id.tvGroupName);
            TextView tvGrouptime = (TextView) view.findViewById(R.id.tvGrouptime);

            String groupName = item.getGroupName();
            // Keys are four year digits, then 年, then two month digits, then 月. The first five
            // characters give the year part and the rest give the month part, for example "07月".
            String groupName_year=groupName.substring(0,5).trim();
            String groupName_yue=groupName.substring(5,groupName.length()).trim();
            String time;
            // Pads the current month to two digits so it matches the key format: 7 gives "07月" and
            // 11 gives "11月".
            if (curMonth<10){

              time="0"+curMonth+"月";
            }else {

                time=curMonth+"月";
            }
            // In the current year, the current month reads 本月. Other months lose the leading zero:
            // "07月" parses to Integer 7 and shows as 7月. Headers from other years show the whole
            // key.
            if (groupName_year.equals(curYear+"年")) {
                if (groupName_yue.equals(time)) {
                    tvGroupName.setText("本月");
                }else {
                    Integer integer=Integer.valueOf(groupName_yue.substring(0,2));
                     tvGroupName.setText(integer+"月");
                }
            }else {
                tvGroupName.setText(item.getGroupName());
            }
            LogUtils.i("jba", "adapter==tvGrouptime===" +Consumption_Activity.tvGrouptime1);
           // Every header shows the same text, read at bind time from a static field of
           // Consumption_Activity.
           tvGrouptime.setText(Consumption_Activity.tvGrouptime1);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.line_content_layout, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvSum = (TextView) view.findViewById(R.id.tvSum);
            TextView tvDate = (TextView) view.findViewById(R.id.tvDateTime);

            // 设置参数
            String title = ERecordFundType.getName(item.getTypebill());
            tvTitle.setText(""+title);
            // 格式化double
            String sum = DashApplication.decimalFormat.format(DashApplication.getBigDecimal(""+item.getAmount()));
            // Only recharge records get a plus sign, and every other fund type is shown with a
            // minus.
            if (item.getTypebill() == ERecordFundType.recharge.getId()) {
                tvSum.setText(new StringBuilder().append("+").append(sum));
            } else {
                tvSum.setText(new StringBuilder().append("-").append(sum));
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
            tvDate.setText(sdf.format(new Date(item.getAddTime())));
        }
        return view;
    }
    /**
     * Returns 0 for records and 1 for sections. These fall within the two types declared below,
     * because ListView needs types from 0 to getViewTypeCount() - 1.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows stay pinned while the list scrolls.
        return viewType == Item.SECTION;
    }
    @Override
    public void notifyDataSetChanged() {
        // Rebuilds items before notifying observers, so getCount and getItem reflect the current
        // bills.
        inflaterItems();
        super.notifyDataSetChanged();
    }
    /**
     * A row is either a section, which carries only groupName, or a record, which carries Bill
     * data. The type field tells which getters hold meaningful values.
     */
    public class Item extends Bill {
        public static final int SECTION = 1;
        public static final int ITEM = 0;
        private String groupName;
        public int type; // 填充0和1
        public Item(int type, Bill bill) {
            super(bill);
            this.type = type;
        }
        public Item(int type, String groupName) {
            super(null);
            this.type = type;
            this.groupName = groupName;
        }
        public String getGroupName() {
            return groupName;
        }
        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
    }
}
