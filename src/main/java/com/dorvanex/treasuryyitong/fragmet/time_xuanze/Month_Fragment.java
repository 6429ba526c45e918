/*
 * Lets the user pick a year and a month on two wheels and shows the pick as yyyy-MM in a single
 * label, also kept in TIME. The year wheel lists the current year and the ten before it; the month
 * wheel lists 1 to 12. Both wheels start at today's year and month. Each wheel's listener reads
 * the other wheel's current item, so the label always combines both selections. A clear tap, wired
 * in onResume, restores the placeholder text.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.ui.my.zhifu_chongzhi.zijing_mingxi.Time_WheelView_Activity;
import com.dorvanex.treasuryyitong.view.weelview.common.LineConfig;
import com.dorvanex.treasuryyitong.view.weelview.util.ConvertUtils;
import com.dorvanex.treasuryyitong.view.weelview.widget.WheelListView;
import com.dorvanex.treasuryyitong.view.weelview.widget.WheelListView.OnWheelChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Month_Fragment extends Fragment{
	private WheelListView month_fragment_wheelview_year;
	private WheelListView month_fragment_wheelview_month;
	/**
	 * Today's year and 1-based month, set in initView; they fix the year range and the initial
	 * selections.
	 */
	public int curYear;
	public int curMonth;
	/**
	 * Item texts are a number, a space and a one-character unit; the listeners strip the unit by
	 * dropping the last character.
	 */
	List<String> listYear = new ArrayList<>();
	List<String> listMonth = new ArrayList<>();
	public TextView month_fragment_kaishi_text;
	private RelativeLayout month_fragment_shanchu;
	public Time_WheelView_Activity activity;
	/**
	 * Set true in onResume and false in onStop; not read in this class.
	 */
	public boolean isVisibleToUser = true;
	/**
	 * Last picked value as yyyy-MM; it is assigned only in the two wheel listeners.
	 */
	public String TIME;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.month_fragment, container, false);
		// The host must be a Time_WheelView_Activity, or this cast throws ClassCastException.
		activity = (Time_WheelView_Activity) getActivity();
		// Must run before setItems, since it fills both lists and computes curYear and curMonth.
		initView(view);
		month_fragment_wheelview_year.setItems(listYear);
		month_fragment_wheelview_year.setSelectedTextColor(Color.BLACK);
		month_fragment_wheelview_year.setSelectedItem(curYear + " 年");
		// One config is shared by both wheels: white, alpha 100, thickness converted from 0 and no
		// shadow.
		LineConfig config = new LineConfig();
		config.setColor(Color.WHITE);
		config.setAlpha(100);
		config.setThick(ConvertUtils.toPx(activity, 0));
		config.setShadowVisible(false);
		month_fragment_wheelview_year.setLineConfig(config);
		month_fragment_wheelview_month.setItems(listMonth);
		month_fragment_wheelview_month.setSelectedTextColor(Color.BLACK);
		month_fragment_wheelview_month.setSelectedItem(curMonth + " 月");
		month_fragment_wheelview_month.setLineConfig(config);

		month_fragment_wheelview_year.setOnWheelChangeListener(new OnWheelChangeListener() {

			@Override
			public void onItemSelected(int position, String item) {
				// The new year comes from the item, the month from the other wheel; "2 月" becomes
				// "2" and then "02".
				String year=item.substring(0, item.length() - 1).trim();
				String month=month_fragment_wheelview_month.getSelectedItem().substring(0, month_fragment_wheelview_month.getSelectedItem().length() - 1).trim();
				if (month.length()==1){
					month="0"+month;
				}
				TIME=year+"-"+month;
				month_fragment_kaishi_text.setText(TIME);
			}
		});

		month_fragment_wheelview_month.setOnWheelChangeListener(new OnWheelChangeListener() {

			@Override
			public void onItemSelected(int position, String item) {
				// Mirror of the year listener: the year is read from the other wheel and the month
				// from the new item.
				String year=month_fragment_wheelview_year.getSelectedItem().substring(0, month_fragment_wheelview_year.getSelectedItem().length() - 1).trim();
				String month=item.substring(0, item.length() - 1).trim();
				if (month.length()==1){
					month="0"+month;
				}
				TIME=year+"-"+month;
				month_fragment_kaishi_text.setText(TIME);
			}

		});
		return view;
	}



	@Override
	public void onResume() {
		super.onResume();
		isVisibleToUser=true;
		month_fragment_shanchu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the label is reset; TIME and the wheel positions keep their last values.
				month_fragment_kaishi_text.setText("请选择");
			}
		});
	}



	@Override
	public void onStop() {
		super.onStop();
		isVisibleToUser=false;
	}

	/**
	 * 初始化视图
	 */
	private void initView(final View v) {
		month_fragment_kaishi_text = (TextView) v.findViewById(R.id.month_fragment_kaishi_text);
		month_fragment_shanchu = (RelativeLayout) v.findViewById(R.id.month_fragment_shanchu);
		month_fragment_wheelview_year = (WheelListView) v.findViewById(R.id.month_fragment_wheelview_year);
		month_fragment_wheelview_month = (WheelListView) v.findViewById(R.id.month_fragment_wheelview_month);
		Calendar c = Calendar.getInstance();
		curYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, hence the +1 to match the 1-12 items.
		curMonth = c.get(Calendar.MONTH) + 1;
		//初始化年
		initYear();
		//初始化月
		initMonth();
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

}
