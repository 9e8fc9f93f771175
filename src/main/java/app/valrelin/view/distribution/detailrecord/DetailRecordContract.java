/*
 * Declares the callbacks the detail record presenter uses to hand records, record errors, type
 * lists and messages back to the screen.
 */
package app.valrelin.view.distribution.detailrecord;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import java.util.List;

public interface DetailRecordContract {
    interface DetailRecordView extends MvpView {

        /**
         * isRefresh tells the view whether to replace or append rows; the bean may be null.
         */
        void showRecords(boolean isRefresh, DetailRecordBean detailRecordBean);

        void showRecordsError();

        void showTypes(List<CommissionTypeBean.CommissionType> types);

        void showError(String message);
    }
}
