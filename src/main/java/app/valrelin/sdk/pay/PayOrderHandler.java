/*
 * Runs one order payment for an activity. requestPay asks the server for pay data and builds a key
 * from the response's shop id and order id plus the guider's id and the last four mobile digits.
 * It decrypts the signed fields with that key and hands them to WxPayHelper when payType is 1, or
 * to AlipayHelper otherwise. The shared PayCallback then opens an H5 result page and finishes the
 * activity after 500 ms. A server failure with code "001" shows a stock dialog whose button closes
 * the activity and broadcasts order refreshes.
 */
package app.valrelin.sdk.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.util.OrderRefreshBroadcaster;
import app.valrelin.util.PageNavigator;

import com.u1city.androidframe.common.text.crypto.EncryptUtil;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.common.Logger;

import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * 类描述：支付订单处理
 */
public class PayOrderHandler {
    private BaseActivity activity;
    private AlertDialog           dialog;
    DecimalFormat moneyFormat = new DecimalFormat("0.00");

    public PayOrderHandler(BaseActivity activity) {
        this.activity = activity;
    }

    public void requestPay(final int payType, final String orderId) {
        ApiClient.getInstance()
                 .pay(String.valueOf(AppSettings.currentGuider.getGuiderId()), orderId, payType, new HttpCallback(activity, false, false) {
                     @Override
                     public void onSuccess(HttpResponse response) {
                         Logger.debug("com.u1city.module.base.BaseFragment", "" + response.getData());

                         PayCallback callback = new PayCallback() {
                             @Override
                             public void onPayResult(int errCode) {
                                 // Code 0 opens H5 type 0, sets result 2 and broadcasts
                                 // ACTION_PAY_SUCCESS. Codes -2 and -1 both open H5 type 1. Any
                                 // other code leaves the screen open.
                                 switch (errCode) {
                                     case 0: // 成功
                                         PageNavigator.openH5ByType(activity, 0, orderId);
                                         activity.setResult(2);
                                         activity.sendBroadcast(new Intent("ACTION_PAY_SUCCESS"));
                                         finishDelayed();
                                         break;
                                     case -2:
                                         // finishDelayed only posts the finish, so the H5 page
                                         // starts before the activity closes, whichever line comes
                                         // first.
                                         finishDelayed();
                                         PageNavigator.openH5ByType(activity, 1, orderId);
                                         break;
                                     case -1:
                                         finishDelayed();
                                         PageNavigator.openH5ByType(activity, 1, orderId);
                                         break;
                                     default:
                                         break;
                                 }
                             }
                         };

                         try {
                             String orderNo = response.getString("orderId");
                             String shopId = response.getString("tmallShopId");
                             String guideId = AppSettings.currentGuider.getGuiderId() + "";
                             String mobile = AppSettings.currentGuider.getMobile();
                             // Keeps the last four characters. A mobile shorter than four
                             // characters throws here and lands in the catch below.
                             mobile = mobile.substring(mobile.length() - 4, mobile.length());
                             // The key is a plain concatenation, e.g. shop "S1", order "O9",
                             // guider 42 and a mobile ending in 5678 give "S1O9425678". Changing
                             // the order of the parts changes the key.
                             String key = shopId + orderNo + guideId + mobile;

                             // payType 1 decrypts the seven fields the WeChat request needs. Any
                             // other value goes to AlipayHelper with one signed order string.
                             if (payType == 1) {
                                 String appId = EncryptUtil.decrypt(key, response.getString("appId"), 1);
                                 String partnerId = EncryptUtil.decrypt(key, response.getString("partnerId"), 1);
                                 String prepayId = EncryptUtil.decrypt(key, response.getString("prepayId"), 1);
                                 String nonceStr = EncryptUtil.decrypt(key, response.getString("nonceStr"), 1);
                                 String timeStamp = EncryptUtil.decrypt(key, response.getString("timeStamp"), 1);
                                 String packageValue = EncryptUtil.decrypt(key, response.getString("package"), 1);
                                 String sign = EncryptUtil.decrypt(key, response.getString("sign"), 1);

                                 WxPayHelper.PayParams params = new WxPayHelper.PayParams();
                                 params.setAppId(appId);
                                 params.setPartnerId(partnerId);
                                 params.setPrepayId(prepayId);
                                 params.setNonceStr(nonceStr);
                                 params.setTimeStamp(timeStamp);
                                 params.setPackageValue(packageValue);
                                 params.setSign(sign);
                                 new WxPayHelper(activity, params, callback).pay();
                             } else {
                                 String orderString = EncryptUtil.decrypt(key, response.getString("signedOrderString"), 1);

                                 AlipayHelper.AlipayParams params = new AlipayHelper.AlipayParams();
                                 params.setOrderString(orderString);
                                 new AlipayHelper(activity, params, callback).pay();
                             }
                         } catch (Exception ex) {
                             // A missing field or a failed decrypt shows a generic error toast,
                             // and no payment starts.
                             ToastUtils.showError(activity);
                             ex.printStackTrace();
                         }
                     }

                     @Override
                     public void onResultCode(int statusCode) {
                     }

                     @Override
                     public void onFailure(HttpResponse response) {
                         super.onFailure(response);
                         // Code "001" opens the out-of-stock dialog. Otherwise the server message
                         // is shown, or a generic error when that message is empty.
                         if (response.getCode().equals("001")) {
                             showOutOfStockDialog();
                         } else if (StringUtils.isEmpty(response.getMessage())) {
                             ToastUtils.showError(App.getInstance());
                         } else {
                             ToastUtils.show(App.getInstance(), response.getMessage());
                         }
                     }
                 });
    }

    private void finishDelayed() {
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                activity.finish();
            }
        }, 500);
    }

    private void showOutOfStockDialog() {
        // The dialog is shown before setContentView is called on its window. Clearing
        // FLAG_ALT_FOCUSABLE_IM lets views in the custom layout bring up the soft keyboard.
        dialog = new AlertDialog.Builder(activity).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Reuses the refund layout and rewrites its title and button text for the stock message.
        window.setContentView(R.layout.dialog_refund_apply_success);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_refund_apply_title);
        tvTitle.setTextColor(Color.parseColor("#444444"));
        tvTitle.setText("亲，订单中商品库存不足，请重新下单。");

        TextView tvOk = (TextView) window.findViewById(R.id.tv_apply_ok);
        tvOk.setTextColor(Color.parseColor("#444444"));
        tvOk.setText("我知道了");

        window.findViewById(R.id.tv_apply_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity, then sends refresh broadcasts for the order detail and for
                // the order list at index 0.
                activity.finish();

                OrderRefreshBroadcaster.sendRefreshOrderDetail(activity);
                OrderRefreshBroadcaster.sendRefreshOrderList(activity, 0);
            }
        });
    }
}
