/*
 * Fetches one page of goods search results for the current guider and hands it to the attached
 * view. loadSearchGoods turns an optional category and sort tab into request parameters. It then
 * calls the search API with the current page index and parses the reply into a SearchGoodsBean.
 * The page index moves forward only after the view has been given that page. Passing showLoading
 * as true restarts paging; false requests the next page.
 */
package app.valrelin.view.store;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.TabItemBean;
import app.valrelin.model.javabean.store.SearchGoodsBean;
import app.valrelin.model.javabean.store.ShopCategoryBean;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

public class SearchGoodsPresenter extends BasePresenter<SearchGoodsView.View> {

    public SearchGoodsPresenter(Context context) {
        super(context);

        setPageSize(20);
    }

    public void loadSearchGoods(final boolean showLoading, ShopCategoryBean categoryInfo, TabItemBean tabItemBean, String searchstr) {

        // A showLoading request is a fresh search, so paging restarts before the index is read for
        // the request below.
        if (showLoading) {
            resetPageIndex();
        }
        int orderType = 0;
        int orderTypeIndex = 0;
        int guiderId = AppSettings.currentGuider.getGuiderId();
        int categoryType = 0;
        String typeId = "0";

        // A category whose getCategory() is 0 sends its typeId as the category number and leaves
        // typeId as "0". Any other category sends its parent id plus its own typeId.
        if (null != categoryInfo) {
            if (categoryInfo.getCategory() == 0) {
                categoryType = NumberUtil.toInt(categoryInfo.getTypeId());
            } else {
                categoryType = categoryInfo.getParentId();
                typeId = categoryInfo.getTypeId();
            }
        }

        // The tab type encodes sort field and direction as (orderType, orderTypeIndex): 1 gives
        // (1,0), -1 gives (1,1), 2 gives (2,1) and -2 gives (2,0). 0 or any unlisted type keeps
        // (0,0).
        if (null != tabItemBean) {
            int type = tabItemBean.getType();
            if (type == 0) {
                orderType = 0;
                orderTypeIndex = 0;
            } else if (type == 1) {
                orderType = 1;
                orderTypeIndex = 0;
            } else if (type == -1) {
                orderType = 1;
                orderTypeIndex = 1;
            } else if (type == 2) {
                orderType = 2;
                orderTypeIndex = 1;
            } else if (type == -2) {
                orderType = 2;
                orderTypeIndex = 0;
            }
        }


        ApiClient.getInstance().searchGoods("" + guiderId, getPageIndex(), "" + categoryType, typeId, searchstr, orderType, orderTypeIndex, new HttpCallback(context, true) {

            @Override
            public void onSuccess(HttpResponse resp) throws Exception {
                SearchGoodsBean searchGoodsInfo = JsonParser.getInstance().fromJson(resp.getResult(), SearchGoodsBean.class);
                SearchGoodsPresenter.this.getView().showSearchGoods(showLoading, searchGoodsInfo);
                // Advancing only after a successful delivery means a failed page is requested
                // again with the same index.
                SearchGoodsPresenter.this.increasePageIndex();
            }

            // Failures are ignored here, so the view gets no result and the page index stays where
            // it was.
            @Override
            public void onFailure(int statusCode) {
            }
        });
    }

    @Override
    public void start() {
    }
}
