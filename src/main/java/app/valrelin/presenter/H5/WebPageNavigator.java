/*
 * Classifies web page URLs into numeric page types and decides what the back action does for each
 * type. resolveWebPageType stores the URL, the type and a share flag on a WebPageBean.
 * isNonFlowPage and handleBack then read that type, so the bean must be resolved before back is
 * handled. Back either finishes the screen, opens the order list, or defers to a
 * NavigationListener that reports whether the page can go back and performs that step.
 */
package app.valrelin.presenter.H5;

import android.content.Intent;

import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.order.OrdersActivity;

import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

public class WebPageNavigator {
	/**
	 * Substrings matched against page URLs; the ones ending in "?" match only when a query string
	 * follows the path.
	 */
	public static final String ARTICLE_DETAIL = "articleDetail";
	public static final String DYNAMIC_DETAIL = "dynamicDetail";
	public static final String SHOP_DYNAMIC_LIST = "shop/dynamicList";
	public static final String DYNAMIC_LIST_PATH = "/dynamicList?";
	public static final String ORDER_CHECK = "pay/orderCheck?";
	public static final String GEN_ORDER_PATH = "/genOrder?";
	public static final String TRADE_DETAIL = "tradeDetail";
	public static final String REQUEST_REFUND = "requestRefend?";
	public static final String PAY_SUCCESS_PATH = "/paySuccess?";
	public static final String PAY_FAILED_PATH = "/payFailed?";
	public static final String EMPTY_KEYWORD = "";
	public static final String USE_COUPON = "pay/usecoupon";
	public static final String CLASSIC_NO_SEARCH_PATH = "/classicNoSearch?";
	public static final String SHOP_CART = "shopCart";
	public static final String BUSINESS_ITEM_DETAIL = "businessItemDetail";
	public static final String WHOLE_SALE_HOME = "wholeSaleHome";
	public static final String BRAND_ITEM_LIST = "brandItemList";
	public static final String CARD_DETAIL = "cardDetail?";
	public static final String EASY_PROMOTION_GROUP = "easyPromotionGroup?";
	public static final String EASY_PROMOTION_BARGAIN = "easyPromotionBargain?";
	public static final String BARGAIN_ITEM_DETAIL = "bargainItemDetail?";
	public static final String BARGAIN_DETAIL = "bargainDetail?";

	private static final String ITEM_STORE_LIST = "itemStoreList";
	private static final String EMPTY_PATH = "";

	/**
	 * The screen that sends the broadcasts, starts the next screens and is finished on back.
	 */
	private BaseActivity activity;
	/**
	 * Optional. With no listener set, non-flow pages close on back and flow pages ignore back.
	 */
	private NavigationListener navigationListener;

