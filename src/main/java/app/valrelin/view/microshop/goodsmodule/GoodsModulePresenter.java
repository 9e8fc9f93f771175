/*
 * Connects the goods-module view to GoodsModuleModel. Each request method takes an Observable from
 * the model and composes it with RxTransformers.applySchedulers, bound to the hosting activity and
 * the view. It then subscribes with an RxSubscriber that either hands the bean to the view or
 * shows the error message as a toast. Both module requests end in showGoodsModules, so the view
 * receives the same callback whichever one produced the data. The model exists from construction
 * until release, and every request method dereferences it.
 */
package app.valrelin.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModuleIconListBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxSubscriber;
import com.u1city.androidframe.rx.RxTransformers;

public class GoodsModulePresenter extends BasePresenter<GoodsModuleContract.View> implements GoodsModuleContract.Presenter {

    /**
     * Created in the constructor and cleared in release; a request method called after release
     * throws NullPointerException on this field.
     */
    private GoodsModuleModel model;

    public GoodsModulePresenter(Context context) {
        super(context);
        model = new GoodsModuleModel();
    }

    @Override
    public void release() {
        model = null;
    }

    @Override
    public void requestGoodsModules(String groupName, int selectedCategory, String selectedGoods, String recommendGoodsId, int sort, String modularId) {
        // context is cast to com.trello.rxlifecycle.components.support.RxAppCompatActivity here. It must be an instance of
        // that class, or a ClassCastException is thrown.
        model.loadGoodsModules(context, groupName, selectedCategory, selectedGoods, recommendGoodsId, sort, modularId)
                .compose(RxTransformers.<GoodsModularBean>applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView()))
                .subscribe(new RxSubscriber<GoodsModularBean>(getView()) {
                    @Override
                    public void onSuccess(GoodsModularBean bean) {
                        getView().showGoodsModules(bean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The message is either the HTTP status code as text or the server
                        // message, depending on which GoodsModuleModel callback raised the error.
                        getView().showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestGoodsModulesByGroup(String groupId, String groupName, int selectedCategory, String selectedGoods, int sort, String modularId) {
        model.loadGoodsModulesByGroup(context, groupId, groupName, selectedCategory, selectedGoods, sort, modularId)
                .compose(RxTransformers.<GoodsModularBean>applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView()))
                .subscribe(new RxSubscriber<GoodsModularBean>(getView()) {
                    @Override
                    public void onSuccess(GoodsModularBean bean) {
                        getView().showGoodsModules(bean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void onModuleSelected(int pageSize) {
        model.loadModuleIcons(context, pageSize)
                .compose(RxTransformers.<GoodsModuleIconListBean>applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView()))
                .subscribe(new RxSubscriber<GoodsModuleIconListBean>(getView()) {
                    @Override
                    public void onSuccess(GoodsModuleIconListBean bean) {
                        getView().showModuleIcons(bean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().showToast(e.getMessage());
                    }
                });
    }
}
