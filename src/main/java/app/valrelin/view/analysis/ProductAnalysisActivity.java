/*
 * Lists product statistics for the current guider, sorted by sales, views or favourites and
 * limited to the last seven days or a chosen month. Taps on a column header or on the date label
 * set the query fields orderType, orderTypeIndex, dateType, yearIndex and dateIndex, then call
 * prepareReload and loadData(true). loadData sends those fields with the base class's pageIndex
 * and hands the parsed rows to onDataLoaded; getItemView then renders each row. Each column keeps
 * a flag that decides whether the next tap on it asks for index 0 or 1.
 */
package app.valrelin.view.analysis;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.analysis.ProducAnalyisBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.picker.MonthPicker;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class ProductAnalysisActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener {

	private TextView recentText, collectionText, salesText, viewsText; // 最近下拉栏，收藏下拉栏，销量下拉栏，浏览下拉栏
	private View salesIndicator, viewsIndicator, collectionIndicator; // 销量指示器，浏览指示器，收藏指示器参数
	
	/**
	 * Each flag decides what the next tap on its column sends: true gives orderTypeIndex 0 with a
	 * red arrow, false gives 1 with a grey arrow. Tapping one column resets the other two to true.
	 * Sales starts false because it is already the active column at index 0, so the first tap on
	 * it switches to 1.
	 */
	private boolean collectionSortFlag = true;
	private boolean viewsSortFlag = true;
	private boolean salesSortFlag = false;
	
	private int orderType = 0; // 0销量 1 浏览 2收藏
	/**
	 * Either 0 or 1, set by the column flags and sent to the server together with orderType.
	 */
	private int orderTypeIndex = 0;
	private int dateType = 0; // 0 -7天 ，1- 按月
	private MonthPicker datePicker;
	
	private DatePopupMenu dropDownMenu;
	private String logTag = ProductAnalysisActivity.class.getSimpleName();
	/**
	 * dateIndex and yearIndex are only set when a month is picked; in seven-day mode they keep
	 * their last values and are still sent with each request.
	 */
	private int dateIndex = 0;
	private int yearIndex = 0;
	/**
	 * Only read when the picker is first created, because the picker is cached afterwards.
	 */
	private boolean showCurrentMonths = true;
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.setContentLayout(bundle, R.layout.activity_product_analysis, R.layout.title_shopdata);
		
	}

	@Override
	public void initView() {
		super.initView();
		
		TextView titleText = ((TextView) findViewById(R.id.tv_title));
		titleText.setText("商品数据");
		titleText.setTextSize(20);
		
		((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
		
		recentText = ((TextView) findViewById(R.id.tv_recently));
		recentText.setOnClickListener(this);
		recentText.setText("最近7天");
		
		RelativeLayout salesLayout = ((RelativeLayout) findViewById(R.id.rl_sales_productanalysis));
		RelativeLayout viewsLayout = ((RelativeLayout) findViewById(R.id.rl_views_productanalysis));
		RelativeLayout collectionLayout = ((RelativeLayout) findViewById(R.id.rl_collection_productanalysis));
		salesLayout.setOnClickListener(this);
		viewsLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		
		salesText = ((TextView) findViewById(R.id.tv_sales_productanalysis));
		viewsText = ((TextView) findViewById(R.id.tv_views_productanalysis));
		collectionText = ((TextView) findViewById(R.id.tv_collection_productanalysis));
		
		salesIndicator = findViewById(R.id.indicator01);
		viewsIndicator = findViewById(R.id.indicator02);
		collectionIndicator = findViewById(R.id.indicator03);
		
		dropDownMenu = new DatePopupMenu(this);
		// Sales starts as the selected column; passing 1 to showIndicator leaves this red arrow in
		// place.
		setArrowDrawable(salesText, R.drawable.ic_manage_arrows_red);
		showIndicator(salesIndicator, salesText, 1);
		
		initListView();
		setListBackground(R.color.default_app_bg);
		((ImageView) getEmptyView().findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
		
		Calendar.getInstance();
		
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ProducAnalyisBean bean = (ProducAnalyisBean) getDataList().get(position);
		// A recycled row is reused as is; only a null convertView causes a new inflate.
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(R.layout.item_product_analysis, null);
		}
		
		ImageView picImage = ViewFinder.find(convertView, R.id.img_pic_productanalysis);
		TextView priceText = ViewFinder.find(convertView, R.id.tv_price_productanalysis);
		TextView titleText = ViewFinder.find(convertView, R.id.tv_title_productanalysis);
		TextView sellCountText = ViewFinder.find(convertView, R.id.tv_salses_productanalysis);
		TextView visitCountText = ViewFinder.find(convertView, R.id.tv_views_productanalysis);
		TextView collectCountText = ViewFinder.find(convertView, R.id.tv_collection_productanalysis);
		
		ImageUrlUtils.getSizedUrl(this, bean.getPicUrl(), 200);
		ImageLoader.getInstance().displayImage(bean.getPicUrl(), R.drawable.list_loading_goods, picImage);
		// Two decimals are always shown; for example 12.5 becomes "¥ 12.50".
		priceText.setText(String.format("¥ %s", priceFormat.format(bean.getPromotionPrice())));
		titleText.setText(String.format("%s", bean.getTitle()));
		sellCountText.setText(String.format("%d", bean.getTotalOrderCount()));
		visitCountText.setText(String.format("%d", bean.getTotalVisitorCount()));
		collectCountText.setText(String.format("%d", bean.getTotalFavorCount()));
		
		return convertView;
	}

	@Override
	protected void loadData(final boolean refresh) {
		Logger.e(logTag, 
			"OrderType:" + orderType + 
			" OrderTypeIndex:" + orderTypeIndex + 
			" DateType:" + dateType +
			" YearIndex:" + yearIndex +
			" DateIndex:" + dateIndex
		);
		
		// Every query value is sent as a string, with a fixed page size of 20. pageIndex belongs
		// to the base list class, and the sort methods set it to 1 before reloading. currentGuider
		// is dereferenced here; onResume reloads it from the database when it is null.
		ApiClient.getInstance().getProductAnalysis(
			"" + AppSettings.currentGuider.getGuiderId(),
			"" + orderType,
			"" + orderTypeIndex,
			"" + dateType,
			"" + yearIndex,
			"" + dateIndex,
			pageIndex,
			20,
			new HttpCallback(this) {
				@Override
				public void onSuccess(HttpResponse response) throws Exception {
					JsonParser<ProducAnalyisBean> parser = new JsonParser<ProducAnalyisBean>();
					// The response carries the overall count in total and this page's rows in
					// itemList. The caller's refresh flag is passed through unchanged.
					int total = response.getInt("total");
					List<ProducAnalyisBean> beans = parser.parseList(response.getString("itemList"), ProducAnalyisBean.class);
					
					ProductAnalysisActivity.this.onDataLoaded(beans, total, refresh);
				}
				
				@Override
				public void onError(int errorCode) {
					// Only the error is reported. The query fields stay as they were set, so the
					// next load repeats the same query.
					ProductAnalysisActivity.this.onLoadError();
				}
		});
		
	}
	
	/**
	 * Clears the list, highlights the favourites column and greys the other two, then sends
	 * orderType 2. Example: the first tap after another column finds the flag true, so it sends
	 * index 0, shows a red arrow and sets the flag false; a second tap sends index 1 with a grey
	 * arrow and sets the flag true again.
	 */
	private void sortByCollection() {
		prepareReload();
		hideIndicator(salesIndicator, salesText, 1);
		hideIndicator(viewsIndicator, viewsText, 2);
		showIndicator(collectionIndicator, collectionText, 3);
		viewsSortFlag = true;
		salesSortFlag = true;
		
		// Every re-sort starts again from page 1.
		setPageIndex(1);
		orderType = 2;

		if(!collectionSortFlag) {
			collectionSortFlag = true;
			orderTypeIndex = 1;
			setArrowDrawable(collectionText, R.drawable.ic_manage_arrows_grey);
		} else {
			collectionSortFlag = false;
			orderTypeIndex = 0;
			setArrowDrawable(collectionText, R.drawable.ic_manage_arrows_red);
		}

		setArrowDrawable(viewsText, R.drawable.ic_manage_arrows_grey_down);
		setArrowDrawable(salesText, R.drawable.ic_manage_arrows_grey_down);
		
		loadData(true);
	}

	/**
	 * Follows the same steps as sortByCollection, with orderType 1 for views.
	 */
	private void sortByViews() {
		prepareReload();
		hideIndicator(salesIndicator, salesText, 1);
		showIndicator(viewsIndicator, viewsText, 2);
		hideIndicator(collectionIndicator, collectionText, 3);
		collectionSortFlag = true;
		salesSortFlag = true;

		setPageIndex(1);
		orderType = 1;

		if (!viewsSortFlag) {
			viewsSortFlag = true;
			orderTypeIndex = 1;
			setArrowDrawable(viewsText, R.drawable.ic_manage_arrows_grey);
		} else {
			viewsSortFlag = false;
			orderTypeIndex = 0;
			setArrowDrawable(viewsText, R.drawable.ic_manage_arrows_red);
		}

		setArrowDrawable(collectionText, R.drawable.ic_manage_arrows_grey_down);
		setArrowDrawable(salesText, R.drawable.ic_manage_arrows_grey_down);
		
		loadData(true);
	}
	
	/**
	 * Follows the same steps, with orderType 0. The very first tap here sends index 1, because
	 * salesSortFlag starts false.
	 */
	private void sortBySales() {
		prepareReload();
		showIndicator(salesIndicator, salesText, 1);
		hideIndicator(viewsIndicator, viewsText, 2);
		hideIndicator(collectionIndicator, collectionText, 3);
		collectionSortFlag = true;
		viewsSortFlag = true;

		setPageIndex(1);
		orderType = 0;

		if (!salesSortFlag) {
			salesSortFlag = true;
			orderTypeIndex = 1;
			setArrowDrawable(salesText, R.drawable.ic_manage_arrows_grey);
		} else {
			salesSortFlag = false;
			orderTypeIndex = 0;
			setArrowDrawable(salesText, R.drawable.ic_manage_arrows_red);
		}

		setArrowDrawable(collectionText, R.drawable.ic_manage_arrows_grey_down);
		setArrowDrawable(viewsText, R.drawable.ic_manage_arrows_grey_down);
		
		loadData(true);
	}
	
	/**
	 * 显示指示器
	 *
	 * @param view  指示器View
	 * @param textView 文本View
	 * @param l  文本View的序号，为1时不改变箭头
	 */
	private void showIndicator(View view, TextView textView, int l) {
		view.setVisibility(View.VISIBLE);
		view.setBackgroundColor(Color.parseColor("#f25d56"));
		textView.setTextColor(Color.parseColor("#f45d56"));
		
		// Index 1 (sales) leaves the arrow alone; the sort methods set the right arrow afterwards.
		if (l != 1) {
			setArrowDrawable(textView, R.drawable.ic_manage_arrows_red);
		}
	}

	/**
	 * 隐藏指示器
	 * @param view	 指示器View
	 * @param textView 指示器覆盖的文本View
	 * @param l	    文本View的序号，为1时不改变箭头
	 */
	private void hideIndicator(View view, TextView textView, int l) {
		view.setVisibility(View.INVISIBLE);
		textView.setTextColor(Color.parseColor("#848484"));
		if (l != 1) {
			setArrowDrawable(textView, R.drawable.ic_manage_arrows_grey);
		}
	}

	/**
	 * 给下拉栏添加箭头
	 */
	private void setArrowDrawable(TextView textView, int id) {
		Drawable drawable = getResources().getDrawable(id);
		// setCompoundDrawables uses the drawable's bounds as given, so without setBounds the arrow
		// would have zero size and not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable, null);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibt_back:
			goBack();
			break;
		case R.id.rl_sales_productanalysis:
			sortBySales();
			break;
		case R.id.rl_views_productanalysis:
			sortByViews();
			break;
		case R.id.rl_collection_productanalysis:
			sortByCollection();
			break;
		case R.id.tv_recently:
			// The popup's two items report back to dropDownListener below.
			dropDownMenu.showDropDown(recentText, dropDownListener);
			break;
		}
	}
	
	View.OnClickListener dropDownListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_sevenday:
					prepareReload();
				
					showCurrentMonths = true;
					recentText.setText("最近7天");
					// Only dateType changes here; the month and year kept from an earlier pick are
					// still sent but no longer select a month.
					dateType = 0;
					loadData(true);
					dropDownMenu.dismiss();
					break;
				case R.id.tv_mothdata:
					showDatePicker();
					dropDownMenu.dismiss();
					break;
				default:
					break;
			}
		}
	};
	
	
	
	private void showDatePicker() {
		// The picker is built once and reused, so its month count is fixed at creation. Time.month
		// is zero-based, so in March t.month is 2 and the picker gets 3.
		if (datePicker == null) {
			if(showCurrentMonths) {
				Time t = new Time();
				t.setToNow();
				datePicker = new MonthPicker(this, t.month + 1);
			}
			else
				datePicker = new MonthPicker(this, 12);
			
			datePicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSelectedListener() {
				@Override
				public void onMonthSelected(String fullDate, String month) {
					// The raw label is shown before its length is checked, so an unexpected length
					// still changes the text even though it returns early.
					recentText.setText(month);
					// A two-character label such as "5月" gives dateIndex 5, and a three-character
					// "12月" gives 12. Any other length returns without changing dateType, the year
					// or the list.
					if (month.length() == 2) {
						dateIndex = NumberUtil.toInt(month.substring(0, 1));
					} else if (month.length() == 3) {
						dateIndex = NumberUtil.toInt(month.substring(0, 2));
					} else {
						return;
					}

					dateType = 1;
					recentText.setText(dateIndex + "月");
					dropDownMenu.dismiss();
					// The first four characters of fullDate are parsed as the year; if they are
					// not digits, parseInt throws.
					yearIndex = Integer.parseInt(fullDate.substring(0, 4));
					
					prepareReload();
					loadData(true);
				}
			});
		}

		datePicker.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests issued with this activity are cancelled, so their callbacks do not
		// touch it after it is destroyed.
		ApiClient.getInstance().cancelRequests(this);

		dateType = 0;
		dateIndex = 0;
		yearIndex = 0;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		// Restores the guider that loadData dereferences when it is missing.
		if (AppSettings.currentGuider == null) {
			AppSettings.loadGuiderFromDb(this);
		}
	}
}
