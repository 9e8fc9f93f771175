/*
 * Receives click actions from page script and runs them on the thread that built the handler.
 * Payment actions go to a PayOrderHandler created on first use; other actions close the activity,
 * open order detail or start sharing.
 */
package app.valrelin.presenter.H5;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.sdk.pay.PayOrderHandler;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.H5.U1CityWebViewNewActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

public class AndroidClickJsHandler {
	private BaseActivity baseActivity;
	private PayOrderHandler payAction;
	private Handler mHandler = new Handler();

	public AndroidClickJsHandler(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	@JavascriptInterface
	public void clickOnAndroid(final int actionType, final String payload) {
		// JavaScript interface calls arrive on a WebView worker thread; posting to this Handler
		// runs the action on the looper of the thread that constructed this object, so UI work
		// happens there.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// An empty payload drops every action, including close (4) and share (13), which
				// do not read it.
				if (!StringUtils2.isEmpty(payload)) {
					switch (actionType) {
						case 1:
							orderPay(actionType, payload);
							break;
						case 2:
							orderPay(actionType, payload);
							break;
						case 4:
							baseActivity.closeActivity();
							break;
						case 12:
							final OrderBean orderBean = new OrderBean();
							// The payload is used as the order tid.
							orderBean.setTid(payload);
							PageNavigator.startOrderDetail(baseActivity, orderBean);
							break;
						case 13:
							if (baseActivity instanceof U1CityWebViewNewActivity) {
								((U1CityWebViewNewActivity) baseActivity).shareData(null);
							}
							break;
					}
				}
			}
		});

	}

	void orderPay(int actionType, String payload) {
		// Created on the first payment request and reused for later ones from the same page.
		if (payAction == null)
			payAction = new PayOrderHandler(baseActivity);
		payAction.requestPay(actionType, payload);
	}
}
