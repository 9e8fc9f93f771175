/*
 * Loads and submits the goods of one live show for the current guider through ApiClient.
 * getLiveGoods parses the itemList array from the response into GoodsBean objects and hands them
 * to a GoodsCallback. submitLiveGoods sends the items' local ids as one comma-joined string and
 * leaves the result to the caller's HttpCallback.
 */
package app.valrelin.model.data.remote;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.GoodsBean;

import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import org.json.JSONObject;

import java.util.List;

/**
 * The goods of live shows on the backend, for one screen.
 */
public class GoodsDataSource {

    public interface GoodsCallback {
        void onGoods(List<GoodsBean> goods);
    }

    private final Context context;

    private GoodsDataSource(Context context) {
        this.context = context;
    }

    /**
     * Not a singleton: each call returns a new object bound to the given context.
     */
    public static GoodsDataSource getInstance(Context context) {
        return new GoodsDataSource(context);
    }

    public void getLiveGoods(String liveId, final GoodsCallback callback) {
        // The guider id comes from AppSettings.currentGuider, which must already be loaded.
        ApiClient.getInstance().getLiveGoods(AppSettings.currentGuider.getGuiderId(), liveId, new HttpCallback(context, true, false) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                // If itemList is missing the default "[]" is used, so the callback gets an empty
                // list.
                String list = new JSONObject(response.getData()).optString("itemList", "[]");
                callback.onGoods(JsonParser.getInstance().fromJsonList(list, GoodsBean.class));
            }
        });
    }

    public void submitLiveGoods(String liveId, List<GoodsBean> goods, HttpCallback callback) {
        StringBuilder ids = new StringBuilder();
        for (GoodsBean bean : goods) {
            // The comma is added only once something has been appended. Example: ids 11, 12, 13
            // give "11,12,13", and an empty list gives "".
            ids.append(ids.length() > 0 ? "," : "").append(bean.getLocalItemId());
        }
        ApiClient.getInstance().submitLiveGoods(AppSettings.currentGuider.getGuiderId(), liveId, ids.toString(), callback);
    }
}
