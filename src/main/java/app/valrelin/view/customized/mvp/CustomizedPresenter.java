/*
 * Loads a template's modules page by page and turns each raw module into a typed BaseDataBean
 * before passing the list to CustomizedView. The constructor fixes the page size at 10 and posts
 * startRefreshing to the main looper. requestData fetches one page; on success it maps every
 * module through dataType, shows the list with the server total and advances the page, and on an
 * error or result code it calls stopLoading.
 */
package app.valrelin.view.customized.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.customized.BannarAd;
import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.model.javabean.customized.SpaceItemBean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.u1city.androidframe.presenter.PagingPresenter;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 按模板分页加载自定义页面的模块；模块数据按模块类型解析：广告 100-110，商品 10-12，门店资讯 40-42（图文列表，同广告），
 * 占位 50，其他类型为未知模块（1000）
 */
public class CustomizedPresenter extends PagingPresenter {
    /**
     * Item type given to modules that dataType cannot map, so the list keeps one entry per module
     * the server sent.
     */
    private static final int UNKNOWN_TYPE = 1000;
    private final Context context;
    private final CustomizedView view;

    public CustomizedPresenter(Context context, final CustomizedView view) {
        this.context = context;
        this.view = view;
        setPageSize(10);
        // 第一次加载在页面建好之后开始
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.startRefreshing();
            }
        });
    }

    public void requestData(final boolean isRefresh, String templateId) {
        // A refresh starts again from the first page; without it, the page after the last success
        // is requested.
        if (isRefresh) resetPage();
        ApiClient.getInstance().getTemplateModularList(templateId, getPageIndex(), getPageSize(), new HttpCallback(context) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                List<BaseDataBean> data = new ArrayList<>();
                Gson gson = new Gson();
                for (JsonElement item : JsonParser.parseString(response.getJson("modularList")).getAsJsonArray()) {
                    // Example: itemType 41 maps to BannarAd, 11 to HomeGoodsModulesBean, 50 to
                    // SpaceItemBean, and 30 to null.
                    Class<?> type = dataType(item.getAsJsonObject().get("itemType").getAsInt());
                    if (type == null) {
                        BaseDataBean unknown = new BaseDataBean();
                        unknown.setItemType(UNKNOWN_TYPE);
                        data.add(unknown);
                    } else {
                        // The parameterized type makes Gson build the bean's generic data as the
                        // mapped class instead of a plain map.
                        data.add((BaseDataBean) gson.fromJson(item, TypeToken.getParameterized(BaseDataBean.class, type).getType()));
                    }
                }
                view.showData(data, response.getTotal());
                // Only a successful page advances the index, so a failed request asks for the same
                // page next time.
                nextPage();
            }

            @Override
            public void onError(HttpResponse response) {
                super.onError(response);
                view.stopLoading();
            }

            @Override
            public void onResultCode(int resultCode) {
                super.onResultCode(resultCode);
                view.stopLoading();
            }
        });
    }

    private static Class<?> dataType(int itemType) {
        if (itemType >= 100 && itemType <= 110 || itemType >= 40 && itemType <= 42) return BannarAd.class;
        if (itemType >= 10 && itemType <= 12) return HomeGoodsModulesBean.class;
        if (itemType == 50) return SpaceItemBean.class;
        return null;
    }
}
