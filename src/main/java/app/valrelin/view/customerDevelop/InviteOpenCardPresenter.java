/*
 * Loads invite/open-card records one page at a time, using the paging state kept by BasePresenter.
 * Each response is parsed into an InviteOpenCardBean and passed to the view.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.customerDevelop.InviteOpenCardBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

public class InviteOpenCardPresenter extends BasePresenter<InviteOpenCardContract.InviteOpenCardView> {

    public InviteOpenCardPresenter(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    public void loadInviteOpenCard(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh starts again from the first page before the page index is read for the
            // request.
            resetPage();
        }
        ApiClient.getInstance().requestInviteOpenCardRecords(getPageIndex(), getPageSize(), new HttpCallback(context, true) {
            @Override
            public void onResult(HttpResponse response) throws Exception {
                InviteOpenCardBean result = JsonParser.getInstance().fromJson(response.getData(), InviteOpenCardBean.class);
                InviteOpenCardPresenter.this.getView().showInviteResult(isRefresh, result);
                // The page moves on only after a successful result has been shown. An error leaves
                // it unchanged, so the next call requests the same page again.
                InviteOpenCardPresenter.this.nextPage();
            }

            @Override
            public void onError(int code) {
                InviteOpenCardPresenter.this.getView().showLoadError();
            }
        });
    }
}
