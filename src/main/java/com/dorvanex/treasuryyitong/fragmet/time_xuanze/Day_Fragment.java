/*
 * Lets the user pick a date on three linked wheels (year, month, day) and writes it as yyyy-MM-dd
 * into either a start label or an end label, depending on which one the user last tapped. The year
 * wheel offers the current year and the ten before it. The day wheel's items are rebuilt from the
 * chosen year and month so the day count matches. Every wheel change ends in setTextView, which
 * reads all three selections back and stores the result in TIME. onResume wires the end-area and
 * clear taps, and onStop resets the mode and counters.
 */
package com.dorvanex.treasuryyitong.fragmet.time_xuanze;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.Time_WheelView_Activity;
import com.dorvanex.treasuryyitong.utils.LogUtils;
import com.dorvanex.treasuryyitong.view.weelview.common.LineConfig;
import com.dorvanex.treasuryyitong.view.weelview.util.ConvertUtils;
import com.dorvanex.treasuryyitong.view.weelview.widget.WheelListView;
import com.dorvanex.treasuryyitong.view.weelview.widget.WheelListView.OnWheelChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Day_Fragment extends Fragment {
	private WheelListView day_fragment_wheelview_year;
	private WheelListView day_fragment_wheelview_month;
	private WheelListView day_fragment_wheelview_day;
	/**
	 * Today's date, read in initView with a 1-based month; it seeds the initial wheel selections
	 * and the year range.
	 */
	public int curYear;
	public int curMonth;
	public int curDate;
	/**
	 * Item texts are a number, a space and a one-character unit; listDay is cleared and refilled
	 * in place whenever the day count is recomputed.
	 */
	List<String> listYear = new ArrayList<>();
	List<String> listMonth = new ArrayList<>();
	List<String> listDay = new ArrayList<>();
	private LinearLayout day_fragment_kaishi;
	private LinearLayout day_fragment_jiesu;
	private RelativeLayout day_fragment_shanchu;
	public TextView day_fragment_kaishi_text;
	public TextView day_fragment_jiesu_text;
	private View day_fragment_jiesu_xian;
	/**
	 * Day item read before the day list is replaced, so it can be restored if the new list still
	 * holds it.
	 */
	public String selectedItem;
	/**
	 * While true, each month-wheel change forces the day wheel back to today's day; the month
	 * listener clears it, and onStop sets it again.
	 */
	boolean flag = true;
	public Time_WheelView_Activity activity;
	/**
	 * Counts month changes while flag is true; reset by clear taps, by onStop and when flag is
	 * cleared.
	 */
	int monthChangeCount = 0;
	/**
	 * True makes setTextView write the start label; false, set by tapping the end area, makes it
	 * write the end label.
	 */
	boolean Time_Flag = true;
	public String TIME;
	/**
	 * Set true in onResume and false in onStop; not read in this class.
	 */
	public boolean isVisibleToUser = true;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.day_fragment, container, false);
		// The host must be a Time_WheelView_Activity, or this cast throws ClassCastException.
		activity = (Time_WheelView_Activity) getActivity();
		// Must run before setItems, since it computes the cur values and fills the three lists.
		initView(view);
		day_fragment_wheelview_year.setItems(listYear);
		day_fragment_wheelview_year.setSelectedTextColor(Color.BLACK);
		// The selection string must match an item exactly, so its format has to follow the one
		// built in initYear.
		day_fragment_wheelview_year.setSelectedItem(curYear + " 年");
		// One config is shared by all three wheels: white, alpha 100, thickness converted from 0
		// and no shadow.
		LineConfig config = new LineConfig();
		config.setColor(Color.WHITE);
		config.setAlpha(100);
		config.setThick(ConvertUtils.toPx(activity, 0));
		config.setShadowVisible(false);
		day_fragment_wheelview_year.setLineConfig(config);
		day_fragment_wheelview_month.setItems(listMonth);
		day_fragment_wheelview_month.setSelectedTextColor(Color.BLACK);
		day_fragment_wheelview_month.setSelectedItem(curMonth + " 月");
		day_fragment_wheelview_month.setLineConfig(config);
		day_fragment_wheelview_day.setItems(listDay);
		day_fragment_wheelview_day.setSelectedTextColor(Color.BLACK);
		day_fragment_wheelview_day.setSelectedItem(curDate + " 日");
		day_fragment_wheelview_day.setLineConfig(config);

		day_fragment_wheelview_year.setOnWheelChangeListener(new OnWheelChangeListener() {

			@Override
			public void onItemSelected(int position, String item) {
				// Drops the last character (the unit) and trims the space, so an item such as "7
				// 月" becomes "7".
				String trim = item.substring(0, item.length() - 1).trim();
				Integer ye = Integer.valueOf(trim);
				String choose_month = day_fragment_wheelview_month.getSelectedItem().substring(0, day_fragment_wheelview_month.getSelectedItem().length() - 1).trim();
				Integer mo = Integer.valueOf(choose_month);
				// Only February's length depends on the year, so the day list is rebuilt only when
				// the month wheel shows 2. For example, moving from a year divisible by 4 to the
				// next year drops the list from 29 items to 28.
				if (mo == 2) {
					initDay(ye, mo);
					selectedItem = day_fragment_wheelview_day.getSelectedItem();
					day_fragment_wheelview_day.setItems(listDay);
					// The old day is reselected only if it still exists; a 29 chosen in a 29-day
					// February is not found in a 28-day list, so setSelectedItem is skipped.
					if (listDay.contains(selectedItem)) {
						day_fragment_wheelview_day.setSelectedItem(selectedItem);
					}
				}
				setTextView();
			}
		});

		day_fragment_wheelview_month.setOnWheelChangeListener(new OnWheelChangeListener() {

			@Override
			public void onItemSelected(int position, String item) {
				String choose_year = day_fragment_wheelview_year.getSelectedItem().substring(0, day_fragment_wheelview_year.getSelectedItem().length() - 1).trim();
				Integer ye = Integer.valueOf(choose_year);
				String trim = item.substring(0, item.length() - 1).trim();
				Integer mo = Integer.valueOf(trim);
				// Any month change rebuilds the day list from the shown year; month 4 gives 30
				// items, month 1 gives 31.
				initDay(ye, mo);
				selectedItem = day_fragment_wheelview_day.getSelectedItem();
				day_fragment_wheelview_day.setItems(listDay);
				if (listDay.contains(selectedItem)) {
					day_fragment_wheelview_day.setSelectedItem(selectedItem);
				}
				// While flag is set, each month change resets the day wheel to today's day and
				// increments the counter. When the current month is 1, the first change clears
				// flag; otherwise the second change does. The counter then returns to 0.
				if (flag) {
					monthChangeCount++;
					LogUtils.i("jba", "monthChangeCount===" + monthChangeCount);
					day_fragment_wheelview_day.setSelectedItem(curDate + " 日");
					if (curMonth == 1) {
						flag = false;
						monthChangeCount = 0;
					} else if (curMonth > 1) {
						if (monthChangeCount == 2) {
							flag = false;
							monthChangeCount = 0;
						}
					}
				}
				setTextView();
			}

		});

		day_fragment_wheelview_day.setOnWheelChangeListener(new OnWheelChangeListener() {

			@Override
			public void onItemSelected(int position, String item) {
				setTextView();
			}
		});

		return view;
	}


	/**
	 * 设置TextView
	 */
	private void setTextView() {
		String choose_year = day_fragment_wheelview_year.getSelectedItem().substring(0, day_fragment_wheelview_year.getSelectedItem().length() - 1).trim();
		String choose_month = day_fragment_wheelview_month.getSelectedItem().substring(0, day_fragment_wheelview_month.getSelectedItem().length() - 1).trim();
		String choose_day = day_fragment_wheelview_day.getSelectedItem().substring(0, day_fragment_wheelview_day.getSelectedItem().length() - 1).trim();
		if (choose_month.length() == 1) {
			choose_month = "0" + choose_month;
		}
		if (choose_day.length() == 1) {
			choose_day = "0" + choose_day;
		}

		TIME = choose_year + "-" + choose_month + "-" + choose_day;

		if (Time_Flag) {
			day_fragment_kaishi_text.setText(TIME);
		} else {
			day_fragment_jiesu_text.setText(TIME);
			day_fragment_jiesu_text.setTextColor(activity.getResources().getColor(R.color.zhuse));
			day_fragment_jiesu_xian.setBackgroundColor(activity.getResources().getColor(R.color.zhuse));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isVisibleToUser = true;
		// Listeners are set on every resume; each call replaces the listener previously set on the
		// same view.
		day_fragment_jiesu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only switches mode and recolours; the end label's text changes on the next wheel
				// change, via setTextView.
				Time_Flag = false;
				day_fragment_jiesu_text.setTextColor(activity.getResources().getColor(R.color.zhuse));
				day_fragment_jiesu_xian.setBackgroundColor(activity.getResources().getColor(R.color.zhuse));
			}
		});

		day_fragment_shanchu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to start mode and restores both placeholder texts and the grey colour;
				// flag is not reset here, only in onStop.
				Time_Flag = true;
				monthChangeCount = 0;
				day_fragment_kaishi_text.setText("开始时间");
				day_fragment_jiesu_text.setText("结束时间");
				day_fragment_jiesu_text.setTextColor(activity.getResources().getColor(R.color.color_999999));
				day_fragment_jiesu_xian.setBackgroundColor(activity.getResources().getColor(R.color.color_999999));
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		// Resets all selection state, so the next visit starts again in start mode with the
		// month-change forcing active.
		flag = true;
		Time_Flag = true;
		monthChangeCount = 0;
		isVisibleToUser = false;
	}

	/**
	 * 初始化视图
	 */
	private void initView(final View v) {
		day_fragment_kaishi_text = (TextView) v.findViewById(R.id.day_fragment_kaishi_text);
		day_fragment_kaishi = (LinearLayout) v.findViewById(R.id.day_fragment_kaishi);
		day_fragment_jiesu_text = (TextView) v.findViewById(R.id.day_fragment_jiesu_text);
		day_fragment_jiesu_xian = v.findViewById(R.id.day_fragment_jiesu_xian);
		day_fragment_jiesu = (LinearLayout) v.findViewById(R.id.day_fragment_jiesu);
		day_fragment_shanchu = (RelativeLayout) v.findViewById(R.id.day_fragment_shanchu);

		day_fragment_wheelview_year = (WheelListView) v.findViewById(R.id.day_fragment_wheelview_year);
		day_fragment_wheelview_month = (WheelListView) v.findViewById(R.id.day_fragment_wheelview_month);
		day_fragment_wheelview_day = (WheelListView) v.findViewById(R.id.day_fragment_wheelview_day);
		Calendar c = Calendar.getInstance();
		curYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, hence the +1 to match the 1-12 month items.
		curMonth = c.get(Calendar.MONTH) + 1;
		curDate = c.get(Calendar.DAY_OF_MONTH);
		//初始化年
		initYear();
		//初始化月
		initMonth();
		//初始化日期
		initDay(curYear, curMonth);
	}

	private void initYear() {
		listYear.clear();
		// Eleven items, from curYear - 10 through curYear inclusive.
		for (int i = curYear - 10; i <= curYear; i++) {
			listYear.add(i + " 年");
		}
	}

	private void initMonth() {
		listMonth.clear();
		for (int i = 1; i <= 12; i++) {
			listMonth.add(i + " 月");
		}
	}

	/**
	 * Refills the same listDay object; callers pass it to setItems again afterwards to refresh the
	 * wheel.
	 */
	private void initDay(int year, int month) {//根据年和月查找有多少天
		int dayCount = getDay(year, month);
		listDay.clear();
		for (int day = 1; day <= dayCount; day++) {
			listDay.add(day + " 日");
		}
	}

	/**
	 * Treats any year divisible by 4 as a leap year. Months 4, 6, 9 and 11, and any value outside
	 * 1-12, fall to the default of 30.
	 */
	private int getDay(int year, int month) {//计算一个月的天数
		//判断闰年
		boolean isLeapYear = false;
		switch (year % 4) {
			case 0:
				isLeapYear = true;
				break;
		}

		int day = 0;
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
				day = isLeapYear ? 29 : 28;
				break;
			default:
				day = 30;
		}
		return day;
	}

}
