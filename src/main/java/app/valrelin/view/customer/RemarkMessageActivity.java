/*
 * Shows a paged list of one customer's remarks and lets the user add, edit or delete them.
 * loadData asks ApiClient for the current page, and listCallback parses the reply into a
 * RemarkBean and hands its list to the base class with the refresh flag saved by loadData. Tapping
 * a row opens a bottom menu: edit opens RemarkEditActivity with that remark, and delete asks for
 * confirmation and then sends the delete request. A successful delete broadcasts
 * ACTION_REFRESH_REMARK_MESSAGE, which this activity has registered for itself and answers by
 * reloading the list.
 */
package app.valrelin.view.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.customer.RemarkBean;
import app.valrelin.view.customView.ConfirmDialog2;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class RemarkMessageActivity extends BaseListActivity<PullToRefreshListView> {

	private int customerId;

	/**
	 * Holds the flag from the latest loadData call so the asynchronous listCallback can pass it on
	 * to onDataLoaded when the page arrives.
	 */
	private boolean refreshing;

	@Bind(R.id.root_view)
	LinearLayout mRootView;

	@Bind(R.id.tv_title)
	TextView mToolbarTitle;

	HttpCallback listCallback = new HttpCallback(this) {
		@Override
		public void onResult(HttpResponse response) throws Exception {
			RemarkBean bean = new JsonParser<RemarkBean>().fromJson(response.getData(),
					RemarkBean.class);
			Logger.e(bean.toString());
			// The total from the response, not the list size, goes to the base class together with
			// the stored refresh flag.
			onDataLoaded(bean.getRemarkList(), response.getTotal(), refreshing);
		}

		@Override
		public void onError(int errorCode) {
			onLoadFailed();
		}
	};

	HttpCallback deleteCallback = new HttpCallback(this) {
		@Override
		public void onResult(HttpResponse response) throws Exception {
			if (response.isSuccess()) {
				// Only a successful response sends the refresh broadcast, and onBroadcastReceived
				// answers it by reloading, so a failed delete leaves the list unchanged.
				sendBroadcast(new Intent("ACTION_REFRESH_REMARK_MESSAGE"));
			}
		}

		@Override
		public void onError(int errorCode) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The filter is registered before initContentView, and its action string must match the
		// one checked in onBroadcastReceived and sent by deleteCallback.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_REFRESH_REMARK_MESSAGE");
		registerBroadcastFilter(filter);
		super.initContentView(savedInstanceState, R.layout.activity_remark_message, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		ButterKnife.bind(this);

		Intent intent = getIntent();
		if (intent != null) {
			// When the extra is missing the id stays 0, and every list, add, edit and delete
			// request then uses 0.
			customerId = intent.getIntExtra("customerId",0);
		}

		initTitle();
		initListView();
		setupClickListeners();

		ListView listView = refreshView.getRefreshableView();
		listView.setOnItemClickListener(this);
		setFooter(new TextView(this));
	}

	@Override
	protected void loadData(boolean refresh) {
		this.refreshing = refresh;
		ApiClient.getInstance().getRemarkList(customerId,getPageIndex(),getPageSize(),listCallback);
	}

	private void setupClickListeners() {
		// throttleFirst passes the first tap and drops any further taps within one second, so a
		// double tap cannot run goBack or open the editor twice.
		RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(1, TimeUnit.SECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						goBack();
					}
				});
		RxView.clicks(findViewById(R.id.add_remark)).throttleFirst(1,TimeUnit.SECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						Intent intent = new Intent();
						intent.setClass(RemarkMessageActivity.this,RemarkEditActivity.class);
						intent.putExtra("customerId",customerId);
						// A new remark gets remarkId "0", whereas the edit path in showRemarkMenu
						// passes the tapped remark's real id and text.
						intent.putExtra("remarkId","0");
						openActivity(intent,false);
					}
				});
	}

	private void showRemarkMenu(final String remarkId, final String customerRemark) {
		final MenuPopupWindow menu = new MenuPopupWindow(this, getWindow());
		menu.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		menu.setOnMenuClickListener(new MenuPopupWindow.OnMenuClickListener() {
			@Override
			public void onEditClick(View v) {
				// Each menu choice closes the popup first, so the editor or the confirm dialog
				// does not open underneath it.
				if (menu.isShowing()) {
					menu.dismiss();
				}
				Intent intent = new Intent();
				intent.setClass(RemarkMessageActivity.this, RemarkEditActivity.class);
				intent.putExtra("customerId", customerId);
				intent.putExtra("remarkId", remarkId);
				intent.putExtra("customerRemark", customerRemark);
				openActivity(intent, false);
			}

			@Override
			public void onDeleteClick(View v) {
				if (menu.isShowing()) {
					menu.dismiss();
				}
				showDeleteDialog(remarkId);
			}
		});
	}

	private void deleteRemark(String remakId) {
		// customerId is turned into a String by concatenation, e.g. 15 becomes "15".
		ApiClient.getInstance().deleteRemark("" + customerId, remakId, (ApiResponseListener) deleteCallback);
	}

	private void initTitle() {
		mToolbarTitle.setText("备注信息");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@Override
	public View getItemView(int paramInt, View convertView, ViewGroup paramViewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(R.layout.item_remark_message, null);
		}
		RemarkBean.Remark remark = (RemarkBean.Remark) adapter.getItems().get(paramInt);
		TextView cerete = ViewFinder.find(convertView, R.id.created) ;
		TextView customerRemak = ViewFinder.find(convertView, R.id.customerRemak) ;

		// Both branches set the text so that a recycled row never keeps the previous remark's
		// content when the new one is empty.
		if (!StringUtils.isEmpty(remark.getCustomerRemark())) {
			customerRemak.setText(remark.getCustomerRemark());
		} else {
			customerRemak.setText("");
		}
		if (!StringUtils.isEmpty(remark.getCreated())) {
			cerete.setText(remark.getCreated());
		} else {
			cerete.setText("");
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The list position is one higher than the adapter index, so row 1 maps to the first
		// remark, item 0.
		RemarkBean.Remark remark = (RemarkBean.Remark) adapter.getItems().get(position - 1);
		showRemarkMenu(remark.getRemarkId(), remark.getCustomerRemark());
	}

	private void showDeleteDialog(final String remakId) {
		final ConfirmDialog2 dialog = new ConfirmDialog2(this);
		dialog.show();
		dialog.getMessageView().setText("确定要删除该备注信息?");
		dialog.getCancelButton().setText("取消");
		dialog.getConfirmButton().setText("确定");
		dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the request is sent; Cancel only closes it and sends
				// nothing.
				dialog.dismiss();
				deleteRemark(remakId);
			}
		});

	}

	@Override
	public void onBroadcastReceived(Context paramContext, Intent intent) {
		super.onBroadcastReceived(paramContext, intent);
		// Only the action that this activity registered triggers reload; other actions go only to
		// the base class.
		if ("ACTION_REFRESH_REMARK_MESSAGE".equals(intent.getAction())) {
			reload();
		}
	}
}
