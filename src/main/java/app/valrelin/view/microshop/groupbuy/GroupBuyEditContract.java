/*
 * The group-buy module editor's view receives only a save result: the module as parsed from the
 * add or update reply.
 */
package app.valrelin.view.microshop.groupbuy;

import app.valrelin.model.javabean.storeDecorate.GroupModularBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

/**
 * 拼团模块编辑
 */
public interface GroupBuyEditContract {

    interface View extends MvpView {

        void onSaveSuccess(GroupModularBean modularBean);
    }
}
