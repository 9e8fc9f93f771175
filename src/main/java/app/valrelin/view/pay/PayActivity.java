/*
 * Shows an order's item count and amount, lists the payment methods the server offers for it, and
 * starts payment with the method the user picks. Order data comes from a serialized OrderBean
 * extra, or, if that is absent, from separate count, price and order-number extras. onInitView
 * binds the views, creates the presenter and asks it to load the methods. The presenter answers
 * through showPayMethods, and the pay button sends the chosen method code back to the presenter.
 */
package app.valrelin.view.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.pay.PayModel;
import app.valrelin.view.BaseTitleActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.module.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

public class PayActivity extends BaseTitleActivity implements View.OnClickListener, PayContract.PayView {
	/**
	 * These keys name the intent extras read in onInitView and onViewClicked.
	 */
	public static final String KEY_PRICE = "key_price";
	public static final String KEY_ORDER_NO = "key_order_no";
	public static final String KEY_GOODS_NUM = "key_goods_num";

	private PayMethodAdapter adapter;
	@Bind(R.id.tv_order_num)
	TextView tvOrderNum;
	@Bind(R.id.tv_order_money)
	TextView tvOrderMoney;
	@Bind(R.id.tv_order_money2)
	TextView tvOrderMoney2;
	@Bind(R.id.layout_pay)
	RelativeLayout layoutPay;
	@Bind(R.id.recy)
	RecyclerView recy;
	/**
	 * Holds the payMethod code of the last tapped row. The value -1 means nothing has been chosen,
	 * and the presenter turns that into a prompt instead of a payment.
	 */
	private int selectedPayMethod = -1;
	private PayContract.Presenter presenter;
	private OrderBean orderBean;

	// 防止快速点击多次
	private ClickGuard clickFilter = new ClickGuard();
	/**
	 * Formats amounts with exactly two decimals, e.g. 12.5 becomes "12.50" and 0 becomes "0.00".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.activity_pay, R.layout.title_default);
	}

	private void initRecyclerView() {
		recy.setHasFixedSize(true);
		recy.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public void onInitView() {
		super.onInitView();
		// Binding must come before any use of tvOrderNum, recy or the other bound fields below.
		ButterKnife.bind(this);
		// Each activity gets its own presenter, while all of them share the single interactor
		// instance.
		presenter = new PayPresenterImpl(this, PayInteractorImpl.getInstance());
		TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
		tvTitle.setText("订单支付");
		tvTitle.setTextSize(20f);
		findViewById(R.id.ibt_back).setOnClickListener(this);

		String orderCode;
		int totalItemNum;
		double payment;
		Intent intent = getIntent();
		orderBean = (OrderBean) intent.getSerializableExtra("orderMode");
		orderCode = intent.getStringExtra(KEY_ORDER_NO);

		// Without an OrderBean, missing extras fall back to 0 items and an amount of 0.00. With
		// one, its trade id replaces any order number passed as an extra.
		if (orderBean == null) {
			// These literals are the same strings as KEY_GOODS_NUM and KEY_PRICE.
			totalItemNum = getIntent().getIntExtra("key_goods_num", 0);
			payment = getIntent().getDoubleExtra("key_price", 0);
		} else {
			totalItemNum = orderBean.getTotalItemNum();
			payment = orderBean.getPayment();
			orderCode = orderBean.getTaobaoTradeId();
		}
		tvOrderNum.setText("共购买" + totalItemNum + "件商品");
		tvOrderMoney.setText("¥" + moneyFormat.format(payment));
		tvOrderMoney2.setText("¥" + moneyFormat.format(payment));
		setTitleBarVisible(false);

		initRecyclerView();
		// Needs initRecyclerView first, because showPayMethods sets the adapter on recy. The
		// order paid below is the one whose methods are loaded.
		presenter.loadPayMethods(this, orderCode);
	}


	@Override
	public void setPresenter(PayContract.Presenter presenter) {

	}

	@Override
	public BaseActivity getViewContext() {
		return this;
	}

	@Override
	public void showPayMethods(List<PayModel> models) {
		// Each call builds a fresh adapter over the given list and attaches it to recy.
		adapter = new PayMethodAdapter(R.layout.layout_pay_item, models);
		recy.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Marks only the tapped row as checked and records its payMethod code. For
				// example, tapping row 1 whose model has code 2 sets selectedPayMethod to 2.
				PayActivity.this.adapter.setSelectedPosition(position);
				selectedPayMethod = ((PayModel) PayActivity.this.adapter.getData().get(position)).getPayMethod();
			}
		});
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibt_back:
				finishActivity();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnClick(R.id.btn_pay)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_pay:
				// The order code is resolved again here rather than stored, from the same source
				// that onInitView chose.
				String orderCode = orderBean == null ? getIntent().getStringExtra(KEY_ORDER_NO) : orderBean
						.getTaobaoTradeId();
				// ClickGuard is a second filter on top of the binder's debounce. presenter.pay
				// runs only when ClickGuard reports the click is not a fast repeat.
				if (!clickFilter.isFastClick()) {
					presenter.pay(orderCode, selectedPayMethod);
				}
				break;
			default:
				break;
		}
	}
}
