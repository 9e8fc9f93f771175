/*
 * Drives the web page screen (U1CityWebViewNewActivity) in Robolectric after a real sign-in
 * through the login screen. signIn stores the resulting MainActivity in the field main, which
 * page() reuses both as the parent for its intent and as the sign that no second sign-in is
 * needed. page() builds the screen directly from an intent carrying a WebPageBean whose URL is the
 * H5 host plus a path. The tests then play the page's side by calling the WebView client and the
 * two JavaScript bridges. They read broadcasts and started activities from the application shadow,
 * which gathers them across the whole test unless cleared.
 */
package app.valrelin.view.H5;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.presenter.H5.AndroidClickJsHandler;
import app.valrelin.presenter.H5.WebPageNavigator;
import app.valrelin.presenter.H5.WebSourceJsHandler;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.order.OrderDetailActivity;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.poster.PosterDialog;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages, signed in as guide 1 of store 1 (H5 host http://h5.home.test/).
 * Robolectric's WebView loads nothing: the tests check the URL and call the bridges as a page would.
 */
public class WebPageTest extends AppTestBase {
    /**
     * The signed-in main screen; null until signIn runs, so page() can sign in lazily once per
     * test.
     */
    private Activity main;

    private void signIn() throws Exception {
        // startApp yields the login screen; the login tap must lead straight to MainActivity,
        // otherwise the assertion below stops the test.
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        main = followNextActivity();
        assertTrue(main instanceof MainActivity);
    }

    /** Signs in and opens the web page of the path (under the H5 host) as the app would. */
    private U1CityWebViewNewActivity page(String path) throws Exception {
        // Only the first page() call in a test signs in; later calls reuse main, as the back test
        // does when it opens two pages.
        if (main == null) signIn();
        WebPageBean bean = new WebPageBean();
        bean.setWebPageUrl(AppSettings.getH5Url() + path);
        // The bean travels under the extra WEB_PAGE_BEAN, the same key the custom home test reads
        // back from intents that open web pages.
        Intent intent = new Intent(main, U1CityWebViewNewActivity.class).putExtra("WEB_PAGE_BEAN", bean);
        // setup() runs create, start and resume, so the WebView is configured, its bridges are
        // registered and its first URL is loaded before the screen is returned.
        return Robolectric.buildActivity(U1CityWebViewNewActivity.class, intent).setup().get();
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.web_view);
    }

    private static boolean broadcast(String action) {
        // The shadow keeps every broadcast sent in this test, so a match means the action was sent
        // at some point, not necessarily by the last step.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void anH5EntryOpensThePageUnderTheH5UrlWithGuideAndStore() throws Exception {
        signIn();
        // "101" becomes the businessItemId parameter; the guide and store ids of the signed-in
        // guide (both 1) must be appended beside it.
        PageNavigator.openH5PageWithLocation(main, "101", false);
        Activity page = followNextActivity();
        String url = shadowOf(web(page)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://h5.home.test/") && url.contains("businessItemId=101")
                && url.contains("guideId=1") && url.contains("storeId=1"));
    }

    @Test
    public void pageTypesBeforeNineThenNineOrTwentyOne() throws Exception {
        signIn();
        String host = AppSettings.getH5Url();
        // Paths map in order to types 1, 3, 2, 4, 5, 6, 7, 8, 9, 9: for example x/paySuccess gives
        // 7, and both itemStoreList and shopCart give 9.
        String[] paths = {"articleDetail?id=1", "dynamicDetail?id=1", "pay/orderCheck?tid=1", "x/genOrder?tid=1",
                "tradeDetail?tid=1", "requestRefend?tid=1", "x/paySuccess?tid=1", "x/payFailed?tid=1", "itemStoreList", "shopCart"};
        List<Integer> types = new ArrayList<>();
        // One bean is reused; resolveWebPageType overwrites its type on each call, so each read
        // reflects only the latest path.
        WebPageBean bean = new WebPageBean();
        for (String path : paths) {
            new WebPageNavigator((com.u1city.module.base.BaseActivity) main).resolveWebPageType(bean, host + path);
            types.add(bean.getWebPageType());
        }
        assertEquals(java.util.Arrays.asList(1, 3, 2, 4, 5, 6, 7, 8, 9, 9), types);
        // A known path on another host resolves to 21, so the type depends on the host as well as
        // the path.
        new WebPageNavigator((com.u1city.module.base.BaseActivity) main).resolveWebPageType(bean, "http://other.test/articleDetail");
        assertEquals(21, bean.getWebPageType());
    }

    @Test
    public void payingDoneOpensTheOrdersAndClosesTheOrderScreens() throws Exception {
        U1CityWebViewNewActivity page = page("x/paySuccess?tid=1");
        // Back on the payment success page sends both close broadcasts, starts the order list and
        // finishes this page.
        page.onBackPressed();
        assertTrue(broadcast("ACTION_CLOSE_ORDER_LIST") && broadcast("ACTION_CLOSE_ORDER_DETAIL"));
        assertEquals(OrdersActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backGoesBackInTheHistoryElseCloses() throws Exception {
        U1CityWebViewNewActivity order = page("pay/orderCheck?tid=1");
        // While the WebView can go back, a back press steps back in the history once instead of
        // closing the screen.
        shadowOf(web(order)).setCanGoBack(true);
        order.onBackPressed();
        assertEquals(1, shadowOf(web(order)).getGoBackInvocations());
        shadowOf(web(order)).setCanGoBack(false);
        order.onBackPressed();
        assertTrue(order.isFinishing());

        U1CityWebViewNewActivity article = page("articleDetail?articleId=1");
        // With the isBack preference set and App disabled, back finishes the article and starts
        // MainActivity.
        PrefsUtils.putBoolean(article, "isBack", true);
        App.getInstance().setEnabled(false);
        // Cleared first so the intent read below is the one started by this back press, not one
        // left over from sign-in or page launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        article.onBackPressed();
        assertTrue(article.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    @Test
    public void thePageHandsActionsAndValuesToTheApp() throws Exception {
        U1CityWebViewNewActivity page = page("tradeDetail?tid=T1");
        // The page's JavaScript reaches the app through the bridge names "android" (actions) and
        // "local_obj" (values).
        AndroidClickJsHandler actions = (AndroidClickJsHandler) shadowOf(web(page)).getJavascriptInterface("android");
        WebSourceJsHandler values = (WebSourceJsHandler) shadowOf(web(page)).getJavascriptInterface("local_obj");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Codes 4 and 12 with empty arguments neither finish the page nor start an activity, which
        // is what the two checks below confirm.
        actions.clickOnAndroid(4, "");
        actions.clickOnAndroid(12, "");
        assertTrue(idleUntil(() -> true));
        assertFalse(page.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // showSource with code 1 sets the toolbar title tv_title to the given text.
        values.showSource(1, "订单详情");
        assertTrue(idleUntil(() -> "订单详情".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString())));
        // Code 12 with an order id opens OrderDetailActivity and passes the id as detail_orderId.
        actions.clickOnAndroid(12, "T1");
        Intent detail = nextStartedIntent();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T1", detail.getStringExtra("detail_orderId"));
        // Code 2 with P404 ends in the toast 订单不存在, code 13 shows an alert dialog, and code 4 with
        // "1" finishes the page.
        actions.clickOnAndroid(2, "P404");
        assertTrue(idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
        actions.clickOnAndroid(13, "1");
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        actions.clickOnAndroid(4, "1");
        assertTrue(idleUntil(page::isFinishing));
    }

    @Test
    public void aSharePageAsksForItsShareValuesAndItsPosterIsDrawn() throws Exception {
        U1CityWebViewNewActivity page = page("articleDetail?articleId=1");
        // An article page shows the share icon from the start.
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());
        // Calling onPageFinished by hand stands for the page finishing its load; the client
        // answers by loading a URL containing hidCreated, which is how the test sees the request
        // for share values.
        shadowOf(web(page)).getWebViewClient().onPageFinished(web(page), shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().contains("hidCreated"));
        ((WebSourceJsHandler) shadowOf(web(page)).getJavascriptInterface("local_obj")).showSource(5, "春装上新");
        // The write-storage permission is granted before the share tap so the poster step runs
        // with it in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        page.findViewById(R.id.iv_share).performClick();
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        List<CharSequence> items = java.util.Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // The poster item is found by its label 生成海报, so the order of the sheet's items does not
        // matter.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.indexOf("生成海报"));
        // Both the title and the content of the shared content are the value the page gave through
        // showSource with code 5.
        ShareContent shared = ShareManager.getInstance().getLastContent();
        assertEquals("春装上新", shared.getTitle());
        assertEquals("春装上新", shared.getContent());
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog));
    }
}
