/*
 * Shows the commission the current guider earned on one order, return or refund. readArguments
 * pulls the order, return and refund ids and the online/offline flag from the Intent during
 * initView. initData uses them to choose the online or offline commission request, and to decide
 * whether that request asks for a normal order or an after-sale refund. The success callback
 * stores the parsed OrderBean and calls showOrder, which fills the commission text, customer row,
 * goods list and store row. The chat, customer and order-detail clicks read that stored bean, so
 * they stay inert until the request has returned.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommissionDetailActivity extends BaseActivity implements View.OnClickListener {
	public static final String ORDER_ID_KEY = "order_id";
	public static final String RETURN_GOOD_ID_KEY = "return_good_id";//退货ID
	public static final String REFUND_ID_KEY = "refund_id";//退款ID
	public static final String ONLINE_OR_OFFLINE_KEY = "online_or_offline";

	private boolean isReturn;// 是否是退货单
	/**
	 * True whenever a non-empty refund id arrived. It can be true together with isReturn, and then
	 * showOrder labels the record as a return.
	 */
	private boolean isRefund;
	/**
	 * Null until a detail request succeeds; onClick checks for this before using it.
	 */
	private OrderBean orderBean;

	private ListView goodsListView;
	private TextView orderStatusView;
	private TextView customerNameView;
	private TextView commissionView;
	private TextView gotoDetailView;
	private TextView productInfoView;
	private TextView storeNameView;

	private TextView titleView;
	private TextView incomeStatusView;
	private View contactRow;
	private View orderTypeRow;

	private GoodsAdapter goodsAdapter;

	private String orderId;
	/**
	 * Bound by ButterKnife in initView. This second commission row is shown only when both the
	 * sales and the promotion commission are non-zero.
	 */
	@Bind(R.id.llyt_commission2)
	LinearLayout secondCommissionLayout;
	@Bind(R.id.tv_comission2)
	TextView tvComission2;
	/**
	 * Bound to the tv_income_status1 view, and made visible together with incomeStatusView only
	 * for returns and refunds.
	 */
	@Bind(R.id.tv_income_status1)
	TextView tvIncomeStatus2;
	private String refundId;
	private String returnGoodId;

	/**
	 * Set in showOrder from the customer id, not the name, and checked by the customer-row click;
	 * it stays false before data loads.
	 */
	private boolean hasCustomer;
	private boolean isOnline;
	private boolean selected;

	/**
	 * Always prints two decimals, for example 7 becomes "7.00" and 3.456 becomes "3.46"; the
	 * adapter uses it as well.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initContentView(savedInstanceState, R.layout.activity_commission_detail, R.layout.title_default2);
	}

	@Override
	public void initView() {
		// Must run before showOrder touches the @Bind fields secondCommissionLayout, tvComission2
		// and tvIncomeStatus2.
		ButterKnife.bind(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		incomeStatusView = (TextView) findViewById(R.id.tv_income_status);
		commissionView = (TextView) findViewById(R.id.tv_comission);
		gotoDetailView = (TextView) findViewById(R.id.tv_goto_detail);
		customerNameView = (TextView) findViewById(R.id.tv_customer_name);
		orderStatusView = (TextView) findViewById(R.id.tv_order_status);
		contactRow = findViewById(R.id.activity_performance_detail_contact_rl);
		goodsListView = (ListView) findViewById(R.id.list_view);
		storeNameView = (TextView) findViewById(R.id.store_name);
		orderTypeRow = findViewById(R.id.rl_order_type);
		productInfoView = (TextView) findViewById(R.id.tv_product_info);

		findViewById(R.id.ibt_back).setOnClickListener(this);
		findViewById(R.id.tv_wangwang).setOnClickListener(this);
		findViewById(R.id.rl_goto_order_detail).setOnClickListener(this);
		findViewById(R.id.rl_goto_customer).setOnClickListener(this);

		// Fills the id and online fields that initData reads to build its request.
		readArguments();
		titleView.setText("佣金详情");
	}

	/**
	 * 读取Intent参数
	 */
	private void readArguments() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra(ORDER_ID_KEY);
		isOnline = intent.getBooleanExtra(ONLINE_OR_OFFLINE_KEY, false);
		returnGoodId = intent.getStringExtra(RETURN_GOOD_ID_KEY);
		refundId = intent.getStringExtra(REFUND_ID_KEY);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		final int guiderId = AppSettings.currentGuider.getGuiderId();
		// A return id counts only when it parses to a positive number: "0" gives false, "42" gives
		// true.
		isReturn = StringUtils2.isEmpty(returnGoodId) ? false : NumberUtil.toInt(returnGoodId) > 0 ? true : false;
		isRefund = StringUtils2.isEmpty(refundId) ? false : true;
		// The refund id alone picks the request kind. With refundId "R1" the flag is 0 and orderNo
		// is "R1"; with no refundId the flag is 1 and orderNo is orderId.
		final int wayFlag = TextUtils.isEmpty(refundId)?1:0;//1为普通订单  0为售后单（退款）

		final String orderNo = wayFlag == 1?orderId:refundId;
		// Both branches send the same guider id, flag and number; only the endpoint differs.
		if(isOnline){
			ApiClient.getInstance().getOnlineCommissionDetail(guiderId, wayFlag, orderNo, new HttpCallback(this) {
				@Override
				public void onSuccess(HttpResponse hr) throws Exception {
					JsonParser jsonParser = new JsonParser<>();
					// Stored before showOrder so that the click handlers can reuse the same bean
					// afterwards.
					orderBean = (OrderBean) jsonParser.fromJson(hr.getData(), OrderBean.class);
					showOrder();
				}

				@Override
				public void onError(int errorNo) {
					Toast.makeText(CommissionDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
			});

		}else {
			ApiClient.getInstance().getOfflineCommissionDetail(guiderId,wayFlag, orderNo, new HttpCallback(this) {
				@Override
				public void onSuccess(HttpResponse hr) throws Exception {
					JsonParser jsonParser = new JsonParser<>();
					orderBean = (OrderBean) jsonParser.fromJson(hr.getData(), OrderBean.class);
					showOrder();
				}

				@Override
				public void onError(int errorNo) {
					Toast.makeText(CommissionDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
			});

		}


	}

	/**
	 * Expects orderBean to be set, which is why it is only called from the success callbacks.
	 */
	private void showOrder() {
		double couponValue = NumberUtil.toDouble(orderBean.getCouponValue());

		// Returns and refunds show every amount with a minus sign and reveal both income status
		// views; normal orders keep the plain sign.
		if (isReturn || isRefund) {
			if (isReturn) {
				orderStatusView.setText("退货单");
			} else {
				orderStatusView.setText("退款单");
			}
			tvIncomeStatus2.setVisibility(View.VISIBLE);
			incomeStatusView.setVisibility(View.VISIBLE);
			// Only the first matching commission kind is shown, in this order: invite reward,
			// management, sales plus promotion, sales only, promotion only, total. For example,
			// invite "0", manage "", server 12.5 and spread 0 give "销售佣金：-¥12.50".
			if(hasNonZeroAmount(orderBean.getInviteCommission())){
				commissionView.setText("邀请店主奖励：-¥" + priceFormat.format(NumberUtil.toDouble(orderBean.getInviteCommission())));
			}else if(hasNonZeroAmount(orderBean.getManageCommission())){
				commissionView.setText("管理佣金：-¥" + priceFormat.format(NumberUtil.toDouble(orderBean.getManageCommission())));
			}else if (0 != orderBean.getServerCommission() && 0 != orderBean.getSpreadCommission()) {
				secondCommissionLayout.setVisibility(View.VISIBLE);
				commissionView.setText("销售佣金：-¥" + priceFormat.format(orderBean.getServerCommission()));
				tvComission2.setText("推广佣金：-¥" + priceFormat.format(orderBean.getSpreadCommission()));
			} else if (0 != orderBean.getServerCommission()) {
				commissionView.setText("销售佣金：-¥" + priceFormat.format(orderBean.getServerCommission()));
			} else if (0 != orderBean.getSpreadCommission()) {
				commissionView.setText("推广佣金：-¥" + priceFormat.format(orderBean.getSpreadCommission()));
			} else {
				// Reached when all five amounts are zero or empty; this line has no minus sign
				// even for returns.
				commissionView.setText("没佣金：¥" + priceFormat.format(orderBean.getCommission()));
			}
		} else {
			// For normal orders, the status text is the server's income status and not a fixed
			// label.
			orderStatusView.setTextColor(Color.parseColor("#f25d56"));
			orderStatusView.setText(orderBean.getIncomeStatus());
			if(hasNonZeroAmount(orderBean.getInviteCommission())){
				commissionView.setText("邀请店主奖励：¥" + priceFormat.format(NumberUtil.toDouble(orderBean.getInviteCommission())));
			}else if(hasNonZeroAmount(orderBean.getManageCommission())){
				commissionView.setText("管理佣金：¥" + priceFormat.format(NumberUtil.toDouble(orderBean.getManageCommission())));
			}else if (0 != orderBean.getServerCommission() && 0 != orderBean.getSpreadCommission()) {
				secondCommissionLayout.setVisibility(View.VISIBLE);
				commissionView.setText("销售佣金：¥" + priceFormat.format(orderBean.getServerCommission()));
				tvComission2.setText("推广佣金：¥" + priceFormat.format(orderBean.getSpreadCommission()));
			} else if (0 != orderBean.getServerCommission()) {
				commissionView.setText("销售佣金：¥" + priceFormat.format(orderBean.getServerCommission()));
			} else if (0 != orderBean.getSpreadCommission()) {
				commissionView.setText("推广佣金：¥" + priceFormat.format(orderBean.getSpreadCommission()));
			} else {
				commissionView.setText("没佣金：¥" + priceFormat.format(orderBean.getCommission()));
			}
		}


		String customerName = orderBean.getCustomerName();
		hasCustomer = !StringUtils2.isEmpty(orderBean.getCustomerId());
		// Without a customer id, the name shows as "游客" and the arrow hides, matching the
		// hasCustomer check in onClick.
		if (hasCustomer) {
			StringUtils2.setText(customerNameView, orderBean.getCustomerName());
			findViewById(R.id.iv_goto_customer).setVisibility(View.VISIBLE);
		} else {
			customerNameView.setText("游客");
			findViewById(R.id.iv_goto_customer).setVisibility(View.GONE);
		}

		// With no item list, the ListView keeps no adapter and shows nothing.
		if (orderBean.getItemList() != null) {
			goodsAdapter = new GoodsAdapter(this, R.layout.item_commission_goods, Arrays.asList(orderBean.getItemList()));
			goodsListView.setAdapter(goodsAdapter);
		}

		// The store row appears only for offline orders that carry a store name.
		if (!StringUtils2.isEmpty(orderBean.getStoreName()) && !isOnline) {
			orderTypeRow.setVisibility(View.VISIBLE);
			storeNameView.setText(orderBean.getStoreName());
		}

	}

	/**
	 * Empty strings and zero values both count as absent: "" and "0.00" give false, "3.5" gives
	 * true.
	 */
	private boolean hasNonZeroAmount(String amountString){
		return !StringUtils2.isEmpty(amountString) && 0.0 != NumberUtil.toDouble(amountString);
	}

	/**
	 * Requests the customer's chat info, then opens the chat keyed on the order's customer id with
	 * a fixed prefix. Nothing happens if the request fails or the Result field cannot be parsed.
	 */
	private void startChat(final int customerId) {
		ApiClient.getInstance().getCustomerChatInfo(AppSettings.currentGuider.getGuiderId(), customerId, new ApiResponseListener(this) {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				JSONObject resultJsonObject = null;
				try {
					resultJsonObject = new JSONObject(jsonObject.getString("Result").toString());
					Double distance = resultJsonObject.optDouble("distance");
					String mobile = resultJsonObject.optString("mobile");
					CustomerBean customer = new CustomerBean();
					customer.setCustomerId(orderBean.getCustomerId());
					customer.setPortrait(orderBean.getLogo());
					// Rounds the distance to two decimals by formatting and re-parsing it, so
					// 1.2345 becomes 1.23.
					customer.setDistance(NumberUtil.toDouble(priceFormat.format(distance)));
					customer.setNickName(orderBean.getCustomerName());
					customer.setRemark(orderBean.getCustomerName());
					customer.setMobile(mobile);

					RongCloudManager instance = RongCloudManager.getInstance();
					instance.openChat(CommissionDetailActivity.this, "ldy_" + orderBean.getCustomerId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the views bound in initView.
		ButterKnife.unbind(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_wangwang: {
				if (orderBean == null) {
					break;
				}
				// Sends the order's customer id as an int to the chat-info request.
				int customerId = NumberUtil.toInt(orderBean.getCustomerId());
				startChat(customerId);
				break;
			}
			case R.id.rl_goto_customer: {
				// hasCustomer guarantees a non-empty id; Integer.valueOf below still needs that id
				// to be numeric.
				if (hasCustomer) {
					Intent intent = new Intent(this, CustomerInfoNewActivity.class);
					intent.putExtra("nickName", orderBean.getCustomerName());
					intent.putExtra("customerId", Integer.valueOf(orderBean.getCustomerId()));
					startActivity(intent, false);
				}
				break;
			}
			case R.id.rl_goto_order_detail: {
				if (orderBean == null) {
					break;
				}
				// Offline orders go to the offline detail page only when commissionType is 1.
				if(!isOnline){
					if(orderBean.getCommissionType() == 1){
						PageNavigator.startOfflineOrderDetail(this, orderBean);
					}else {
						PageNavigator.startOrderDetail(this, orderBean);
					}

				}else {
					// Online records route by which after-sale ids are present: a money id (alone
					// or with a goods id) opens the refund page, a goods id alone opens the
					// goods-return page, and neither opens the plain order page.
					if(orderBean.getMoneyId() != null && orderBean.getGoodsId() == null){
						PageNavigator.startRefundOrderDetail(this, orderBean);
					}else if(orderBean.getGoodsId() != null && orderBean.getMoneyId() == null){
						PageNavigator.startRefundGoodsDetail(this, orderBean);
					}else if(orderBean.getGoodsId() != null && orderBean.getMoneyId() != null){
						PageNavigator.startRefundOrderDetail(this, orderBean);
					}else {
						PageNavigator.startOrderDetail(this, orderBean);
					}
				}


				break;
			}
			case R.id.ibt_back: {
				goBack();
				break;
			}
		}
	}

	/**
	 * Renders one row per goods item. It inflates a fresh row on every call and reads the outer
	 * isReturn, isRefund and priceFormat fields, so showOrder's flags must be set before the list
	 * draws.
	 */
	class GoodsAdapter extends ArrayAdapter<OrderGoodsBean> {
		private int layoutId;

		public GoodsAdapter(Context context, int layoutId, List<OrderGoodsBean> goodsList) {
			super(context, layoutId, goodsList);
			this.layoutId = layoutId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderGoodsBean goods = getItem(position);
			View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
			ImageView goodsPicView = (ImageView) ViewFinder.find(view, R.id.iv_goods_pic);
			TextView goodsTitleView = (TextView) ViewFinder.find(view, R.id.tv_title);
			TextView goodsSizeView = (TextView) ViewFinder.find(view, R.id.tv_goods_size);
			TextView goodsPriceView = (TextView) ViewFinder.find(view, R.id.tv_goods_price);
			TextView goodsNumberView = (TextView) ViewFinder.find(view, R.id.tv_goods_number);
			TextView goodsServiceCommissionView = (TextView) ViewFinder.find(view, R.id.tv_goods_service_commission);
			TextView goodsSpreadCommissionView = (TextView) ViewFinder.find(view, R.id.tv_goods_spread_commission);

			View borderView = ViewFinder.find(view, R.id.goods_border_view);
			LinearLayout salseLl = (LinearLayout) ViewFinder.find(view, R.id.llyt_goods_service);
			LinearLayout inviteLl = (LinearLayout) ViewFinder.find(view, R.id.llyt_goods_spread);

			// Hides the divider under the last row only; INVISIBLE keeps the row height the same.
			if (position == getCount() - 1) {
				borderView.setVisibility(View.INVISIBLE);
			} else {
				borderView.setVisibility(View.VISIBLE);
			}

			ImageLoader.getInstance().displayImage(goods.getPicPath(), goodsPicView);
			goodsTitleView.setText(goods.getTitle());

			if (!StringUtils2.isEmpty(goods.getProductSKU())) {
				goodsSizeView.setVisibility(View.VISIBLE);
				goodsSizeView.setText(goods.getProductSKU());
			} else {
				// INVISIBLE rather than GONE keeps the title layout steady for items without a
				// SKU.
				goodsSizeView.setVisibility(View.INVISIBLE);
			}
			String commission = priceFormat.format(goods.getCommission());
			// Returns and refunds show the returned quantity, and normal orders show the bought
			// quantity, for example "(退货 x2)" versus "x2".
			if (isReturn) {
				StringUtils2.setText(goodsNumberView, "(退货 x" + goods.getReturnNum() + ")");
			} else if (isRefund) {
				StringUtils2.setText(goodsNumberView, "(退款 x" + goods.getReturnNum() + ")");
			} else {
				StringUtils2.setText(goodsNumberView, "x" + goods.getNum());
			}

			// Zero per-item commissions collapse their rows entirely; the amounts below are still
			// formatted either way.
			if (goods.getServerCommission() == 0) {
				salseLl.setVisibility(View.GONE);
			} else {
				salseLl.setVisibility(View.VISIBLE);
			}
			if (goods.getSpreadCommission() == 0) {
				inviteLl.setVisibility(View.GONE);
			} else {
				inviteLl.setVisibility(View.VISIBLE);
			}
			goodsServiceCommissionView.setText(priceFormat.format(goods.getServerCommission()));
			goodsSpreadCommissionView.setText(priceFormat.format(goods.getSpreadCommission()));
			goodsPriceView.setText("¥" + priceFormat.format(goods.getProductPrice()));

			return view;
		}
	}
}
