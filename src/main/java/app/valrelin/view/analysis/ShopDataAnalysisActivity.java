/*
 * Shows shop statistics (visits, orders, order total) on three tabs and lets the user switch all
 * three between the last seven days and a chosen month. The date choice lives in static fields:
 * dateType here, and dateIndex and yearIndex on ShopDataFragment. These are set before initData is
 * called on each fragment, and onDestroy resets them so a later instance starts in seven-day mode.
 */
package app.valrelin.view.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.customView.PagerSlidingTabStrip;
import com.u1city.androidframe.customView.picker.MonthPicker;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;

public class ShopDataAnalysisActivity extends BaseActivity implements View.OnClickListener {

	private MonthPicker datePicker;

	private DatePopupMenu dropDownMenu;

	private ShopDataFragment visitorsFragment; // 访问量
	private ShopDataFragment ordersFragment; // 订单数
	private ShopDataFragment amountFragment; // 订单总额
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private TextView dateText; // 日期
	/**
	 * Static, so its value outlives this activity until onDestroy resets it.
	 */
	public static int dateType = 0; // 0 -7天 ，1- 按月
	private final String[] titles = {  "访问量", "订单数", "订单总额" };
	/**
	 * Decides the picker's month count only when the picker is first created.
	 */
	private boolean isRecentMode = true;
	
	
	@Override
	protected void onCreate(Bundle bundle) {

		super.setContentLayout(bundle, R.layout.activity_shop_data_analysis, R.layout.title_shopdata);
	}

	@Override
	public void initView() {
		super.initView();
		fragments = new ArrayList<>();
		// Fragments are added in the same order as titles, which TabAdapter pairs by position.
		visitorsFragment = new ShopDataFragment(0);
		ordersFragment = new ShopDataFragment(1);
		amountFragment = new ShopDataFragment(2);
		fragments.add(visitorsFragment);
		fragments.add(ordersFragment);
		fragments.add(amountFragment);

		((TextView) findViewById(R.id.tv_title)).setText("商城数据");
		((TextView) findViewById(R.id.tv_title)).setTextSize(20);
		((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.tv_recently);
		// 时间选择
		dateText.setOnClickListener(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));

		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_orders_tabstrip);
		int color = Color.parseColor("#f25d56");
		tabStrip.setCurrentTabTextColor(color);
		tabStrip.setIndicatorColor(Color.parseColor("#f25d56"));
		tabStrip.setViewPager(viewPager);
		tabStrip.setIndicatorHeight(DensityUtils.dip2px(this, 4.0F));

		viewPager.setCurrentItem(0);
		// A limit of 3 keeps all three pages alive while off screen. The date menu calls initData
		// on every fragment, not only the visible one.
		viewPager.setOffscreenPageLimit(3);
		dropDownMenu = new DatePopupMenu(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			goBack();
			break;

		case R.id.tv_recently:
			dropDownMenu.showDropDown(dateText, dropDownListener);
			break;

		default:

			break;
		}
	}

	View.OnClickListener dropDownListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any error while reloading is printed and swallowed, so the popup may stay open.
			try {
				switch (v.getId()) {
					case R.id.tv_sevenday:
						prepareReload();
						isRecentMode = true;
						dateText.setText("最近7天");
						dateType = 0;
						// dateIndex goes back to 0 for seven-day mode, while yearIndex keeps its
						// last value.
						ShopDataFragment.dateIndex = 0;
						visitorsFragment.initData();
						ordersFragment.initData();
						amountFragment.initData();
						dropDownMenu.dismiss();
						break;
					case R.id.tv_mothdata:
						showDatePicker();
						dropDownMenu.dismiss();
						break;
					default:
						break;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};

	
	private void showDatePicker() {
		if (datePicker == null) {
			if(isRecentMode) {
				Time t = new Time();
				t.setToNow();
				// Time.month is zero-based, so +1 gives 1 to 12.
				datePicker = new MonthPicker(this, t.month + 1);
			}
			else
				datePicker = new MonthPicker(this, 12);
			
			datePicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSelectedListener() {
				@Override
				public void onMonthSelected(String fullDate, String month) {
					isRecentMode = false;
					// For example, a label "5月" gives 5 and "12月" gives 12; other lengths return
					// with nothing changed.
					if (month.length() == 2) { //个位数月份
						ShopDataFragment.dateIndex = NumberUtil.toInt(month.substring(0, 1));
					} else if (month.length() == 3) { //十位数月份，最多只能是2位数
						ShopDataFragment.dateIndex = NumberUtil.toInt(month.substring(0, 2));
					} else {
						return;
					}

					dateType = 1;
					dropDownMenu.dismiss();
					// The first four characters of fullDate must be digits, or parseInt throws
					// before any fragment reloads.
					ShopDataFragment.yearIndex = Integer.parseInt(fullDate.substring(0, 4));
					
					prepareReload();

					dateText.setText(String.format("%d月", ShopDataFragment.dateIndex));
					dropDownMenu.dismiss();
					visitorsFragment.initData();
					ordersFragment.initData();
					amountFragment.initData();
				}
			});
		}

		datePicker.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These fields are static, so without this reset the next instance would start with the
		// last month picked.
		dateType = 0;
		ShopDataFragment.yearIndex = 0;
		ShopDataFragment.dateIndex = 0;
	}


	private class TabAdapter extends FragmentPagerAdapter {

		public TabAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// titles and fragments both hold three entries, and getCount uses titles, so the two
			// must stay the same length.
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

	}
}
