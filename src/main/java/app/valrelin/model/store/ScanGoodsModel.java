/*
 * Decides what to do with a scanned code and opens the matching product or web page.
 * handleScanResult pulls parameters out of the text by splitting on '&', then tries, in order, an
 * internal item id, a product code and a link, and finally treats the text as a plain barcode. The
 * product lookups run through ApiClient, and on success each closes the scanner screen and opens
 * the H5 product page for an item id. Links to the app's own H5 address have agent and guide
 * parameters stripped, and app and agent parameters added, before opening.
 */
package app.valrelin.model.store;

import android.app.Activity;
import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.presenter.H5.WebPageLauncher;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.store.ScannerCameraActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.util.ArrayUtils;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.common.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述: 扫码商品业务处理
 */
public class ScanGoodsModel {
    private static final String TAG = "ScanGoodsModelWork";

    private static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]*");

    /**
     * The calling screen: getInstance returns a new model bound to it. The callbacks cast it to
     * BaseActivity and ScannerCameraActivity, so it must be that scanner activity.
     */
    private Context context;

    private ScanGoodsModel(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new model, so no state is shared between scans.
     */
    public static ScanGoodsModel getInstance(Context context) {
        return new ScanGoodsModel(context);
    }

    /**
     * 扫码后调用
     */
    public void handleScanResult(String resultStr) {
        String defaultStoreId = AppSettings.currentGuider.getStoreId() + "";
        String defaultGuiderId = AppSettings.currentGuider.getGuiderId() + "";

        if (!StringUtils2.isEmpty(resultStr)) {
            //优先处理带有"businessItemId=",即内部商品Id的二维码
            String itemId = getQueryParamValue(resultStr, "businessItemId=");
            String storeId = getQueryParamValue(resultStr, "storeId=");
            String guideId = getQueryParamValue(resultStr, "guideId=");
            String storeNo = getQueryParamValue(resultStr, "storeNo=");
            // A code without storeId or guideId falls back to the current guider's store and
            // guider ids.
            if (StringUtils2.isEmpty(storeId)) {
                storeId = AppSettings.currentGuider.getStoreId() + "";
            }
            if (StringUtils2.isEmpty(guideId)) {
                guideId = AppSettings.currentGuider.getGuiderId() + "";
            }
            // Branches are tried in order: item id, then productCode, then any text containing
            // http, and otherwise the whole text is sent as a barcode with no store number.
            if (!StringUtils2.isEmpty(getQueryParamValue(resultStr, "businessItemId="))) {
                Logger.print("================= " + storeId + " ============= " + storeNo);
                // Without storeNo, the store id goes to the item lookup with an empty mode; with
                // storeNo, the store-number lookup is used instead.
                if (StringUtils2.isEmpty(storeNo)) {
                    queryProductByItemId(itemId, "", storeId, guideId);
                } else {
                    storeNo = getQueryParamValue(resultStr, "storeNo=");
                    queryProductByItemId(itemId, "storeNo", storeNo, guideId);
                    Logger.debug(BaseActivity.TAG, "ProductInfoBean localItemId=" + itemId + ";storeNo=" + storeNo);
                }
            } else if (!StringUtils2.isEmpty(getQueryParamValue(resultStr, "productCode="))) {
                //处理带有productCode的二维码
                String productCode = getQueryParamValue(resultStr, "productCode=");
                // A present storeNo routes the code to queryProductByCode.
                queryProductByBarcode(guideId, productCode, storeNo);
            } else if (resultStr.contains("http")) {
                //网页链接处理
                openWebPage(resultStr);
            } else {
                //处理类似条形码一样的数字二维码
                queryProductByBarcode(guideId, resultStr, "");
            }
        }
    }


    /**
     * 到达网页视图，并进行参数适配
     */
    private void openWebPage(String url) {
        // Only URLs containing the configured H5 address are rewritten; any other URL opens
        // unchanged.
        WebPageLauncher webPageLauncher = new WebPageLauncher(context);
        WebPageBean webPageBean = new WebPageBean();
        if (url.contains(AppSettings.getH5Url())) {
            // This is checked before the removals below, which strip both agent names from the
            // URL.
            boolean hasEasyAgentId = url.contains("easyAgentId") || url.contains("shareAgentId");
            //先去除二维码链接中的agentId和guideId
            url = removeQueryParam(url, "&shareAgentId");
            url = removeQueryParam(url, "shareAgentId");
            url = removeQueryParam(url, "&easyAgentId");
            url = removeQueryParam(url, "easyAgentId");
            url = removeQueryParam(url, "&guideId");
            url = removeQueryParam(url, "guideId");
            //追加app参数
            if (!url.contains("?")) {
                url = url + "?app=1";
            } else {
                url = url + "&app=1";
            }
            //如果原链接带有agentId，则拼接自己的easyAgentId
            if (hasEasyAgentId) {
                // For a matching URL ending in page?x=1&easyAgentId=9, the removals leave
                // page?x=1, the step above gives page?x=1&app=1, and this line appends
                // &easyAgentId with the current guider id.
                url = url + "&easyAgentId=" + AppSettings.currentGuider.getGuiderId();
            }
        }
        webPageBean.setWebPageUrl(url);

        webPageLauncher.openWebPage(webPageBean);
    }

    /**
     * 去除指定的查询参数
     *
     * @param resultStr
     * @param paramName
     * @return
     */
    private String removeQueryParam(String resultStr, String paramName) {
        // For p?a=1&guideId=5 and the name &guideId, no '&' follows, so the string is cut at the
        // name, giving p?a=1. When an '&' does follow, the span from the name up to it is replaced
        // by a single '&'.
        if (resultStr.contains(paramName)) {
            int index = resultStr.indexOf("&", resultStr.indexOf(paramName) + paramName.length());
            if (index != -1) {
                resultStr = resultStr.replace(resultStr.substring(resultStr.indexOf(paramName), index), "&");
            } else {
                resultStr = resultStr.substring(0, resultStr.indexOf(paramName));
            }
        }
        return resultStr;
    }

    /**
     * 获取查询参数(例如businessItemId)的值
     *
     * @param resultStr
     * @param queryName
     * @return
     */
    private String getQueryParamValue(String resultStr, String queryName) {
        // a?businessItemId=12&storeNo=7 splits into a?businessItemId=12 and storeNo=7. Asking for
        // businessItemId= matches the first segment by contains, even though it still holds the
        // path and '?', and returns 12. The first matching segment wins, and the value runs to the
        // end of that segment.
        String[] queryArray = resultStr.split("&");
        if (!ArrayUtils.isEmpty(queryArray)) {
            for (int i = 0; i < queryArray.length; i++) {
                if (!StringUtils2.isEmpty(queryArray[i])) {
                    if (queryArray[i].contains(queryName)) {
                        return queryArray[i].substring(queryArray[i].indexOf(queryName) + queryName.length(), queryArray[i].length());
                    }
                }
            }
        }

        // null, not an empty string, signals that the name was not found.
        return null;
    }

    /**
     * 通过内部商品Id二维码查询商品
     */
    private void queryProductByItemId(final String itemId, String param, String storeNo, final String guiderId) {
        // An empty param selects the store-id lookup, where the storeNo argument holds the store
        // id. Otherwise storeNo is a store number sent to the store-product lookup.
        if (StringUtils2.isEmpty(param)) {
            ApiClient.getInstance().getProductByItemId(guiderId, storeNo, itemId, new HttpCallback((BaseActivity) context, true, true) {
                @Override
                public void onSuccess(HttpResponse response) throws Exception {
                    Logger.debug(TAG, "ProductInfoBean baseAnalysis=" + response.getResult());
                    ((ScannerCameraActivity) context).closeActivity();
                    // The H5 page opens with the scanned itemId, not a value from the response.
                    PageNavigator.openH5PageWithLocation(context, itemId, false);
                }

                @Override
                public void onError(int statusCode) {

                }

                @Override
                public void onFailure(HttpResponse response) {
                }
            });
        } else {
            ApiClient.getInstance().getStoreProductByItemId(guiderId, itemId, storeNo, new HttpCallback((BaseActivity) context, true, true) {
                @Override
                public void onSuccess(HttpResponse response) throws Exception {
                    Logger.debug(TAG, "ProductInfoBean baseAnalysis=" + response.getResult());
                    ((ScannerCameraActivity) context).closeActivity();
                    PageNavigator.openH5PageWithLocation(context, itemId, false);
                }

                @Override
                public void onError(int statusCode) {

                }

                @Override
                public void onFailure(HttpResponse response) {
                }
            });
        }
    }

    /**
     * 通过商品条码二维码查询商品
     */
    private void queryProductByBarcode(String guideId, String barcode, String storeNo) {
        // An empty storeNo means a plain barcode or productCode lookup; a store number hands off
        // to queryProductByCode.
        if (StringUtils2.isEmpty(storeNo)) {
            ApiClient.getInstance().getProductByBarcode(guideId, barcode, new HttpCallback((BaseActivity) context, true, true) {
                @Override
                public void onSuccess(HttpResponse response) throws Exception {
                    Logger.debug(TAG, "ProductInfoBean baseAnalysis 条形码=" + response.getResult());
                    // Barcode lookups take the item id from the response's localItemId, since the
                    // scan holds only a code.
                    String localItemId = response.getString("localItemId");
                    ((ScannerCameraActivity) context).closeActivity();
                    PageNavigator.openH5PageWithLocation(context, localItemId, false);
                }

                @Override
                public void onError(int statusCode) {

                }

                @Override
                public void onFailure(HttpResponse response) {
                }
            });
        } else {
            queryProductByCode(guideId, barcode, storeNo);
        }

    }

    /**
     * 通过业务编码条码二维码查询商品
     */
    private void queryProductByCode(String guideId, String productCode, String storeNo) {
        // Sends the code with the store number, then opens the page for the returned localItemId.
        ApiClient.getInstance().getProductByCode(guideId, productCode, storeNo, new HttpCallback((Activity) context, true, true) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                String itemId = response.getString("localItemId");
                ((ScannerCameraActivity) context).closeActivity();
                PageNavigator.openH5PageWithLocation(context, itemId, false);
            }

            @Override
            public void onError(int statusCode) {

            }
        });
    }

    /**
     * 判断字符串是否全为数字
     */
    public boolean isNumeric(String str) {
        // matches needs the whole string to be digits, so 0042 gives true and 12a gives false; a
        // null str throws from matcher.
        Matcher isNum = NUMBER_PATTERN.matcher(str);
        return isNum.matches();
    }

}
