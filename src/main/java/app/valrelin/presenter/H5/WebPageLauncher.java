/*
 * Starts the web view screen for a page described by a WebPageBean, which WebPageBeanFactory
 * builds from ids, codes, URLs or fixed destinations. Each open method builds a bean and hands it
 * to openWebPage, which puts it in the intent under "WEB_PAGE_BEAN". Several methods return
 * without opening anything when their key is empty or "0".
 */
package app.valrelin.presenter.H5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.model.logic.web.WebPageBeanFactory;
import app.valrelin.view.H5.U1CityWebViewNewActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

public class WebPageLauncher {

	/**
	 * Used both to build the intent and to start it; whether it is an Activity decides how the
	 * screen is launched.
	 */
	private Context context;

	public WebPageLauncher(Context context) {
		super();
		this.context = context;
	}

	public void openWithParam(String id, String param) {
		// An empty id or "0" counts as no page, so nothing is started; openWithId, openByCode,
		// openByDetail and openByExtra apply the same guard.
		if (StringUtils2.isEmpty(id) || "0".equals(id))
			return;
		openWebPage(WebPageBeanFactory.createWithParam(id, param));
	}
	public void openWithId(String id) {
		if (StringUtils2.isEmpty(id)  || "0".equals(id))
			return;
		openWebPage(WebPageBeanFactory.createWithId(id));
	}

	public void openCurrentPage() {
		openWebPage(WebPageBeanFactory.createCurrentPage());
	}

	public void openByUrl(String url) {
		openWebPage(WebPageBeanFactory.createByUrl(url));
	}

	public void openByCode(String code) {
		if (StringUtils2.isEmpty(code) || "0".equals(code))
			return;
		openWebPage(WebPageBeanFactory.createByCode(code));
	}

	public void openByDetail(String id) {
		if (StringUtils2.isEmpty(id)  || "0".equals(id))
			return;
		openWebPage(WebPageBeanFactory.createByDetail(id));
	}

	public void openByExtra(String extra) {
		if (StringUtils2.isEmpty(extra)  || "0".equals(extra))
			return;
		openWebPage(WebPageBeanFactory.createByExtra(extra));
	}

	public void openByPair(String itemId, String areaCodes) {
		openWebPage(WebPageBeanFactory.createByPair(itemId, areaCodes));
	}

	public void openByKey(String key) {
		openWebPage(WebPageBeanFactory.createByKey(key));
	}
	public void openFromActivity() {
		// Only an Activity context can supply the page, so other contexts open nothing.
		if (context instanceof Activity)
			openWebPage(WebPageBeanFactory.createFromActivity((Activity) context));
	}

	public void openHome() {
		openWebPage(WebPageBeanFactory.createHome());
	}

	public void openMine() {
		openWebPage(WebPageBeanFactory.createMine());
	}
	public void openOrders() {
		openWebPage(WebPageBeanFactory.createOrders());
	}

	public void openByGoods(String id) {
		openWebPage(WebPageBeanFactory.createByGoods(id));
	}

	public void openCustomer() {
		openWebPage(WebPageBeanFactory.createCustomer());

	}

	public void openSettings() {
		openWebPage(WebPageBeanFactory.createSettings());
	}

	public void openMessages() {
		openWebPage(WebPageBeanFactory.createMessages());
	}

	public void openByShop(String shopId) {
		openWebPage(WebPageBeanFactory.createByShop(shopId));
	}

	public void openByTwo(String activityId, String typeId){
		openWebPage(WebPageBeanFactory.createByTwo(activityId, typeId));
	}

	public void openLoginPage(){
		openWebPage(WebPageBeanFactory.createLoginPage());
	}
	public void openHelpPage(){
		openWebPage(WebPageBeanFactory.createHelpPage());
	}

	public void openAbout(){openWebPage(WebPageBeanFactory.createAbout());}

	/**
	 * Every open method ends here, so a change to how the screen is started applies to all of
	 * them.
	 */
	public void openWebPage(WebPageBean webPageBean) {
		Intent intent = new Intent(context, U1CityWebViewNewActivity.class);
		intent.putExtra("WEB_PAGE_BEAN", webPageBean);
		// BaseActivity contexts start the screen through their own startActivity overload. Other
		// contexts need FLAG_ACTIVITY_NEW_TASK, because Android requires it when an activity is
		// started from a non-Activity context such as an Application or Service.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).startActivity(intent, false);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
