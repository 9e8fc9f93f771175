/*
 * Passes values from page script to native code. Each get method injects JavaScript that reads one
 * page element and calls back showSource with a numeric type and the value. showSource runs on a
 * WebView thread, so it moves the work to the UI thread and dispatches by type to the
 * WebSourceLoader set through setWebSourceLoader. The object must be exposed to the page under the
 * name local_obj for the injected script to reach it, and a loader must be set before any value
 * returns.
 */
package app.valrelin.presenter.H5;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.Logger;

public class WebSourceJsHandler {
	/**
	 * Receives the injected script; loadUrl with a javascript: URL runs it in the current page.
	 */
	private WebView webView;
	private Activity activity;
	/**
	 * Dereferenced without a check inside showSource, so it must be set before the first get call.
	 */
	private WebSourceLoader sourceLoader;

	/** source types passed back from the page */
	private static final int SOURCE_TYPE_TITLE = 1;
	/**
	 * These numbers must match between the get methods and the switch in showSource; a type with
	 * no case is ignored.
	 */
	private static final int SOURCE_TYPE_SHARE_CONTENT = 2;
	private static final int SOURCE_TYPE_SHARE_PIC_URL = 3;
	private static final int SOURCE_TYPE_LIKE = 4;
	private static final int SOURCE_TYPE_SHARE_TITLE = 5;
	private static final int SOURCE_TYPE_MULTI_PICTURES = 6;
	private static final int SOURCE_TYPE_SHARE_COMMISSION = 7;
	private static final int SOURCE_TYPE_APP_TITLE = 8;
	private static final int SOURCE_TYPE_ARTICLE_CREATED_TIME = 9;

	private static final String TAG = WebSourceJsHandler.class.getName();

	public WebSourceJsHandler(@NonNull WebView webView, @NonNull Activity activity) {
		this.webView = webView;
		this.activity = activity;
	}

	public void setWebSourceLoader(WebSourceLoader loader) {
		this.sourceLoader = loader;
	}

	@JavascriptInterface
	public void showSource(final int type, final String value) {
		// Empty or null values stop here, so the loader never sees them.
		if (!StringUtils2.isEmpty(value)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (type) {
						case SOURCE_TYPE_TITLE:
							sourceLoader.loadTitle(value);
							Logger.debug(TAG, "showSource title:" + value);
							break;
						case SOURCE_TYPE_SHARE_TITLE:
							sourceLoader.loadShareTitle(value);
							Logger.debug(TAG, "showSource shareTitle:" + value);
							// falls through: the share title also serves as the share content
						case SOURCE_TYPE_SHARE_CONTENT:
							sourceLoader.loadShareContent(value);
							Logger.debug(TAG, "showSource shareContent:" + value);
							break;
						case SOURCE_TYPE_SHARE_PIC_URL:
							sourceLoader.loadSharePic(value);
							Logger.debug(TAG, "showSource picUrl:" + value);
							break;
						case SOURCE_TYPE_LIKE:
							// Example: " True " gives true; "1" or "yes" give false.
							boolean isLike = value.trim().equalsIgnoreCase("true");
							sourceLoader.loadLike(isLike);
							Logger.debug(TAG, "showSource like:" + value);
							break;
						case SOURCE_TYPE_APP_TITLE:
							sourceLoader.loadAppTitle(value);
							Logger.debug(TAG, "showSource appTitle:" + value);
							break;
						case SOURCE_TYPE_MULTI_PICTURES:
							sourceLoader.loadShareMultiPictures(value);
							break;
						case SOURCE_TYPE_SHARE_COMMISSION:
							sourceLoader.loadShareCommission(value);
							break;
						case SOURCE_TYPE_ARTICLE_CREATED_TIME:
							sourceLoader.loadArticleCreatedTime(value);
							break;
					}
				}
			});
		}
	}

	public void getTitle() {
		// Reads the innerHTML of the first title element rather than a hidden field.
		webView.loadUrl("javascript:window.local_obj.showSource("
				+ SOURCE_TYPE_TITLE + ", document.getElementsByTagName('title')[0].innerHTML);");
	}

	public void getShareTitle() {
		// This and the following get methods read the value of a hidden input by id. If the
		// element is absent, the script throws on null before calling showSource, so no value
		// arrives.
		webView.loadUrl("javascript:window.local_obj.showSource("
				+ SOURCE_TYPE_SHARE_TITLE + ", document.getElementById('hidAppShareTitle').value);");
	}

	public void getShareContent() {
		webView.loadUrl("javascript:window.local_obj.showSource("
				+ SOURCE_TYPE_SHARE_CONTENT + ", document.getElementById('hidAppShareContent').value);");
	}

	public void getSharePicUrl() {
		webView.loadUrl("javascript:window.local_obj.showSource("
				+ SOURCE_TYPE_SHARE_PIC_URL + ", document.getElementById('hidAppSharePicUrl').value);");
	}

	public void getLike() {
		webView.loadUrl("javascript:window.local_obj.showSource("
				+ SOURCE_TYPE_LIKE + ", document.getElementById('hidAppLike').value);");
	}

	public void getShareMultiPictures() {
		webView.loadUrl("javascript:window.local_obj.showSource("
				+ SOURCE_TYPE_MULTI_PICTURES + ", document.getElementById('hidAppShareMultiPictures').value);");
	}


	public void getShareCommission() {
		webView.loadUrl("javascript:window.local_obj.showSource("
				+ SOURCE_TYPE_SHARE_COMMISSION + ", document.getElementById('hidAppShareCommission').value);");
	}

	public void getAppTitle() {
		webView.loadUrl("javascript:window.local_obj.showSource("
				+ SOURCE_TYPE_APP_TITLE + ", document.getElementById('hidAppTitle').value);");
	}

	public void getArticleCreatedTime() {
		webView.loadUrl("javascript:window.local_obj.showSource("
				+ SOURCE_TYPE_ARTICLE_CREATED_TIME + ", document.getElementById('hidCreated').value);");
	}

}
