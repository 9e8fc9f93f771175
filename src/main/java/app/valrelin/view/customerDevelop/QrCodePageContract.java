/*
 * Declares an empty view contract for the QR code page that adds nothing to BaseView.
 */
package app.valrelin.view.customerDevelop;

import com.u1city.androidframe.framework.mvp.base.BaseView;

public interface QrCodePageContract {

    interface QrCodePageView extends BaseView {

    }
}