	public WebPageNavigator(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	public void setNavigationListener(NavigationListener navigationListener) {
		this.navigationListener = navigationListener;
	}

	/**
	 * Checks run in the order written and the first match wins, so a URL holding more than one
	 * marker gets the earlier type. Most checks also need the H5 host from AppSettings to appear
	 * in the URL. The share flag is reset first, and only some branches turn it back on.
	 */
	public void resolveWebPageType(WebPageBean model, String url) {
		model.setWebPageUrl(url);
		String host = AppSettings.getH5Url();
		model.setSharePage(false);

		// Example: a URL on the H5 host containing "articleDetail" becomes type 1 with sharing on,
		// even if it also contains "tradeDetail".
		if (url.contains("articleDetail") && url.contains(host)) {
			model.setSharePage(true);
			model.setWebPageType(1);
		} else if (url.contains(DYNAMIC_LIST_PATH) && url.contains(host)) {
			model.setSharePage(true);
			model.setWebPageType(13);
		} else if ((url.contains(DYNAMIC_DETAIL) || url.contains(SHOP_DYNAMIC_LIST)) && url.contains(host)) {
			model.setSharePage(true);
			model.setWebPageType(3);
		} else if (url.contains(DYNAMIC_LIST_PATH) && url.contains(host)) {
			model.setWebPageType(13);
		}
		else if (url.contains(ORDER_CHECK) && url.contains(host)) {
			model.setWebPageType(2);
		} else if (url.contains(GEN_ORDER_PATH) && url.contains(host)) {
			model.setWebPageType(4);
		} else if (url.contains(TRADE_DETAIL) && url.contains(host)) {
			model.setWebPageType(5);
		} else if (url.contains(REQUEST_REFUND) && url.contains(host)) {
			model.setWebPageType(6);
		} else if (url.contains(PAY_SUCCESS_PATH) && url.contains(host)) {
			model.setWebPageType(7);
		} else if (url.contains(PAY_FAILED_PATH) && url.contains(host)) {
			model.setWebPageType(8);
		} else if (url.contains(EMPTY_KEYWORD) && url.contains(host)) {
			model.setWebPageType(9);
		} else if (url.contains(ITEM_STORE_LIST) && url.contains(host)) {
			model.setWebPageType(10);
		} else if (url.contains(USE_COUPON) && url.contains(host)) {
			model.setWebPageType(14);
		} else if (url.contains(CLASSIC_NO_SEARCH_PATH) && url.contains(host)) {
			model.setWebPageType(15);
		} else if (url.contains(SHOP_CART) && url.contains(host)) {
			model.setWebPageType(11);
		} else if (url.contains(BUSINESS_ITEM_DETAIL) && url.contains(host)) {
			model.setSharePage(true);
			model.setWebPageType(12);
		} else if (url.contains(WHOLE_SALE_HOME) && url.contains(host)) {
			model.setSharePage(true);
			model.setWebPageType(20);
		} else if (url.contains(EMPTY_PATH)) {
			model.setWebPageType(21);
		} else if (url.contains(BRAND_ITEM_LIST)) {
			model.setWebPageType(22);
		} else if (url.contains(CARD_DETAIL)&&url.contains(host)) {
			model.setSharePage(true);
			model.setWebPageType(27);
		}else if (url.contains(EASY_PROMOTION_GROUP)&&url.contains(host)) {
			model.setSharePage(true);
			model.setWebPageType(28);
		}else if (url.contains(EASY_PROMOTION_BARGAIN)&&url.contains(host)) {
			model.setSharePage(true);
			model.setWebPageType(30);
		}else if (url.contains(BARGAIN_ITEM_DETAIL)&&url.contains(host)) {
			model.setSharePage(true);
			model.setWebPageType(31);
		}else if (url.contains(BARGAIN_DETAIL)&&url.contains(host)) {
			model.setSharePage(true);
			model.setWebPageType(32);
		}else if (StringUtils2.isEmpty(model.getFilterPageUrl())) {
			model.setWebPageType(23);
		}

	}

	/**
	 * Types 2, 4 and 8 count as flow pages, whose back is handed to the listener; every other type
	 * counts as non-flow. Example: type 7 gives true, type 4 gives false.
	 */
	public boolean isNonFlowPage(WebPageBean model) {
		boolean isNonFlow;
		int webPageType = model.getWebPageType();
		switch (webPageType) {
			case 4:
			case 8:
			case 2:
				isNonFlow = false;
				break;
			default:
				isNonFlow = true;
		}
		return isNonFlow;
	}

	public void handleBack(WebPageBean model) {
		int webPageType = model.getWebPageType();

		if (isNonFlowPage(model)) {
			// Type 7 broadcasts close actions for the order list and order detail screens, opens
			// OrdersActivity and finishes this screen.
			if (webPageType == 7) {
				activity.sendBroadcast(new Intent().setAction("ACTION_CLOSE_ORDER_LIST"));
				activity.sendBroadcast(new Intent().setAction("ACTION_CLOSE_ORDER_DETAIL"));
				Intent it = new Intent();
				it.setClass(activity, OrdersActivity.class);
				activity.startActivity(it);
				activity.closeActivity();
			} else if (webPageType == 2) {
				activity.closeActivity();
			} else if (navigationListener == null || !navigationListener.canGoBack()){
				Intent it = new Intent();
				// Android keeps only the last result code set before finishing, so the caller
				// receives 7 with this intent.
				activity.setResult(6, it);
				activity.setResult(5, it);
				activity.setResult(7, it);

				// Read before closing. When the flag is set and App.isEnabled() is false,
				// MainActivity is opened after this screen finishes, reusing the same intent.
				boolean isBack = PrefsUtils.getBoolean(activity, "isBack");
				activity.closeActivity();
				if (isBack && !App.getInstance().isEnabled()) {
					it.setClass(activity, MainActivity.class);
					activity.startActivity(it);
				}
			}
		} else if (navigationListener != null) {
			// Flow pages let the listener handle back.
			navigationListener.onGoBack();
		}
	}

	/**
	 * Finishes this screen first, then opens the orders screen with argument 0.
	 */
	public void closeToHome() {
		activity.closeActivity();
		PageNavigator.startOrdersActivity(activity, 0);
	}

	public interface NavigationListener {
		void onGoBack();

		boolean canGoBack();
	}
}
