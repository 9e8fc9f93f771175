/*
 * Takes a text from the user and sends it as one "RC:TxtMsg" bulk message to the recipients named
 * in the launching intent. After each edit, the counter under the box shows 300 minus the text
 * length. On success the page closes, closes the bulk-send page if it is still open, and shows a
 * toast. On failure it only shows a toast and stays open with the text intact.
 */
package app.valrelin.view.send;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.view.BaseActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.utils.json.gson.GsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import io.rong.message.TextMessage;

/**
 * 群发文字
 */
public class TextForGroupMsgActivity extends BaseActivity implements View.OnClickListener {
	/** 编辑框 */
	private EditText contentEt;
	/** 字数 */
	private TextView numberTv;
	/**
	 * Recipient extras copied from the intent; sendTextMessage uses the first one that is not
	 * null.
	 */
	private String tagIds;
	private String groupId;
	private String toUsers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initContentView(savedInstanceState, R.layout.activity_mass_texting, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		// 初始化标题
		initTitle(false);
		tagIds = getIntent().getStringExtra("tagIds");
		groupId = getIntent().getStringExtra("groupId");
		toUsers = getIntent().getStringExtra("toUsers");

		ImageButton ibtBack = (ImageButton) findViewById(R.id.ibt_back);
		ibtBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("群发文字");
		TextView tvAdd = (TextView) findViewById(R.id.tv_add);
		tvAdd.setOnClickListener(this);
		tvAdd.setText("发送");
		tvAdd.setVisibility(View.VISIBLE);

		numberTv = (TextView) findViewById(R.id.tv_number);
		contentEt = (EditText) findViewById(R.id.et_content);
		contentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: after 12 characters the counter reads "288".
				int number = 300 - contentEt.getText().toString().length();
				numberTv.setText("" + number);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ibt_back:
				// 点击返回
				closeActivity();
				break;

			case R.id.tv_add:
				// Leading and trailing spaces are trimmed, so whitespace-only input gets the
				// prompt and is not sent.
				String sendContent = contentEt.getText().toString().trim();
				if (StringUtils2.isEmpty(sendContent)) {
					ToastUtils.show(this, "请输入发送内容！");
					return;
				} else {
					sendTextMessage(sendContent);
				}
				break;

			default:
				break;
		}
	}

	private void sendTextMessage(String content) {
		showLoading();
		// The text is wrapped in a RongCloud TextMessage and serialized to JSON as the request
		// body.
		TextMessage txtMsg = TextMessage.obtain(content);
		content = new GsonParser().getGson().toJson(txtMsg);

		String toUser;
		String userType;
		// Unlike the goods page, this checks only for null, so an empty tagIds string still
		// selects type "0".
		if (tagIds != null) {
			toUser = tagIds;
			userType = "0";
		} else if (groupId != null) {
			toUser = groupId;
			userType = "1";
		} else {
			toUser = toUsers;
			userType = "2";
		}

		ApiClient.getInstance().sendGroupMessage("", "", content, "RC:TxtMsg", userType, toUser, 0, new HttpCallback(this) {

			@Override
			public void onResult(HttpResponse response) throws Exception {
				// This page closes first, then the bulk-send page if it is open, then the toast is
				// shown with this page as its context.
				closeActivity();
				GroupMessageSendingActivity.finishIfOpen();
				ToastUtils.show(TextForGroupMsgActivity.this, "群发送成功!");
			}

			@Override
			public void onError(int errorCode) {
				ToastUtils.show(TextForGroupMsgActivity.this, "群发送失败!");
			}
		});
	}
}
