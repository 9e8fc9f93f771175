/*
 * Declares the success and failure callbacks that a withdrawal view receives, each with the HTTP
 * response.
 */
package app.valrelin.view.commission;

import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.module.http.HttpResponse;

public interface WithdrawContract{

    interface Callback extends MvpView {

        void onSuccess(HttpResponse response);

        void onFailure(HttpResponse response);
    }

}
