package app.valrelin.sdk.pay;

/**
 * 支付结果回调：0 成功，-1 失败，-2 取消
 */
public interface PayCallback {

    void onPayResult(int errCode);
}
