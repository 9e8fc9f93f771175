/*
 * Builds WebPageBean objects for opening H5 pages. Most factory methods choose a page path and a
 * query and pass them to createPage. createPage reads the current guider from AppSettings, appends
 * guideId, and appends storeId unless the query already carries one. createByUrl is the bottom
 * step and only stores the URL. createWithParam and createCurrentPage go through createByUrl
 * directly, so their URLs get no guide or store parameters. The guider is read when the bean is
 * built, so a bean made before a guider is set carries 0 for both ids.
 */
package app.valrelin.model.logic.web;

import android.app.Activity;
import android.net.Uri;

import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.H5.WebPageBean;

/**
 * 生成打开 H5 页面用的 WebPageBean。链接都在 AppSettings.getH5Url() 之下，并带上当前导购与门店。
 */
public class WebPageBeanFactory {

    /** 打开给定的链接，并显示给定标题 */
    public static WebPageBean createWithParam(String url, String title) {
        WebPageBean bean = createByUrl(url);
        bean.setTitle(title);
        return bean;
    }

    /** 文章详情 */
    public static WebPageBean createWithId(String id) {
        // For example, id 42 with guider 5 in store 9 gives the base URL plus
        // /articleDetail?articleId=42&guideId=5&storeId=9.
        return createPage("articleDetail", "articleId=" + id);
    }

    /** H5 首页 */
    public static WebPageBean createCurrentPage() {
        return createByUrl(AppSettings.getH5Url());
    }

    public static WebPageBean createByUrl(String url) {
        WebPageBean bean = new WebPageBean();
        bean.setWebPageUrl(url);
        return bean;
    }

    /** 卡券详情 */
    public static WebPageBean createByCode(String code) {
        return createPage("cardDetail", "code=" + code);
    }

    /** 订单详情 */
    public static WebPageBean createByDetail(String id) {
        return createPage("tradeDetail", "tid=" + id);
    }

    /** 订单支付未完成 */
    public static WebPageBean createByExtra(String extra) {
        return createPage("payFailed", "tid=" + extra);
    }

    /** 商品详情，带定位区域 */
    public static WebPageBean createByPair(String itemId, String areaCodes) {
        // A null areaCodes becomes an empty value, so the parameter is always present, for example
        // "businessItemId=7&areaCodes=".
        return createPage("businessItemDetail", "businessItemId=" + itemId + "&areaCodes=" + (areaCodes == null ? "" : areaCodes));
    }

    /** 搜索 */
    public static WebPageBean createByKey(String key) {
        // Only the keyword is URL-encoded here, and a null key becomes an empty keyword rather
        // than the text "null".
        return createPage("classicNoSearch", "keyword=" + (key == null ? "" : Uri.encode(key)));
    }

    /** 重新打开当前界面带来的链接 */
    public static WebPageBean createFromActivity(Activity activity) {
        // Reuses the bean that the opening Intent carried under "WEB_PAGE_BEAN". When the Intent
        // has none, it falls back to the H5 home page with no guide parameters.
        WebPageBean bean = (WebPageBean) activity.getIntent().getSerializableExtra("WEB_PAGE_BEAN");
        return bean != null ? bean : createCurrentPage();
    }

    /** 导购店铺首页 */
    public static WebPageBean createHome() {
        // With no current guider, tmallShopId is sent empty, and createPage also sends guideId=0
        // and storeId=0.
        String businessId = AppSettings.currentGuider != null ? AppSettings.currentGuider.getBusinessId() : "";
        return createPage("dgShopHomeCustom", "tmallShopId=" + businessId);
    }

    public static WebPageBean createMine() {
        return createPage("mine", null);
    }

    public static WebPageBean createOrders() {
        return createPage("tradeList", null);
    }

    /** 商品详情 */
    public static WebPageBean createByGoods(String id) {
        return createPage("businessItemDetail", "businessItemId=" + id);
    }

    public static WebPageBean createCustomer() {
        return createPage("customer", null);
    }

    public static WebPageBean createSettings() {
        return createPage("settings", null);
    }

    public static WebPageBean createMessages() {
        return createPage("messages", null);
    }

    /** 门店首页 */
    public static WebPageBean createByShop(String shopId) {
        // Because this query already contains "storeId=", createPage does not append the guider's
        // store, so the given shopId is the only store in the URL.
        return createPage("dgShopHomeCustom", "storeId=" + shopId);
    }

    /** 商家门店首页 */
    public static WebPageBean createByTwo(String businessId, String storeId) {
        return createPage("dgShopHomeCustom", "tmallShopId=" + businessId + "&storeId=" + storeId);
    }

    public static WebPageBean createLoginPage() {
        return createPage("login", null);
    }

    public static WebPageBean createHelpPage() {
        return createPage("help", null);
    }

    public static WebPageBean createAbout() {
        return createPage("about", null);
    }

    /**
     * H5 地址 + "/" + path + "?" + query，最后带上 guideId，query 里没有 storeId 时也带上当前门店（没有导购时为 0）
     */
    private static WebPageBean createPage(String path, String query) {
        // Both ids stay 0 when there is no current guider, so the URL is still well formed.
        int guideId = 0;
        int storeId = 0;
        if (AppSettings.currentGuider != null) {
            guideId = AppSettings.currentGuider.getGuiderId();
            storeId = AppSettings.currentGuider.getStoreId();
        }
        StringBuilder url = new StringBuilder(AppSettings.getH5Url()).append('/').append(path).append('?');
        // With a null query nothing comes before guideId, so createMine with guider 5 in store 9
        // yields base/mine?guideId=5&storeId=9.
        if (query != null) {
            url.append(query).append('&');
        }
        url.append("guideId=").append(guideId);
        // This is a substring test, so any query containing "storeId=" suppresses the extra one.
        // For example, createByTwo("8", "3") yields ?tmallShopId=8&storeId=3&guideId=5 with no
        // second storeId.
        if (query == null || !query.contains("storeId=")) {
            url.append("&storeId=").append(storeId);
        }
        return createByUrl(url.toString());
    }
}
