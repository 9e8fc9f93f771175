/*
 * Shows the guider's bound bank card, or a prompt to bind one. Each onResume requests the card
 * through getBindBankCard with the shared bankCardCallback, so the screen refreshes on return from
 * BindBankCardActivity, which both the bind and the change buttons open. The callback switches
 * between the two layouts depending on whether the response has a recordId. On the card branch it
 * fills the holder name, bank name, masked number and the two images.
 */
package app.valrelin.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseFrameActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBindBankActivity extends BaseFrameActivity implements View.OnClickListener {
    private static final String TAG = MyBindBankActivity.class.getSimpleName();

    private LinearLayout noBankCardLayout;
    private LinearLayout hasBankLayout;

    private ImageView bankCardBgView;
    private ImageView bankLogoView;
    private TextView bankUsernameView;
    private TextView bankNameView;
    private TextView bankNoView;

    /**
     * Only touches views assigned in initView; responses without isSuccess leave both layouts as
     * they were.
     */
    HttpCallback bankCardCallback = new HttpCallback(this) {
        @Override
        public void onSuccess(HttpResponse httpResponse) throws Exception {
            if(httpResponse.isSuccess()) {
                String responseJson;
                try {
                    responseJson = httpResponse.getData();
                    JSONObject responseJsonObject = new JSONObject(responseJson);
                    // An empty recordId means no card is bound, so the bind prompt is shown
                    // instead of the card.
                    if(StringUtils2.isEmpty(responseJsonObject.optString("recordId"))){
                        noBankCardLayout.setVisibility(View.VISIBLE);
                        hasBankLayout.setVisibility(View.GONE);
                    } else{
                        hasBankLayout.setVisibility(View.VISIBLE);
                        noBankCardLayout.setVisibility(View.GONE);
                        bankUsernameView.setText(responseJsonObject.optString("bankRealName"));
                        // maskCardNumber returns null for lengths it does not handle, so the
                        // result passes through nullToEmpty.
                        bankNoView.setText("" + StringUtils2.nullToEmpty(maskCardNumber(responseJsonObject.optString("bankCardNo"))));
                        bankNameView.setText(responseJsonObject.optString("bankName"));
                        // Each image has its own placeholder drawable until the remote picture
                        // loads.
                        ImageLoader.getInstance().displayImage(responseJsonObject.optString("bankPic"), R.drawable.img_default02, bankLogoView);
                        ImageLoader.getInstance().displayImage(responseJsonObject.optString("bankBackPic"), R.drawable.img_background_0, bankCardBgView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onError(int i) {
        }
    };


    /* 重写控制生命周期方法 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_my_bankcard_list, R.layout.title_default2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /* 重写控制生命周期方法结束 */

    @Override
    public void initView() {
        super.initView();
        this.findViewById(R.id.ibt_back).setOnClickListener(this);
        this.findViewById(R.id.change_bank_card_btn).setOnClickListener(this);
        this.findViewById(R.id.go_to_bind_btn).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.tv_title)).setText("绑定银行卡");

        noBankCardLayout = (LinearLayout) this.findViewById(R.id.no_bankcard_bind_ll);
        hasBankLayout = (LinearLayout) this.findViewById(R.id.has_bank_bind_ll);

        bankCardBgView = (ImageView) this.findViewById(R.id.bank_card_bg_iv);
        bankLogoView = (ImageView) this.findViewById(R.id.bank_logo_iv);
        bankUsernameView = (TextView) this.findViewById(R.id.bank_username_tv);
        bankNameView = (TextView) this.findViewById(R.id.bank_name_tv);
        bankNoView = (TextView) this.findViewById(R.id.bank_no_tv);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 加载已绑定的银行卡信息
     */
    private void loadBankCard() {
        // Uses the current guider's id, so AppSettings.currentGuider must be set by the time this
        // screen resumes.
        ApiClient.getInstance().getBindBankCard(AppSettings.currentGuider.getGuiderId(), bankCardCallback);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                goBack();
                break;

            case R.id.go_to_bind_btn:
                startActivity(new Intent(this, BindBankCardActivity.class), false);
                break;

            case R.id.change_bank_card_btn:
                startActivity(new Intent(this, BindBankCardActivity.class), false);
                break;

            default:
                break;
        }
    }


    /**
     * The card is reloaded on every resume rather than once in initData, so a card bound or
     * changed elsewhere appears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //加载银行卡
        loadBankCard();
    }

    /**
     * 隐藏银行卡号前面的数字，只显示末尾几位
     */
    private String maskCardNumber(String cardNumber) {
        // Strips spaces and keeps only the tail digits. 19 digits ending 789 give "**** **** ****
        // **** 789"; 16 digits ending 4321 give "**** **** **** 4321"; 15, 17 or 18 digits keep
        // the last three; 14 or fewer, or an empty number, return null.
        String maskCardNumber = null;
        String noSpaceCardNumber = cardNumber.replace(" ", "");
        if (!StringUtils2.isEmpty(noSpaceCardNumber)) {
            if (noSpaceCardNumber.length() == 19) {
                maskCardNumber = "**** **** **** **** " + noSpaceCardNumber.substring(noSpaceCardNumber.length() - 3, noSpaceCardNumber.length());
            } else if (noSpaceCardNumber.length() == 16) {
                maskCardNumber = "**** **** **** " + noSpaceCardNumber.substring(noSpaceCardNumber.length() - 4, noSpaceCardNumber.length());
            } else if (noSpaceCardNumber.length() > 14) {
                maskCardNumber = "**** **** **** " + noSpaceCardNumber.substring(noSpaceCardNumber.length() - 3, noSpaceCardNumber.length());
            }
        }
        return maskCardNumber;
    }
}
