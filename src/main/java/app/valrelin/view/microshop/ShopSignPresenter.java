/*
 * Drives the shop sign screen by fetching sign data through ApiClient and handing results to
 * ShopSignContract.ShopSignView. Each load shows the request-loading indicator before sending the
 * request. On success it delivers the parsed data and then dismisses the indicator. On failure it
 * runs the base callback's handling and then dismisses the indicator. loadSignAll reads one string
 * field from the JSON result, while the two loadSignModular overloads map the whole result onto a
 * ShopSignModularBean.
 */
package app.valrelin.view.microshop;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.storeDecorate.ShopSignModularBean;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import org.json.JSONObject;

public class ShopSignPresenter extends BasePresenter<ShopSignContract.ShopSignView> {

    public ShopSignPresenter(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    /**
     * Passes currentMode between the fixed arguments "" and "0". The result's "all" value reaches
     * the view only when StringUtils2 finds it non-empty; an empty value skips onSignAllLoaded but
     * still dismisses the indicator.
     */
    public void loadSignAll(String currentMode) {
        getView().showRequestLoading();
        ApiClient.getInstance().getSignAll(new HttpCallback(context, true) {

            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                String json = response.getResult();
                JSONObject object = new JSONObject(json);
                // JSONObject.getString throws when the result has no "all" key, which leaves
                // onSuccess before either view call below.
                String all = object.getString("all");
                if (!StringUtils2.isEmpty(all)) {
                    ShopSignPresenter.this.getView().onSignAllLoaded(all);
                }
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }

            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onFailure(HttpResponse response) {
                // The base class's failure handling runs first, then the indicator shown at the
                // start of the request is dismissed.
                super.onFailure(response);
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }
        }, "", currentMode, "0");
    }

    public void loadSignModular(String categoryType, String categoryId, String landingPage, String order, String modularType, String pageNumber, String pageSize, String currentMode) {
        getView().showRequestLoading();
        ApiClient.getInstance().getSignModular(categoryType, categoryId, landingPage, order, modularType, pageNumber, pageSize, currentMode, new HttpCallback(context, true) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                // The whole result string is mapped onto one ShopSignModularBean. The view
                // receives the bean before the loading indicator is dismissed.
                ShopSignModularBean modularBeanList = (ShopSignModularBean) JsonParser.getInstance().fromJson(response.getResult(), ShopSignModularBean.class);
                ShopSignPresenter.this.getView().onSignModularLoaded(modularBeanList);
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }

            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onFailure(HttpResponse response) {
                super.onFailure(response);
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }
        });
    }

    /**
     * Same flow as the overload above, except isPromotion is passed to the API just before
     * currentMode.
     */
    public void loadSignModular(String categoryType, String categoryId, String landingPage, String order, String modularType, String pageNumber, String pageSize, String isPromotion, String currentMode) {
        getView().showRequestLoading();
        ApiClient.getInstance().getSignModular(categoryType, categoryId, landingPage, order, modularType, pageNumber, pageSize, isPromotion,currentMode, new HttpCallback(context, true) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                ShopSignModularBean modularBeanList = (ShopSignModularBean) JsonParser.getInstance().fromJson(response.getResult(), ShopSignModularBean.class);
                ShopSignPresenter.this.getView().onSignModularLoaded(modularBeanList);
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }

            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onFailure(HttpResponse response) {
                super.onFailure(response);
                ShopSignPresenter.this.getView().dismissRequestLoading();
            }
        });
    }
}
