/*
 * Loads store data for a category-picker view and builds the JSON filter strings used with store
 * queries. Each load method takes a String Observable from StoreRepository and parses it with
 * JsonParser. The chain is bound to the lifecycle of the context, which is cast to
 * RxAppCompatActivity and so must be one. The parsed result is then passed to the view. loadMyShop
 * pages: showLoading restarts at the first page, and the index advances only after a successful
 * delivery. The build helpers assemble category, order-type and brand filters as JSON text by
 * string concatenation.
 */
package app.valrelin.view.store;

import android.content.Context;

import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxLifecycleHelper;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.androidframe.utils.log.LogUtils;

public class StorePresenter extends BasePresenter<CategoryPicker.CategoryPickerListener> {

    /**
     * Created in the constructor and used by every load and request method here.
     */
    StoreRepository storeModel;

    public StorePresenter(Context context) {
        super(context);
        storeModel = new StoreRepository(context);
    }


    /**
     * The page index and size kept by BasePresenter are sent with the request; showLoading true
     * resets the index first, false asks for the following page.
     */
    public void loadMyShop(final boolean showLoading, String jsonItemCategoryId, String jsonBrandId, String jsonOrderTypr) {
        if (showLoading) {
            resetPageIndex();
        }
        storeModel.getMyShop(getPageIndex(), getPageSize(), jsonItemCategoryId, jsonBrandId, jsonOrderTypr)
                .map(new Func1<String, MyShopBean>() {
                    @Override
                    public MyShopBean call(String result) {
                        return parseMyShop(result);
                    }

                    public MyShopBean parseMyShop(String result) {
                        return JsonParser.getInstance().fromJson(result, MyShopBean.class);
                    }
                })
                .compose(RxLifecycleHelper.bind((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context))
                .subscribe(new BaseSubscriber<MyShopBean>(getView()) {

                    @Override
                    public void onSuccess(MyShopBean result) {
                        StorePresenter.this.getView().showMyShop(showLoading, result);

                        // The index advances only after the view has the page, so a failed request
                        // leaves it unchanged and the same page is asked for next time.
                        StorePresenter.this.increasePageIndex();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    /**
     * Unlike loadMyShop there is no paging: categories arrive in one reply, and errors are only
     * logged, so the view is not told of a failure.
     */
    public void loadGoodsCategories(String token, String shopId) {
        storeModel.getGoodsCategories(token, shopId)
                .map(new Func1<String, GoodsCategoryBean>() {
                    @Override
                    public GoodsCategoryBean call(String result) {
                        return parseGoodsCategories(result);
                    }

                    public GoodsCategoryBean parseGoodsCategories(String result) {
                        return JsonParser.getInstance().fromJson(result, GoodsCategoryBean.class);
                    }
                })
                .compose(RxLifecycleHelper.bind((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context))
                .subscribe(new Action1<GoodsCategoryBean>() {
                    @Override
                    public void call(GoodsCategoryBean result) {
                        handleCategories(result);
                    }

                    public void handleCategories(GoodsCategoryBean result) {
                        StorePresenter.this.getView().showGoodsCategory(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.log("loadGoodsCategories error=" + throwable);
                    }
                });
    }

    /**
     * The reply is parsed as a JSON array into a list of brands; as with categories, errors are
     * only logged.
     */
    public void loadAllBrands() {
        storeModel.getAllBrands()
                .map(new Func1<String, List<GoodsAllBrandBean>>() {
                    @Override
                    public List<GoodsAllBrandBean> call(String result) {
                        return parseAllBrands(result);
                    }

                    public List<GoodsAllBrandBean> parseAllBrands(String result) {
                        return JsonParser.getInstance().fromJsonList(result, GoodsAllBrandBean.class);
                    }
                })
                .compose(RxLifecycleHelper.bind((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context))
                .subscribe(new Action1<List<GoodsAllBrandBean>>() {
                    @Override
                    public void call(List<GoodsAllBrandBean> result) {
                        handleBrands(result);
                    }

                    public void handleBrands(List<GoodsAllBrandBean> result) {
                        StorePresenter.this.getView().showBrands(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.log("loadAllBrands error=" + throwable);
                    }
                });
    }


    /**
     * Passes the repository's Observable straight through, with no parsing or lifecycle binding;
     * the caller subscribes and handles the result.
     */
    public Observable<String> buildCategoryRequest(String firstCategory, String secondCategory, String thirdCategory) {
        return storeModel.getCategoryRequest(firstCategory, secondCategory, thirdCategory);
    }

    /**
     * 构建商品类别ID，转为json数据
     *
     * @param firstCategory  一级分类ID
     * @param secondCategory 二级分类ID
     * @param thirdCategory  三级分类ID
     * @return json String.
     */
    public String buildCategoryIdJson(String firstCategory, String secondCategory, String thirdCategory) {
        // IDs are inserted as raw text inside quotes, so none may contain a quote or backslash.
        // For 1, 2 and 3 the result is
        // {"CategoryInfo":[{"FirstCategoryId":"1","SecondCategoryId":"2","ThirdCategoryId":"3"}]}.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"CategoryInfo\":[" +
                "{\"FirstCategoryId\":\"" + firstCategory + "\"," +
                "\"SecondCategoryId\":\"" + secondCategory + "\"," +
                "\"ThirdCategoryId\":\"" + thirdCategory + "\"}]}");

        LogUtils.log("getJsonItemCategoryId stringBuffer=" + stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * 构建订单类型，转为json数据
     *
     * @param orderType      orderType值
     * @param orderTypeIndex orderTypeIndex值
     */
    public String buildOrderTypeJson(int orderType, int orderTypeIndex) {
        // Both numbers are written as JSON strings: (1, 0) gives
        // {"OrderTypeInfo":[{"OrderType":"1","OrderTypeIndex":"0"}]}.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"OrderTypeInfo\":[" +
                "{\"OrderType\":\"" + orderType + "\"," +
                "\"OrderTypeIndex\":\"" + orderTypeIndex + "\"}]}");

        LogUtils.log("JsonOrderType stringBuffer=" + stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * 构建品牌的list
     *
     * @param resetBrand 是否选中全部
     * @param brandItems 品牌Adapter
     * @return 构建成功的Brand JSON数据
     */
    public String buildBrandJson(boolean resetBrand, CategoryDrawer.BrandAdapter brandItems) {
        // Stays empty when resetBrand is true, when brandItems is null, or when no brand is
        // checked, so callers get "" rather than an empty array.
        String brandJson = "";

        if (!resetBrand) {
            StringBuffer secondaryBuffer = new StringBuffer();

            if (brandItems != null) {
                int brandCount = brandItems.getCount();

                // Each checked brand adds one object followed by a comma, in adapter order; the
                // cast requires every item to be a GoodsAllBrandBean.
                for (int i = 0; i < brandCount; i++) {
                    GoodsAllBrandBean brandInfo = (GoodsAllBrandBean) brandItems.getItem(i);

                    //全部选中一次
                    if (resetBrand) {
                        brandInfo.setChecked(true);
                    }

                    if (brandInfo.isChecked()) {
                        secondaryBuffer.append("{\"BrandId\":\"" + brandInfo.getBrandId() + "\"},");
                    }

                    if (resetBrand) {
                        brandInfo.setChecked(false);
                    }
                }
            }

            // The last comma becomes the closing "]}". With brands 5 and 8 checked, the buffer
            // {"BrandId":"5"},{"BrandId":"8"}, becomes
            // {"BrandInfo":[{"BrandId":"5"},{"BrandId":"8"}]}.
            int b_indexof = secondaryBuffer.lastIndexOf(",");
            if (-1 != b_indexof) {
                secondaryBuffer.replace(b_indexof, b_indexof + 1, "]}");
                brandJson = "{\"BrandInfo\":[" + secondaryBuffer.toString();
            }

            // Logged even when nothing was checked, in which case the text shows only the opening
            // prefix.
            LogUtils.log("secondaryBuffer={\"BrandInfo\":[" + secondaryBuffer.toString());
        }
        return brandJson;
    }

    @Override
    public void start() {
    }
}
