/*
 * Lists the guide's coupons in a paged pull-to-refresh list and gives the tapped one either to a
 * single customer or as a group send. initView reads the recipients from the launching intent and
 * hooks item taps to couponClickListener, while loadData fills the list one page at a time. A tap
 * runs sendCoupon, which checks the send date and, for group sends, the remaining stock, then
 * opens a confirm dialog. Its "赠送" button calls sendCouponToGroup or sendCouponToCustomer. Each of
 * these serializes a CustomizeVoucherMsg to JSON and posts it as a "UC:CouponMessage".
 */
package app.valrelin.view.send;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.CashCouponBean;
import app.valrelin.view.coupon.CouponAdapter;
import app.valrelin.view.customView.ConfirmDialog;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.androidframe.common.date.DateChecker;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.utils.json.gson.GsonParser;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.rongcloud.message.CustomizeVoucherMsg;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 发放卡券
 */
@SuppressWarnings("deprecation")
public class VouchersChooseActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener {

	public static final String TAG = "VouvhersChooseActivity";
	private int customerId;
	/**
	 * Equal to FROM_MARK_GROUP for a group send; any other value, including 0 when the extra is
	 * absent, means a single customer.
	 */
	private int fromMark;
	private String tagIds;
	private String groupId;
	private String toUsers;
	public static int FROM_MARK_GROUP = 1;
	/**
	 * Number of recipients in a group send, compared with the coupon's remaining count before the
	 * dialog opens; 0 when not passed.
	 */
	private int customerNum;
	/**
	 * Replaced by a new dialog on each showConfirmDialog call; its button listeners dismiss
	 * whichever dialog this field holds at that moment.
	 */
	private ConfirmDialog confirmDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initContentView(savedInstanceState, R.layout.activity_default_list, R.layout.title_default);
		
	}

	@Override
	public void initView() {
		super.initView();
		
		((TextView) findViewById(R.id.tv_title)).setText("发放券");
		findViewById(R.id.ibt_back).setOnClickListener(this);

		// The header is added before the adapter is set, because ListView on older Android
		// versions rejects headers added after an adapter.
		View headView = getLayoutInflater().inflate(R.layout.mind_choosecouchers, null);
		((ListView) listView.getRefreshableView()).addHeaderView(headView);
		
		// The adapter is given couponClickListener, so a row tap comes back here with the row's
		// coupon stored as the view tag.
		setAdapter(new CouponAdapter(this, 2, couponClickListener));
		// Missing int extras fall back to 0 and missing string extras stay null;
		// sendCouponToGroup's null checks on tagIds and groupId depend on this.
		customerId = getIntent().getIntExtra("customerId", 0);
		
		fromMark = getIntent().getIntExtra("fromMark", 0);
		tagIds = getIntent().getStringExtra("tagIds");
		groupId = getIntent().getStringExtra("groupId");
		customerNum	= getIntent().getIntExtra("customerNum", 0);
		toUsers = getIntent().getStringExtra("toUsers");
		setTitleBarColor(R.color.background_color);
	}

	@Override
	protected void loadData(final boolean isRefresh) {
		// Requests one page using the current guide's id and the base class's page index and size;
		// the 0 and "" arguments are passed as given.
		ApiClient.getInstance().getCouponList(AppSettings.currentGuider.getGuiderId(), 0, getPageIndex(), getPageSize(), "", new HttpCallback(this) {

			@Override
			public void onSuccess(HttpResponse response) throws Exception {
				List<CashCouponBean> couponList = new JsonParser<CashCouponBean>().parseList(response.getString("couponList"), CashCouponBean.class);
				// The response's total goes to the base list so it can tell whether more pages
				// remain; isRefresh decides between replacing and appending.
				onDataLoaded(couponList, response.getTotal(), isRefresh);
			}

			@Override
			public void onFailure(int errCode) {
				// On failure only the refresh indicator is stopped, and the rows already shown
				// stay as they were.
				onRefreshComplete();
			}
		});
	}

	@Override
	public View getItemView(int i, View view, ViewGroup viewGroup) {
		// Returns null because the rows come from CouponAdapter.
		return null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ibt_back:
				closeActivity();
				break;
			default:
				break;
		}
	}

	View.OnClickListener couponClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final CashCouponBean couponData = (CashCouponBean) v.getTag();
			Logger.error(couponData.toString());
			// ClickGuard drops rapid repeated taps, so a double tap opens one dialog instead of
			// two.
			if (!clickGuard.isFastClick()) {
				sendCoupon(couponData);
			}

		}
	};

	ClickGuard clickGuard = new ClickGuard();
	
	public void sendCoupon(final CashCouponBean couponData) {
		String startTime = couponData.getSendStartTime();
		DateChecker checker = new DateChecker("yyyy-MM-dd");
		// Start dates are parsed as yyyy-MM-dd. When the checker reports true, only a toast is
		// shown and no dialog opens.
		if (checker.isBeforeToday(startTime)) {
			ToastUtils.showShort(getApplicationContext(), "未到发放时间");
		} else {
			if (fromMark == FROM_MARK_GROUP) { // 群发判断
				// Example: with customerNum 30 and remainNum 20, the "not enough" toast is shown
				// and nothing is sent.
				if(customerNum > couponData.getRemainNum()){
					ToastUtils.showLong(this, "该券数量不足，请重新发送！");
				} else {
					showConfirmDialog(couponData);
				}
			} else {
				showConfirmDialog(couponData);
			}
		}
	}
	
	private void showConfirmDialog(final CashCouponBean couponData){
		confirmDialog = new ConfirmDialog(this);
		int couponType = couponData.getCouponType();
		String couponName = "代金券";
		// Type 3 is labelled 优惠券 and every other type 代金券. For example, value 50 with type 3 gives
		// "确认赠送50元优惠券？".
		if (couponType == 3) {
			couponName = "优惠券";
		} 
		confirmDialog.setMessage("确认赠送" + couponData.getCouponValue() +"元" +couponName+ "？");
		Button confirmBtn = (Button) confirmDialog.getContentView().findViewById(R.id.confirmBtn);
		confirmBtn.setTextColor(getResources().getColor(R.color.dark_text_color));
		confirmDialog.setLeftText("取消");
		confirmDialog.setRightText("赠送");
		confirmDialog.setLeftListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.setRightListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request starts, so the later success or
				// failure toast appears over this screen.
				confirmDialog.dismiss();
				if (fromMark == FROM_MARK_GROUP) { // 群发派券
					sendCouponToGroup(couponData);
				} else {
					sendCouponToCustomer(customerId+"", couponData);
				}
			}
		});
		confirmDialog.show();
	}

	/**
	 * 群发
	 */
	private void sendCouponToGroup(final CashCouponBean couponData) {
		int couponType = couponData.getCouponType();
		String couponName = "";
		// Only types 3 and 1 get a name here; any other type sends an empty name, unlike the
		// dialog, which falls back to 代金券.
		if (couponType == 3) {
			couponName = "优惠券";
		} else if (1 == couponType) {
			couponName = "代金券";
		}
		CustomizeVoucherMsg customizeVoucherMsg = new CustomizeVoucherMsg();
		customizeVoucherMsg.setCouponName(couponName);
		customizeVoucherMsg.setCouponType(couponType + "");
		customizeVoucherMsg.setCouponId(couponData.getRecordId());
		customizeVoucherMsg.setCouponValue(couponData.getCouponValue());
		customizeVoucherMsg.setUseRangeTips(couponData.getUseRangeTips());
		String couponContent = new GsonParser().getGson().toJson(customizeVoucherMsg);
		String toUserType = ""; // 接收者类型
		String targetIds = ""; // 接收者id
		// Recipient precedence is tagIds, then groupId, then toUsers, with toUserType "0", "1" and
		// "2" respectively.
		if(tagIds != null){
			toUserType = "0";
			targetIds = tagIds;
		} else if(groupId != null){
			toUserType = "1";
			targetIds = groupId;
		} else {
			toUserType = "2";
			targetIds = toUsers;
		}
		ApiClient.getInstance().sendCustomizeMessage("", "", couponContent, "UC:CouponMessage", toUserType, 
				targetIds, NumberUtil.formatNumber(couponData.getRecordId()), new HttpCallback(this) {
					
					@Override
					public void onSuccess(HttpResponse response) throws Exception {
						// Success closes this screen and also finishes GroupMessageSendingActivity
						// if it is open.
						closeActivity();
						GroupMessageSendingActivity.finishIfOpen();
						ToastUtils.showLong(VouchersChooseActivity.this, "群发送成功!");
					}
					
					@Override
					public void onFailure(int errCode) {
						// On failure the screen stays open so the user can pick a coupon again.
						ToastUtils.showLong(VouchersChooseActivity.this, "群发送失败!");
					}
				});
	}

	/**
	 * Single-customer send: the coupon name comes from the bean instead of being derived from the
	 * type, and the target type is fixed at "2" with the customer id as the only target.
	 */
	public void sendCouponToCustomer(String customerId, final CashCouponBean couponinfo) {
		CustomizeVoucherMsg customizeVoucherMsg = new CustomizeVoucherMsg();
		customizeVoucherMsg.setCouponValue(couponinfo.getCouponValue());
		customizeVoucherMsg.setCouponId(couponinfo.getRecordId());
		customizeVoucherMsg.setCouponType(couponinfo.getCouponType() + "");
		customizeVoucherMsg.setCouponName(couponinfo.getCouponName());
		customizeVoucherMsg.setUseRangeTips(couponinfo.getUseRangeTips());
		String couponContent = new GsonParser().getGson().toJson(customizeVoucherMsg);
		ApiClient.getInstance().sendCustomizeMessage("", "", couponContent, "UC:CouponMessage", "2", customerId, Integer.valueOf(couponinfo.getRecordId()), new HttpCallback(this) {
			
			@Override
			public void onSuccess(HttpResponse response) {
				ToastUtils.showShort(getContext(), "发放成功！");
				closeActivity();
			}
			
			@Override
			public void onFailure(int errCode) {
				ToastUtils.showShort(getContext(), "发放失败！");
			}
		});
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume to mark the analytics page session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the API client to cancel this activity's pending requests once the screen is
		// destroyed.
		ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// loadData dereferences AppSettings.currentGuider, so a null guide is reloaded from the
		// database when the screen resumes.
		if (AppSettings.currentGuider == null) {
			AppSettings.loadGuiderFromDb(this);
		}
	}
}
