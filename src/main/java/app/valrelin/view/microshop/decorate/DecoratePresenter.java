/*
 * Runs the decorate screen's three server calls and relays their outcomes to the HomeView. Each
 * public method takes an Observable from the repository, applies RxHelper's schedulers bound to
 * the activity and the view, and subscribes with a BaseSubscriber whose handlers call back into
 * the view. release drops the repository, so none of the load methods may run after it.
 */
package app.valrelin.view.microshop.decorate;

import android.content.Context;

import app.valrelin.model.javabean.storeDecorate.MicroShopBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxHelper;

public class DecoratePresenter extends BasePresenter<DecorateContract.HomeView> {

    private DecorateRepository repository = new DecorateRepository();

    public DecoratePresenter(Context context) {
        super(context);
        // Fifty items per page; loadMicroShop sends this value together with the page index.
        setPageSize(50);
    }

    @Override
    public void release() {
        repository = null;
    }

    public void loadMicroShop() {
        // Page index and page size go out as decimal strings, so index 1 with the size of 50 is
        // sent as "1" and "50".
        repository.fetchHomeData(context, getPageIndex() + "", getPageSize() + "")
                .compose(RxHelper.applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView()))
                .subscribe(new BaseSubscriber<MicroShopBean>(getView()) {
                    @Override
                    public void onSuccess(MicroShopBean bean) {
                        getView().showHomeData(bean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The view is told the fetch failed before the error message is shown as a
                        // toast.
                        getView().onHomeDataFail();
                        getView().showToast(e.getMessage());
                    }
                });
    }

    public void loadHtml(String htmlUrl) {
        // htmlUrl is sent as the module id of a delete request, and the returned data string
        // reaches onModularDeleted.
        repository.deleteModular(context, htmlUrl)
                .compose(RxHelper.applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView()))
                .subscribe(new BaseSubscriber<String>(getView()) {
                    @Override
                    public void onSuccess(String msg) {
                        getView().onModularDeleted(msg);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the view gets onLoadEnd, then the error message as a toast.
                        getView().onLoadEnd();
                        getView().showToast(e.getMessage());
                    }
                });
    }

    public void saveDecorate(String modularId, String targetId) {
        // modularId and targetId are sent as a move request, and the returned data string reaches
        // onModularMoved.
        repository.moveModular(context, modularId, targetId)
                .compose(RxHelper.applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView()))
                .subscribe(new BaseSubscriber<String>(getView()) {
                    @Override
                    public void onSuccess(String statusCode) {
                        getView().onModularMoved(statusCode);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onLoadEnd();
                        getView().showToast(e.getMessage());
                    }
                });
    }
}
