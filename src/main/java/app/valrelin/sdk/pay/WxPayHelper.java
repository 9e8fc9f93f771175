/*
 * Sends one payment request to the WeChat client. The constructor stores the params and the result
 * callback and creates the API object. pay checks that the client is installed and new enough,
 * copies the seven params into a PayReq, then registers the app id and sends the request. The
 * callback sits in a static field so code outside this instance can reach it through getCallback.
 */
package app.valrelin.sdk.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.common.Logger;

public class WxPayHelper {
    private static final String TAG = "WXPayHelper";

    private Context context;
    private PayParams  params;
    /**
     * Static and replaced by each new WxPayHelper, so only the latest payment's callback is
     * reachable.
     */
    public static PayCallback callback;

    final IWXAPI api;
    PayReq request;
    StringBuffer logBuffer;

    public static PayCallback getCallback() {
        return callback;
    }

    public WxPayHelper(Context context, PayParams params, PayCallback callback) {
        this.context = context;
        this.callback = callback;

        api = WXAPIFactory.createWXAPI(context, null); // 此处不需要应用id;
        request = new PayReq();
        logBuffer = new StringBuffer();

        this.params = params;
    }

    public void pay() {
        // Both checks stop with a toast before anything is sent, and the callback is not called in
        // that case.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showTip(context, "请安装微信客户端");
            return;
        }

        if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.showTip(context, "不支持当前微信版本，请更新微信客户端");
            return;
        }

        request.appId = params.getAppId();
        request.partnerId = params.getPartnerId();
        request.prepayId = params.getPrepayId();
        request.nonceStr = params.getNonceStr();
        request.timeStamp = params.getTimeStamp();
        request.packageValue = params.getPackageValue();
        request.sign = params.getSign();

        registerAndSend();
    }

    /**
     * The app id is registered right before sending, using the same id as the request. Both
     * results are only logged.
     */
    private void registerAndSend() {
        // 注册APP
        boolean registerResult = api.registerApp(params.getAppId());
        // 发送请求
        boolean sendResult = api.sendReq(request);

        Logger.debug(TAG, "registerWxPay:" + registerResult + " -- " + "sendWxPayReq:" + sendResult);
    }

    /**
     * Plain holder for the decrypted fields that PayOrderHandler fills in.
     */
    public static class PayParams {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String packageValue;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getPackageValue() {
            // An empty package value falls back to the fixed "Sign=WXPay" string, so pay always
            // copies a non-empty package into the request.
            return StringUtils2.isEmpty(packageValue) ? "Sign=WXPay" : packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
