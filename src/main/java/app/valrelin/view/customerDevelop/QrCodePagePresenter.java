/*
 * Pairs the QR code page view with a presenter that adds no behaviour of its own; release has
 * nothing to free.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;

public class QrCodePagePresenter extends BasePresenter<QrCodePageContract.QrCodePageView> {

    public QrCodePagePresenter(Context context) {
        super(context);
    }

    @Override
    public void release() {
    }
}
