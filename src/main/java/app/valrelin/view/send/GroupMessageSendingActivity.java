/*
 * Lets the user pick what kind of bulk message to send (text, coupon, knowledge article, quick
 * reply, goods or photo) to the recipients named in the launching intent. Each button opens the
 * page that builds that message and forwards the recipient extras tagIds, groupId and toUsers to
 * it. The static instance lets those child pages close this page after a send succeeds, through
 * finishIfOpen. onCreate sets it, and onDestroy clears it only while it still points at this
 * object. The photo path asks for permissions, shows a progress dialog and starts the picture page
 * for a result, and the dialog is dismissed when that result returns.
 */
package app.valrelin.view.send;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.PicActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 群发消息页面
 */
public class GroupMessageSendingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Recipient-kind codes; their order matches the userType strings "0", "1" and "2" that the
	 * send pages pass to sendGroupMessage.
	 */
	public static final int TYPE_TAG = 0;
	public static final int TYPE_GROUP = 1;
	public static final int TYPE_USERS = 2;
	/**
	 * Request code for the picture page; onActivityResult uses it to know when to dismiss the
	 * loading dialog.
	 */
	public static final int REQUEST_CODE_PHOTO = 3;

	/**
	 * Most recently created page, read by finishIfOpen from the text and goods send pages.
	 */
	public static GroupMessageSendingActivity instance = null;

	/** Closes the bulk-send page when it is still open; it is cleared when destroyed. */
	static void finishIfOpen() {
		if (instance != null) {
			instance.finish();
		}
	}

	private ProgressDialog progressDialog;

	private TextView customerNumView;
	private String tagIds;
	private String groupId;
	private String toUsers;
	private int type; // 列表来源类型:0标签组,1融云群组,2即好友
	private int customerNum;
	public Bitmap bitmap;
	private ArrayList<String> pendingList = new ArrayList<String>();
	private int sendCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initContentView(savedInstanceState, R.layout.activity_send_all_message, R.layout.title_default);
		// Published here so the child pages can close this page after they send.
		instance = this;
	}

	@Override
	public void initView() {
		// Defaults to 0 when the caller passes no count; the value is only displayed and forwarded
		// to the coupon page.
		customerNum = getIntent().getIntExtra("customerNum", 0);
		tagIds = getIntent().getStringExtra("tagIds");
		groupId = getIntent().getStringExtra("groupId");
		toUsers = getIntent().getStringExtra("toUsers");
		// Starts from the "Type" extra, or TYPE_USERS if absent, then the checks below override
		// it; groupId is checked last, so with tagIds "5" and groupId "9" the result is
		// TYPE_GROUP.
		type = getIntent().getIntExtra("Type", TYPE_USERS);
		if (!StringUtils2.isEmpty(tagIds)) {
			type = TYPE_TAG;
		}

		if (!StringUtils2.isEmpty(groupId)) {
			type = TYPE_GROUP;
		}

		customerNumView = (TextView) findViewById(R.id.tv_cust_num);
		customerNumView.setText("当前群发人数：" + customerNum);
		initTitle(false);
		((TextView) findViewById(R.id.tv_title)).setText("群发消息");

		findViewById(R.id.ibt_back).setOnClickListener(this);
		// 发送文本
		findViewById(R.id.iv_send_text).setOnClickListener(this);
		// 发送优惠券
		findViewById(R.id.iv_send_coupon).setOnClickListener(this);
		// 发送知识
		findViewById(R.id.iv_send_knowledge).setOnClickListener(this);
		// 发送快捷回复
		findViewById(R.id.iv_send_reply).setOnClickListener(this);
		// 发送商品
		findViewById(R.id.iv_send_goods).setOnClickListener(this);
		// 发送图片
		findViewById(R.id.iv_send_photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ibt_back: // 点击返回
				closeActivity();
				break;

			case R.id.iv_send_text: // 发送文本消息
				MobclickAgent.onEvent(this, "MyCustomersSeeCustomerListBulkSendTextEvent");
				openTargetActivity(TextForGroupMsgActivity.class, 0);
				break;

			case R.id.iv_send_coupon: // 发送优惠券
				MobclickAgent.onEvent(this, "MyCustomersSeeCustomerListBulkSendCouponsEvent");
				openTargetActivity(VouchersChooseActivity.class, 0);
				break;

			case R.id.iv_send_knowledge: // 发送知识
				MobclickAgent.onEvent(this, "MyCustomersSeeCustomerListBulkSendKnowHowEvent");
				openTargetActivity(ArticleChooseActivity.class, 1);
				break;

			case R.id.iv_send_reply: // 点击快捷回复
				Intent replyIntent = new Intent(this, FastReplyActivity.class);
				// Tells the quick-reply page it is sending to many recipients; the recipient
				// extras are added directly because this path does not go through
				// openTargetActivity.
				replyIntent.putExtra("FASTREPLY_SENSINGLE", false);
				replyIntent.putExtra("tagIds", tagIds);
				replyIntent.putExtra("groupId", groupId);
				replyIntent.putExtra("toUsers", toUsers);
				startActivity(replyIntent, false);
				MobclickAgent.onEvent(this, "MyCustomersIMChatSendAllFastReplyEvent");
				break;

			case R.id.iv_send_goods: // 选择商品
				MobclickAgent.onEvent(this, "MyCustomersSeeCustomerListBulkSendProductEvent");
				openTargetActivity(IMGoodsSelectActivity.class, 0);
				break;

			case R.id.iv_send_photo: // 点击相册
			{
				// The picture page opens only when all three permissions are granted; a denial
				// leaves the page unchanged.
				PermissionUtils.permission(Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.callback(new PermissionUtils.SimpleCallback() {
							@Override
							public void onGranted() {
								// Kept in a field so onActivityResult can dismiss it when the
								// picture page returns.
								progressDialog = ProgressDialog.show(GroupMessageSendingActivity.this, null, "正在加载图片...");

								Intent intent = new Intent(GroupMessageSendingActivity.this,
										PicActivity.class);
								intent.putExtra("tagIds", tagIds);
								intent.putExtra("groupId", groupId);
								intent.putExtra("toUsers", toUsers);
								intent.putExtra("photo", "sendAllPhoto");
								startActivityForResult(intent, REQUEST_CODE_PHOTO, false);
							}

							@Override
							public void onDenied() {
							}
						}).request();
				break;
			}

			default:
				break;
		}
	}

	/**
	 * The type parameter hides the field of the same name and is sent as the "type" extra only to
	 * ArticleChooseActivity; the knowledge button passes 1 and the other buttons pass 0.
	 */
	private void openTargetActivity(Class targetClass, int type) {
		Intent intent = new Intent(GroupMessageSendingActivity.this, targetClass);
		intent.putExtra("tagIds", tagIds);
		intent.putExtra("groupId", groupId);
		intent.putExtra("toUsers", toUsers);
		// IMGoodsSelectActivity checks fromMark == 1 to send goods straight away instead of
		// returning the selection.
		intent.putExtra("fromMark", 1); // 标识从该类跳转到子页面
		if (targetClass.equals(VouchersChooseActivity.class)) {
			intent.putExtra("customerNum", customerNum); //传递用户数量
		} else if (targetClass.equals(ArticleChooseActivity.class)) {
			intent.putExtra("type", type);
		}

		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Logger.e(TAG, "--------requestCode=" + requestCode + ";resultCode=" + resultCode);

		switch (requestCode) {
			case REQUEST_CODE_PHOTO:
				// The dialog exists only if the permission callback ran, so it can be null here.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending API requests tied to this page so their callbacks do not reach a destroyed
		// activity.
		ApiClient.getInstance().cancelRequests(this);
		// If a newer page already replaced the reference, it is kept.
		if (instance == this) {
			instance = null;
		}
	}
}
