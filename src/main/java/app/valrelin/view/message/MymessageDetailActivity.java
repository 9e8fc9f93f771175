/*
 * Shows one message's detail, mainly a feedback reply. It reads the message id, type and an isBack
 * flag from the launching intent, titles the page by type, and fetches the detail from the server
 * to fill the title, advice, reply, feedback time and date views. The back button and the hardware
 * back key both close the page with result code 1. The exception is the back button when isBack is
 * set and the App instance reports not enabled: it opens MainActivity instead.
 */
package app.valrelin.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.App;
import app.valrelin.model.response.ResponseWrapper;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.coupon.VouchersActivity;
import app.valrelin.view.homepage.MainActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 *
 */
public class MymessageDetailActivity extends BaseActivity {
    private static final String TAG = "MymessageDetailActivity";

    private TextView titleText;
    private TextView adviseText;
    private TextView dateText;
    private TextView sourceText;
    private TextView replyText;
    private TextView detailText;
    private TextView goButton;
    private TextView feedbackTimeText;
    private LinearLayout contentLayout;
    private LinearLayout feedbackLayout;

    /**
     * Arrives as a string extra and is converted by NumberUtil.toInt; it is sent back to the
     * server as text.
     */
    private int messageId = 0;
    /**
     * Defaults to 1 when the intent carries no type.
     */
    private int messageType = 1; // 消息类型
    private boolean fromBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_mymessagedetail, R.layout.title_default);
        Intent intent = getIntent();
        fromBack = intent.getBooleanExtra("isBack", false);
        messageId = NumberUtil.toInt(intent.getStringExtra("messageId"));
        messageType = intent.getIntExtra("messageType", 1);

        titleText = (TextView) findViewById(R.id.textTitle);
        adviseText = (TextView) findViewById(R.id.textMyContentR);
        dateText = (TextView) findViewById(R.id.textDate);
        sourceText = (TextView) findViewById(R.id.textSource);
        replyText = (TextView) findViewById(R.id.textContent);
        contentLayout = (LinearLayout) findViewById(R.id.llyt_my_msg_detail_content);
        feedbackLayout = (LinearLayout) findViewById(R.id.msg_feedback_ll);
        detailText = (TextView) findViewById(R.id.tv_mymsgdetailcontent);

        goButton = (TextView) findViewById(R.id.tv_go);
        feedbackTimeText = (TextView) findViewById(R.id.msg_feedback_time_tv);

        goButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MymessageDetailActivity.this,VouchersActivity.class);
                startActivity(intent, false);
            }
        });

        TextView title = (TextView) findViewById(R.id.tv_title);
        // Only type 1 gets the feedback-reply title; every other value gets the generic detail
        // title.
        switch (messageType) {
            case 1:
                title.setText("意见反馈回复");
                break;
            default:
                title.setText("消息详情");
                break;
        }
        loadMessageDetail();


        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // With isBack set and the App instance not enabled, MainActivity is started and no
                // result is set; otherwise result 1 is returned to the caller.
                if (fromBack && !App.getInstance().isEnabled()) {
                    intent.setClass(MymessageDetailActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    setResult(1, intent);
                }
                goBack();
            }
        });
    }

    /**
     * 从服务器获取消息详情
     */
    public void loadMessageDetail() {
        ApiClient.getInstance().getMessageDetail("" + messageId, new ApiResponseListener(this) {

            @Override
            public void onSuccess(JSONObject response) {
                ResponseWrapper responseWrapper = new ResponseWrapper(response);
                // Views are filled only when the wrapper reports success; on failure, and in
                // onError, the page keeps its empty layout.
                if (responseWrapper.isSuccess()) {
                    Logger.e(TAG, "getGuiderMessageDetail:" + response.toString());
                    try {
                        // Result holds JSON as a string, so it is parsed a second time.
                        JSONObject json = new JSONObject(response.getString("Result"));
                        // The value is discarded, but getInt still throws when msgType is absent
                        // or not numeric, and then none of the fields below are filled.
                        json.getInt("msgType");

                        adviseText.setVisibility(View.VISIBLE);
                        String token = json.getString("content");
                        titleText.setText(token);
                        String adviseContent = json.getString("adviseContent");
                        adviseText.setText(adviseContent);
                        replyText.setText(json.getString("replyContent"));
                        // The feedback layout replaces the plain content layout whatever msgType
                        // holds.
                        contentLayout.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                        feedbackTimeText.setText(json.getString("adviseTime"));

                        String time = json.getString("time");
                        // A T separating date and time becomes a space, e.g. "...T10:30" shows as
                        // "... 10:30".
                        if (!time.equals("")) {
                            time = time.replace("T", " ");
                        }

                        dateText.setText(time);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key acts (repeat count 0): it sets result 1,
        // finishes and slides out to the right. The method returns false either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(1, new Intent());
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return false;
    }

}
