/*
 * Receives WeChat payment results. initData builds the SDK handle and hands it the starting
 * intent, onNewIntent hands over later intents, and the SDK answers through onResp. A pay response
 * becomes a result code, which is toasted on cancel or failure and passed to the callback kept by
 * WxPayHelper; the activity is then closed.
 */
package app.valrelin.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.sdk.pay.PayCallback;
import app.valrelin.sdk.pay.WxPayHelper;
import app.valrelin.view.BaseActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u1city.androidframe.common.toast.ToastUtils;

import org.apache.commons.lang.StringUtils;

public class WxPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_wxpay_entry, R.layout.title_default);
    }

    @Override
    public void initData() {
        context = this;
        // This is the only place wxApi is set, so onNewIntent needs initData to have run first.
        wxApi = WXAPIFactory.createWXAPI(this, AppSettings.weixinAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wxpay_entry, menu);
        return true;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored, and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//微信支付
            // Example: errCode -1 first gets 0 from the else, then -1 below; -2 gives -2; 0 or any
            // other code gives 0.
            int result = 0;
            if (resp.errCode == -2) {
                ToastUtils.show(context, "您取消了支付");
                result = -2;
            } else {
                result = 0;
            }

            if (resp.errCode == -1) {
                // commons-lang isEmpty is true for both null and "", so either gets the fallback
                // text saying no specific reason was returned.
                String errStr = StringUtils.isEmpty(resp.errStr) ? "未返回具体原因" : resp.errStr;
                ToastUtils.show(context, "支付失败:" + errStr);
                result = -1;
            }

            PayCallback payCallback = WxPayHelper.getCallback();
            // With no callback registered, the result is not delivered anywhere.
            if (payCallback != null) {
                payCallback.onPayResult(result);
            }
            closeActivity();
        }


    }

}
