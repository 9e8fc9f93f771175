/*
 * Lists the current guider's invitation SMS records in a pull-to-refresh list and lets the user
 * resend an invite to unregistered numbers. BaseListActivity drives paging: loadData calls
 * loadRecords, which requests 20 records for the current page index. loadListCallback then passes
 * the parsed list and total back through onDataLoaded, and getItemView fills each row from the
 * adapter's items. Resending builds the invite text from stored preferences and the current
 * guider, then opens the system SMS composer rather than sending directly.
 */
package app.valrelin.view.customerDevelop;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customerDevelop.SendSMSRecordBean;

import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信发送列表
 */
public class SMSendListActivity extends BaseListActivity<PullToRefreshListView> {

	private static final String TAG = SMSendListActivity.class.getSimpleName();

	private List<String> phoneNumbers = new ArrayList<>();
	/**
	 * Holds the flag from the latest load so that the shared callback can pass it on to
	 * onDataLoaded.
	 */
	private boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands layout setup to the base class, which takes both the list layout and the default
		// title layout.
		super.initContentView(savedInstanceState, R.layout.activity_sms_sendlist, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_article);
		TextView noneDataTv = (TextView) findViewById(R.id.textNoneData);
		noneDataTv.setText("目前还没有发送记录");
		noneDataTv.setTextSize(16);
		noneDataTv.setTextColor(Color.parseColor("#999999"));

		findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText("发送记录");
		((ListView) listView.getRefreshableView()).setDivider(null);
		((ListView) listView.getRefreshableView()).setDividerHeight(10);
		((ListView) listView.getRefreshableView()).setHeaderDividersEnabled(false);
		setBackgroundColorRes(R.color.background_color);
		// Starts the first page load once the list view is configured.
		refreshData();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public View getItemView(int position, View contentView, ViewGroup viewGroup) {
		// Rows are recycled: a row is inflated only when none is passed in, and ViewFinder looks
		// up the child views on whichever row is used.
		if (contentView == null) {
			contentView = LayoutInflater.from(this).inflate(R.layout.item_sms_list, null);
		}

		final TextView telphoneTv = (TextView) ViewFinder.get(contentView, R.id.item_telphone_tv);
		final TextView sendAgainTv = (TextView) ViewFinder.get(contentView, R.id.item_send_again_tv);
		// Items come from the base adapter and are cast to SendSMSRecordBean, so loaded lists must
		// hold only that type.
		final SendSMSRecordBean record = (SendSMSRecordBean) adapter.getItems().get(position);

		if (record != null) {
			if (!StringUtils2.isEmpty(record.getMobile())) {
				telphoneTv.setText(record.getMobile());
			}

			// 是否注册，0未注册，1已注册
			if (record.getIsRegister() == 1) {
				sendAgainTv.setText("已注册");
			} else {
				sendAgainTv.setText("再次发送");
			}
		}

		// 再次发送
		sendAgainTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A resend needs a non-empty number and isRegister exactly 0; registered rows
				// ignore clicks. The listener is replaced on every bind, so it captures the
				// current row's record.
				if (record != null && !StringUtils2.isEmpty(record.getMobile()) && record.getIsRegister() == 0) {
					sendInviteSms(record.getMobile());
				}
			}
		});

		return contentView;
	}

	@Override
	protected void loadData(boolean isRefresh) {
		loadRecords(isRefresh);
	}

	/**
	 * 加载发送短信记录
	 */
	private void loadRecords(boolean isRefresh) {
		// Stored in a field because the HTTP callback is shared and receives only the response.
		this.isRefresh = isRefresh;

		// The page size is 20, and the page index comes from the base class's paging.
		ApiClient.getInstance().getSmsRecords(AppSettings.currentGuider.getGuiderId(), 20, getPageIndex(),
		        (ApiResponseListener) loadListCallback);
	}

	/**
	 * 加载发送短信记录监听
	 */
	private HttpCallback loadListCallback = new HttpCallback(this) {
		@Override
		public void onSuccess(HttpResponse response) throws Exception {
			// Parses the recordList JSON into beans and passes them on with the response total.
			List<SendSMSRecordBean> recordList = new JsonParser<SendSMSRecordBean>().parseList(response.getJson("recordList"),
			        SendSMSRecordBean.class);

			SMSendListActivity.this.onDataLoaded(recordList, response.getTotal(), isRefresh);
		}

		@Override
		public void onError(int statusCode) {
			// On failure only the refresh indicator is ended.
			onRefreshComplete();
		}
	};

	/**
	 * 发送短信结果监听
	 */
	private HttpCallback sendSmsCallback = new HttpCallback(this) {
		@Override
		public void onSuccess(HttpResponse response) throws Exception {
			ToastUtils.showToast(SMSendListActivity.this, "发送成功!");
		}

		@Override
		public void onError(int statusCode) {
			if (statusCode == 1) {
				ToastUtils.showToast(SMSendListActivity.this, "发送失败!");
			} else {
				ToastUtils.showDefaultError(SMSendListActivity.this);
			}
		}
	};

	/**
	 * 发送邀请短信
	 */
	private void sendInviteSms(String phoneNumber) {
		String prefix = PrefsUtils.getString(this, "storeName");
		String appName = PrefsUtils.getString(this,"appName");
		String downloadUrl = PrefsUtils.getString(this,"appDownloadUrl");
		// The text is one concatenation: the business name, the store name, the guider alias and
		// nickname, then the recommendation, the app name and the download url.
		String inviteStr = "亲，我是" + AppSettings.currentGuider.getBusinessName() +
				prefix + "的" + AppSettings.getGuiderAlias(this) + AppSettings.currentGuider.getGuiderNick() + "，" +
				"给您推荐我们品牌应用，下载使用即可享受品牌特惠。点击链接下载" + appName + "："+ downloadUrl;

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		// ACTION_SENDTO with an smsto: uri opens the SMS composer addressed to the number with
		// sms_body prefilled; the user still sends the message.
		intent.setData(Uri.parse("smsto:" + phoneNumber));
		intent.putExtra("sms_body", inviteStr);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with this activity so their callbacks do not reach a
		// destroyed screen.
		ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads the guider from the database when it is missing, since loading and resending
		// both read AppSettings.currentGuider.
		if (AppSettings.currentGuider == null) {
			AppSettings.loadGuiderFromDb(this);
		}
	}

}
