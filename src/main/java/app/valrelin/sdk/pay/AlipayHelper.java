package app.valrelin.sdk.pay;

import android.content.Context;

/**
 * Starts an Alipay payment of a server-signed order string. Alipay (its SDK and app) can't be had
 * here: a payment answers the callback with the stand-in's result, unpaid (-1) unless a test's own
 * call has set {@link #result}.
 */
public class AlipayHelper {
    /** Alipay's answer to the next payments: 0 paid, -1 failed, -2 cancelled. */
    static int result = -1;

    private final AlipayParams params;
    private final PayCallback callback;

    public AlipayHelper(Context context, AlipayParams params, PayCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void pay() {
        callback.onPayResult(result);
    }

    public static class AlipayParams {
        private String orderString;

        public String getOrderString() {
            return orderString;
        }

        public void setOrderString(String orderString) {
            this.orderString = orderString;
        }
    }
}
