/*
 * Saves the shop's group-buy module through ApiClient, either as a new module placed below another
 * or as an update of an existing one. Both requests use the same kind of callback, which parses
 * the result into a GroupModularBean and passes it to onSaveSuccess. No failure override exists,
 * so failures get only HttpCallback's default handling.
 */
package app.valrelin.view.microshop.groupbuy;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * 保存拼团模块：新增或修改。失败时由 HttpCallback 提示
 */
public class GroupBuyEditPresenter extends BasePresenter<GroupBuyEditContract.View> {

    public GroupBuyEditPresenter(Context context) {
        super(context);
    }

    /**
     * 新增模块，放在 belowModularId 对应模块的下面
     */
    public void addGroupModular(String groupJson, int modularStyle, String modularTitle, String modularIcon, String belowModularId) {
        ApiClient.getInstance().addGroupModular(groupJson, modularStyle, modularTitle, modularIcon, belowModularId, saveCallback());
    }

    public void updateGroupModular(String modularId, String groupJson, int modularStyle, String modularTitle, String modularIcon) {
        ApiClient.getInstance().updateGroupModular(modularId, groupJson, modularStyle, modularTitle, modularIcon, saveCallback());
    }

    /**
     * A new callback is built for each request. The view is looked up when the response arrives,
     * so a view that is gone by then receives nothing.
     */
    private HttpCallback saveCallback() {
        return new HttpCallback(context) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                GroupModularBean bean = JsonParser.getInstance().fromJson(response.getResult(), GroupModularBean.class);
                if (getView() != null) {
                    getView().onSaveSuccess(bean);
                }
            }
        };
    }
}
