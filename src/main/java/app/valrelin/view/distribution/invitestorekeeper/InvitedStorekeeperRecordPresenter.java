/*
 * Loads one page of invitation records through ApiClient and reports them to the view. Paging
 * state is kept in the base presenter: a refresh resets it, and each successful response advances
 * it. A failure or an error leaves the page unchanged and tells the view to stop its loading
 * state.
 */
package app.valrelin.view.distribution.invitestorekeeper;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.distribution.InvitedStorekeeperRecordBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

public class InvitedStorekeeperRecordPresenter extends BasePresenter<InvitedStorekeeperRecordContract.View> {

    public InvitedStorekeeperRecordPresenter(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    /**
     * The filter strings are passed through to the API unchanged; refresh is final so the callback
     * can hand it back to the view.
     */
    public void loadRecords(final boolean refresh,String inviteType,String years,String months) {

        if (refresh) {
            resetPage();
        }
        ApiClient.getInstance().getInvitedStorekeeperRecords(getPageIndex(), getPageSize(),inviteType, years, months, new HttpCallback(context, false) {
            @Override
            public void onSuccess(HttpResponse res) throws Exception {
                InvitedStorekeeperRecordBean data = JsonParser.getInstance().fromJson(res.getResult(), InvitedStorekeeperRecordBean.class);
                // The view is updated before the page advances, so the next load-more asks for the
                // page after the one just shown.
                getView().showRecords(refresh,data);
                nextPage();
            }
            @Override
            public void onFailure(HttpResponse res) {
                super.onFailure(res);
                getView().onRequestFailed();
            }

            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                getView().onRequestFailed();
            }
        });
    }

}
